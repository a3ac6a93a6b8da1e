/*
 * Loads the disclosure fragment's data. Bond history and attachment files come from the network
 * using the same page index and page size, and each non-null list goes to the view through a weak
 * reference. Download records are read synchronously from the local DAO for the current user. The
 * constructor registers the presenter with the view through accept. Server and transport errors
 * change nothing.
 */
package com.fenlatec.media.activity.asset.disclosure;

import android.support.annotation.Nullable;

import com.fenlatec.media.app.BaseApplication;
import com.fenlatec.media.data.bean.AssetFilesListBean;
import com.fenlatec.media.data.bean.AssetPassBondsListBean;
import com.fenlatec.media.data.http.Global;
import com.fenlatec.media.data.http.RespCallback;
import com.fenlatec.media.data.http.asset.AssetsApi;
import com.fenlatec.media.db.DownloadDao;
import com.fenlatec.media.download.DownloadInfo;
import com.fenlatec.media.download.DownloadManager2;

import java.lang.ref.WeakReference;
import java.util.List;

import okhttp3.Call;

public class InfoDisclosurePresenter implements InfoDisclosureContract.Presenter {

    private static final int PAGE_SIZE = 30;
    private WeakReference<InfoDisclosureContract.View2> viewRef;
    /**
     * Nothing in this class changes pageIndex, so every bonds and files request asks for page 1
     * with 30 items.
     */
    private int pageIndex = 1;

    public InfoDisclosurePresenter(InfoDisclosureContract.View2 view) {
        this.viewRef = new WeakReference<>(view);
        // This hands the presenter to the view during construction, which is how the fragment's
        // presenter field is filled.
        view.accept(this);
    }

    @Override
    public void loadBonds(String companyId) {
        AssetsApi.getBondsInfoList(companyId, pageIndex, PAGE_SIZE, new RespCallback<AssetPassBondsListBean>() {
            @Override
            public void onSuccess(@Nullable AssetPassBondsListBean data) {
                onBondsLoaded(data);
            }

            private void onBondsLoaded(@Nullable AssetPassBondsListBean bondsListBean) {
                if (bondsListBean != null && bondsListBean.getList() != null && viewRef.get() != null) {
                    // An empty list is still forwarded, and the fragment then adds no rows.
                    viewRef.get().showBonds(bondsListBean.getList());
                }
            }

            @Override
            public void onServerError(int errorCode, String msg, AssetPassBondsListBean errorData, int id) {
                onBondsServerError(errorCode, msg, errorData, id);
            }

            private void onBondsServerError(int errorCode, String msg, AssetPassBondsListBean errorData, int id){

            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    @Override
    public void loadFiles(String companyId) {
        AssetsApi.getAttachFilesList(companyId, pageIndex, PAGE_SIZE, new RespCallback<AssetFilesListBean>() {
            @Override
            public void onSuccess(@Nullable AssetFilesListBean data) {
                onFilesLoaded(data);
            }

            private void onFilesLoaded(@Nullable AssetFilesListBean filesListBean) {
                if (filesListBean != null && filesListBean.getList() != null && viewRef.get() != null) {
                    viewRef.get().showFiles(filesListBean.getList());
                }
            }

            @Override
            public void onServerError(int errorCode, String msg, AssetFilesListBean errorData, int id) {
                onFilesServerError(errorCode, msg, errorData, id);
            }

            private void onFilesServerError(int errorCode, String msg, AssetFilesListBean errorData, int id){

            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    @Override
    public void loadDownloads() {
        // A user id of 0 skips the query, so no download records are shown.
        if (Global.getUserId() != 0) {
            DownloadManager2 manager = DownloadManager2.getInstance(BaseApplication.getAppContext());
            DownloadDao dao = manager.getDownloadDao();

            List<DownloadInfo> list = dao.queryBuilder().where(DownloadDao.Properties.UserId.eq(Long.valueOf(Global.getUserId())))
                    .list();
            // An empty result is not forwarded, so the view keeps any download records it already
            // had.
            if (list != null && list.size() > 0) {
                viewRef.get().showDownloads(list);
            }
        }
    }

    @Override
    public void deleteDownload(String fileName) {
        // This finds the record by file name and deletes it by its download id key. No match
        // leaves the table unchanged.
        DownloadDao dao = DownloadManager2.getInstance(BaseApplication.getAppContext()).getDownloadDao();

        DownloadInfo info = dao.queryBuilder().where(DownloadDao.Properties.FileName
                .eq((Object) fileName)).build().unique();
        if (info != null)
            dao.deleteByKey(info.getDownloadId());
    }
}
