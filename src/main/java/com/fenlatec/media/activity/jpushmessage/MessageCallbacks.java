/*
 * Package-private pair of interfaces: one loads an asset by id, and the other is the screen that
 * receives the loaded details.
 */
package com.fenlatec.media.activity.jpushmessage;

import com.fenlatec.media.data.bean.AssetsDetailsBean;

interface MessageCallbacks {

    interface AssetDetailLoader {
        void loadAssetDetail(long id);
    }

    interface AssetDetailCallback {

        void onAssetDetailLoaded(AssetsDetailsBean bean);

    }

}
