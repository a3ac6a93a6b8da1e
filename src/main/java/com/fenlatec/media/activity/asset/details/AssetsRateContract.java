/*
 * Defines the two sides of the asset rate details screen. The presenter fetches details, the value
 * analysis list, files and follow state, and submits bargains. The view receives each result
 * through its own callback. The activity implements the view and hands itself to the presenter it
 * creates.
 */
package com.fenlatec.media.activity.asset.details;

import android.support.annotation.NonNull;

import com.fenlatec.media.base.Refreshable;
import com.fenlatec.media.data.bean.AssetFilesListBean;
import com.fenlatec.media.data.bean.AssetValueListBean;
import com.fenlatec.media.data.bean.AssetsDetailsBean;
import com.fenlatec.media.download.DownloadInfo;
import com.fenlatec.media.widget.pop.AssetApplyMoreInfoPop;

import java.util.List;
import java.util.Map;

public interface AssetsRateContract {
    /**
     * Also takes the apply-success callback from the more-info popup, so one object listens to
     * both the presenter and the popup.
     */
    interface View extends AssetApplyMoreInfoPop.ApplySuccessListener {
        void onShowLoading();

        void onShowError();

        void onFollowChanged(boolean follow);

        /**
         * The activity treats 0 as not followed and any other value as followed.
         */
        void onFollowResult(int follow);

        void showFileList(List<AssetFilesListBean.FilesBean> list);

        void showDownloads(List<DownloadInfo> list);

        void showApplyResult(String file);

        void onDetailsLoaded(@NonNull AssetsDetailsBean data);

        void onDetailsError();

        void onShowValueList(@NonNull List<AssetValueListBean.AssetValueBean> result);
    }

    interface Presenter extends Refreshable {
        void loadDetails(final int assetId);
        void toggleFollow(int id, int follow);
        void loadValuesAnalysisList(int id);
        void loadFiles(String companyId);
        void deleteDownload(String name);
        void queryFollowStatus(int id);
        void submitBargain(long id, Map<String,String> prices,String type);
    }
}
