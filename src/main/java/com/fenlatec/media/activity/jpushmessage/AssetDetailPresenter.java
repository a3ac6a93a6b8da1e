/*
 * Fetches one asset's details over HTTP and passes a non-null result to the view, which it holds
 * through a weak reference.
 */
package com.fenlatec.media.activity.jpushmessage;

import android.support.annotation.Nullable;

import com.fenlatec.media.data.bean.AssetsDetailsBean;
import com.fenlatec.media.data.http.RespCallback;
import com.fenlatec.media.data.http.asset.AssetsApi;

import java.lang.ref.WeakReference;

import okhttp3.Call;

public class AssetDetailPresenter implements  MessageCallbacks.AssetDetailLoader {
    public int pageNum = 1;
    public int pageSize = 10;

    /**
     * Weak, so a request still in flight does not keep a closed screen alive. The view is looked
     * up again at delivery time.
     */
    private WeakReference<MessageCallbacks.AssetDetailCallback> viewRef;

    public AssetDetailPresenter(MessageCallbacks.AssetDetailCallback view) {
        this.viewRef = new WeakReference<>(view);
    }

    @Override
    public void loadAssetDetail(long id) {
        // The response arrives later on the callback, so nothing is returned here. Only a
        // successful, non-null result reaches the view.
        AssetsApi.getAssetDetailInfo(id, new RespCallback<AssetsDetailsBean>() {
            @Override
            public void onServerError(int code, String msg, AssetsDetailsBean bean, int id) {
                deliverError(code, msg, bean, id);
            }

            @Override
            public void onSuccess(@Nullable AssetsDetailsBean bean) {
                deliverDetail(bean);
            }
            @Override
            public void onError(Call call, Exception e, int id) {

            }


            public void deliverDetail(@Nullable AssetsDetailsBean bean) {
                // The view may already have been collected by the time the response arrives.
                // Without this check the call would go to a null reference.
                if (bean != null && viewRef.get() != null) {
                    viewRef.get().onAssetDetailLoaded(bean);
                }
            }

            public void deliverError(int code, String msg, AssetsDetailsBean bean, int id) {
            }
        });
    }

}
