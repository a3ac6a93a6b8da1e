/*
 * Declares both sides of the potential-disclosure screen: the presenter loads pages of remote
 * files, reads local download records and deletes one by file name, while the view renders lists
 * and empty or error states and receives its presenter.
 */
package com.fenlatec.media.activity.asset.potentialdisclosure;

import com.fenlatec.media.base.Refreshable;
import com.fenlatec.media.base.ValueListener;
import com.fenlatec.media.data.bean.FileDownLoadBean;
import com.fenlatec.media.download.DownloadInfo;

import java.util.List;

public interface DisclosureContract {
    interface Presenter extends Refreshable {
        void loadPotentialFiles(long infoId, int pageIndex);
        void loadLocalFiles();
        void deleteDownload(String fileName);
    }

    interface View2 extends ValueListener<DisclosurePresenter> {
        void showDownloadList(List<FileDownLoadBean.ListBean> beanList, int index);
        void showLocalFiles(List<DownloadInfo> downloadInfos);
        void showEmpty();
        void showError();
        void showDefaultLoading();
        void hideLoading();
    }
}
