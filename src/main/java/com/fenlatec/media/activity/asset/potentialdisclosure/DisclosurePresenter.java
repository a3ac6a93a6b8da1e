/*
 * Fetches pages of remote potential-disclosure files for an info id, and reads or deletes the
 * current user's records in the local download database, pushing results to a view. The view is
 * held through a weak reference so a pending request does not keep a discarded view alive, and the
 * network callbacks check it before each use. The page counter is shared across requests: a
 * request with index 0 resets it to 1, and each non-empty page advances it.
 */
package com.fenlatec.media.activity.asset.potentialdisclosure;

import android.content.Context;
import android.support.annotation.Nullable;

import com.fenlatec.media.app.BaseApplication;
import com.fenlatec.media.data.bean.FileDownLoadBean;
import com.fenlatec.media.data.http.Global;
import com.fenlatec.media.data.http.Resp;
import com.fenlatec.media.data.http.RespCallback;
import com.fenlatec.media.data.http.asset.AssetsApi;
import com.fenlatec.media.db.DownloadDao;
import com.fenlatec.media.download.DownloadInfo;
import com.fenlatec.media.download.DownloadManager2;

import java.lang.ref.WeakReference;
import java.util.List;

import okhttp3.Call;

public class DisclosurePresenter implements DisclosureContract.Presenter {
    private static final int PAGE_SIZE = 10;

    private WeakReference<DisclosureContract.View2> viewRef;
    /**
     * Server page number, starting at 1. It is sent with each request and advanced only after a
     * non-empty page, so the next request asks for the following page.
     */
    private int pageIndex = 1;

    public DisclosurePresenter(DisclosureContract.View2 view) {
        this.viewRef = new WeakReference<>(view);
        // The presenter registers itself with the view while it is constructed, so the view can
        // call it as soon as the constructor returns.
        view.setPresenter(this);
    }

    @Override
    public void refresh() {

    }

    @Override
    public void loadPotentialFiles(final long infoId, final int index) {
        // Index 0 means a fresh load. Example: after pages 1 and 2 have loaded, pageIndex is 3; a
        // call with index 0 sets it back to 1 and page 1 is sent again.
        if (index == 0) {
            pageIndex = 1;
        }

        AssetsApi.getPotentialFilesList(
                infoId,
                6,
                pageIndex,
                PAGE_SIZE,
                new RespCallback<FileDownLoadBean>() {
                    @Override
                    public void onServerError(int code, String msg, FileDownLoadBean response, int id) {
                        handleServerError(code, msg, response, id);
                    }

                    @Override
                    public void onSuccess(@Nullable FileDownLoadBean data) {
                        handleSuccess(data);
                    }

                    public void handleSuccess(@Nullable FileDownLoadBean data) {
                        // If the view has been collected, the result is dropped, including the
                        // loading state.
                        if (viewRef.get() == null) {
                            return;
                        }
                        viewRef.get().hideLoading();
                        // A null body and an empty list both count as empty and lead to showEmpty.
                        // The view receives the caller's index, not pageIndex.
                        if (data != null && data.getList().size() != 0) {
                            pageIndex++;
                            viewRef.get().showDownloadList(data.getList(), index);
                        } else {
                            viewRef.get().showEmpty();
                        }
                    }

                    public void handleServerError(int code, String msg, FileDownLoadBean response, int id) {
                        // A server error only closes the loading indicator; no error state is
                        // shown.
                        if (viewRef.get() != null) {
                            viewRef.get().hideLoading();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (viewRef.get() != null) {
                            // Only a network error reaches the view's error path; any other
                            // failure just hides the loading indicator.
                            if (id == Resp.NETWORK_ERROR) {
                                viewRef.get().showError();
                            } else {
                                viewRef.get().hideLoading();
                            }
                        }
                    }
                });
    }

    @Override
    public void loadLocalFiles() {
        // With a user id of 0, nothing is queried and the view is not updated.
        if (Global.getUserId() == 0) {
            return;
        }

        DownloadDao downloadDao = DownloadManager2.getInstance(BaseApplication.getAppContext()).getDownloadDao();
        // The query runs synchronously on the calling thread and returns only records stored under
        // the current user id.
        List<DownloadInfo> localDownloadInfo = downloadDao
                .queryBuilder().where(DownloadDao.Properties.UserId.eq(Global.getUserId())).list();
        // An empty result leaves the view untouched instead of clearing records shown earlier.
        if (localDownloadInfo != null && localDownloadInfo.size() > 0) {
            viewRef.get().showLocalFiles(localDownloadInfo);
        }
    }

    @Override
    public void deleteDownload(String fileName) {
        Context context = BaseApplication.getAppContext();
        DownloadDao downloadDao = DownloadManager2.getInstance(context).getDownloadDao();
        DownloadInfo downloadInfo = downloadDao
                .queryBuilder().where(DownloadDao.Properties.FileName.eq((Object) fileName))
                .build().unique();
        // The record is deleted by its download id only when a record with this file name was
        // found; otherwise nothing happens.
        if (downloadInfo != null) {
            downloadDao.deleteByKey(downloadInfo.getDownloadId());
        }
    }
}
