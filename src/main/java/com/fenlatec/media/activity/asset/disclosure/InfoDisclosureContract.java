/*
 * Pairs the information-disclosure view with its presenter. The presenter loads bonds, attachment
 * files and stored download records, and it deletes a download record by file name. The view
 * receives each result through its show methods and gets its presenter through
 * ValueListener.accept.
 */
package com.fenlatec.media.activity.asset.disclosure;

import com.fenlatec.media.base.ValueListener;
import com.fenlatec.media.data.bean.AssetFilesListBean;
import com.fenlatec.media.data.bean.AssetPassBondsListBean;
import com.fenlatec.media.download.DownloadInfo;

import java.util.List;

public interface InfoDisclosureContract {

    /**
     * 连接 View 和 Presenter， 供 presenter 进行调用，解耦
     */
    interface View2 extends ValueListener<InfoDisclosurePresenter> {
        void showDefaultLoading();

        void hideLoading();

        void showBonds(List<AssetPassBondsListBean.AssetHistoryBondsBean> list);

        void showFiles(List<AssetFilesListBean.FilesBean> files);

        void showDownloads(List<DownloadInfo> infos);
    }

    /**
     * 连接 contact 和 Presenter ，供 Host 进行调用, 解耦
     */
    interface Presenter {
        void loadBonds(String companyId);

        void loadFiles(String companyId);

        void loadDownloads();

        /**
         * The record is looked up by file name, not by download id.
         */
        void deleteDownload(String fileName);
    }
}
