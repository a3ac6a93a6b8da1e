/*
 * Backs an asset detail screen with network requests and local download records. Each public
 * method sends one request through AssetsApi or OrganizationApi with an anonymous RespCallback. On
 * success the result goes to the view held in viewRef, and only if both the data and the view are
 * non-null. loadFiles and deleteDownload also read the download table through DownloadManager2's
 * DAO, filtering by the current user or by file name. Most error branches do nothing, except that
 * loadDetails turns transport errors into view states and submitBargain shows toasts.
 */
package com.fenlatec.media.activity.asset.details;

import android.support.annotation.Nullable;

import com.fenlatec.media.R;
import com.fenlatec.media.app.BaseApplication;
import com.fenlatec.media.common.Logger;
import com.fenlatec.media.common.ToastUtils;
import com.fenlatec.media.data.bean.AssetFilesListBean;
import com.fenlatec.media.data.bean.AssetValueListBean;
import com.fenlatec.media.data.bean.AssetsDetailsBean;
import com.fenlatec.media.data.bean.QueryAttentionStatusBean;
import com.fenlatec.media.data.http.Constants;
import com.fenlatec.media.data.http.Global;
import com.fenlatec.media.data.http.Resp;
import com.fenlatec.media.data.http.RespCallback;
import com.fenlatec.media.data.http.asset.AssetsApi;
import com.fenlatec.media.data.http.organization.OrganizationApi;
import com.fenlatec.media.db.DownloadDao;
import com.fenlatec.media.download.DownloadInfo;
import com.fenlatec.media.download.DownloadManager2;

import java.lang.ref.WeakReference;
import java.util.Map;

import okhttp3.Call;

public class AssetsDetailPresenter implements AssetsRateContract.Presenter {

    private static final String TAG = "AssetsDetailPresenter";
    /**
     * A weak reference lets a request still in flight outlive the view without keeping it in
     * memory. Each callback reads get() again and skips the view call once it returns null.
     */
    private WeakReference<AssetsRateContract.View> viewRef;

    public AssetsDetailPresenter(AssetsRateContract.View view) {
        this.viewRef = new WeakReference<>(view);
    }

    @Override
    public void loadValuesAnalysisList(int companyId) {
        AssetsApi.getValuesAnalysisList(companyId, new RespCallback<AssetValueListBean>() {
            @Override
            public void onSuccess(@Nullable AssetValueListBean valueListBean) {
                onValuesLoaded(valueListBean);
            }

            private void onValuesLoaded(@Nullable AssetValueListBean valueListBean) {
                // The bean, its list and the view must all be non-null. An empty list still
                // reaches the view.
                if (valueListBean != null && valueListBean.getList() != null && viewRef.get() != null) {
                    viewRef.get().onShowValueList(valueListBean.getList());
                }
            }

            @Override
            public void onServerError(int errorCode, String msg, AssetValueListBean data, int id) {
                onValuesServerError(errorCode, msg, data, id);
            }

            private void onValuesServerError(int errorCode, String msg, AssetValueListBean data, int id) {
                // A server error for the value list is only logged, so the view keeps whatever it
                // was showing.
                Logger.logVerbose(TAG, "onServerError: ");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.logVerbose(TAG, "onError: ");
            }
        });
    }

    @Override
    public void loadDetails(int uuid) {
        AssetsApi.getAssetDetailInfo(uuid, new RespCallback<AssetsDetailsBean>() {
            @Override
            public void onSuccess(@Nullable AssetsDetailsBean detailsBean) {
                onDetailLoaded(detailsBean);
            }

            private void onDetailLoaded(@Nullable AssetsDetailsBean detailsBean) {
                if (detailsBean != null && viewRef.get() != null)
                    viewRef.get().onDetailsLoaded(detailsBean);
            }

            @Override
            public void onServerError(int errorCode, String msg, AssetsDetailsBean data, int id) {
                onDetailServerError(errorCode, msg, data, id);
            }

            // A server error for the details leaves the view unchanged. Only transport errors in
            // onError reach the view.
            private void onDetailServerError(int errorCode, String msg, AssetsDetailsBean data, int id) {

            }

            // A transport error with id -200 shows the detail error. Any other id shows the
            // loading state instead.
            @Override
            public void onError(Call call, Exception e, int id) {
                if (viewRef.get() != null) {
                    if (id == Resp.NETWORK_ERROR) {
                        viewRef.get().onDetailsError();
                    } else {
                        viewRef.get().onShowLoading();
                    }
                }
            }
        });
    }

    @Override
    public void queryFollowStatus(int debtId) {
        // The same TYPE_DEBT is passed here and in toggleFollow, so the status query and the follow toggle
        // use matching arguments.
        OrganizationApi.postQueryAttention(debtId, Constants.queryAttentionType.TYPE_DEBT, new RespCallback<QueryAttentionStatusBean>() {

            @Override
            public void onSuccess(@Nullable QueryAttentionStatusBean data) {
                onAttentionLoaded(data);
            }

            private void onAttentionLoaded(@Nullable QueryAttentionStatusBean data) {
                if (data != null && viewRef.get() != null) {
                    // The boolean from isResult() is passed straight to the view as the current
                    // follow flag.
                    viewRef.get().onFollowChanged(data.isResult());
                }
            }

            @Override
            public void onServerError(int errorCode, String msg, QueryAttentionStatusBean data, int id) {
                onAttentionServerError(errorCode, msg, data, id);
            }

            private void onAttentionServerError(int errorCode, String msg, QueryAttentionStatusBean data, int id) {

            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    @Override
    public void toggleFollow(int debtId, final int followState) {
        OrganizationApi.postAddAttention(debtId, Constants.queryAttentionType.TYPE_DEBT, followState, new RespCallback<Object>() {
            @Override
            public void onSuccess(@Nullable Object obj) {
                // The reported state is the opposite of the one sent: followState 0 reports 1, and
                // any other value, such as 1, reports 0. The view hears about the change only on
                // success, so after a failure it keeps its old state.
                int newState = followState == 0 ? 1 : 0;
                if (viewRef.get() != null)
                    viewRef.get().onFollowResult(newState);
            }

            @Override
            public void onServerError(int errorCode, String msg, Object data, int id) {

            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    @Override
    public void submitBargain(long instrumentId, Map<String, String> paramsMap, final String msg) {
        // This writes into the caller's map, adding relationId as the decimal text of instrumentId
        // (42 becomes "42") and replacing any earlier relationId. The map must therefore accept
        // put.
        paramsMap.put("relationId", instrumentId + "");

        AssetsApi.postInstrumentPrice(paramsMap, new RespCallback<Object>() {
            @Override
            public void onSuccess(@Nullable Object obj) {
                // On success the view shows the msg passed into submitBargain.
                if (viewRef.get() != null)
                    viewRef.get().showApplyResult(msg);
            }

            // Here msg is the server's message, which hides the outer msg parameter, so the toast
            // shows the server's text.
            @Override
            public void onServerError(int errorCode, String msg, Object data, int id) {
                ToastUtils.showShort(BaseApplication.getAppContext(), msg);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.showShortRes(BaseApplication.getAppContext(), R.string.mine_net_err);
            }
        });
    }

    @Override
    public void loadFiles(String companyId) {
        // Only the first page of 30 attachments is requested.
        AssetsApi.getAttachFilesList(companyId, 1, 30, new RespCallback<AssetFilesListBean>() {
            @Override
            public void onSuccess(@Nullable AssetFilesListBean filesListBean) {
                onFilesLoaded(filesListBean);
            }

            private void onFilesLoaded(@Nullable AssetFilesListBean filesListBean) {
                if (filesListBean != null && filesListBean.getList() != null && viewRef.get() != null) {
                    // Downloads for the current user come from the local table, read inside the
                    // callback. They are handed to the view before the file list.
                    viewRef.get().showDownloads(DownloadManager2.getInstance(BaseApplication.getAppContext()).getDownloadDao()
                            .queryBuilder().where(DownloadDao.Properties.UserId.eq(Long.valueOf(Global.getUserId()))).list());
                    viewRef.get().showFileList(filesListBean.getList());
                }
            }

            @Override
            public void onServerError(int errorCode, String msg, AssetFilesListBean data, int id) {
                onFilesServerError(errorCode, msg, data, id);
            }

            private void onFilesServerError(int errorCode, String msg, AssetFilesListBean data, int id) {

            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    /**
     * This deletes the stored download record whose file name matches.
     */
    @Override
    public void deleteDownload(String fileName) {
        // A query that matches no record leaves the table unchanged. A matching record is deleted
        // by its download id key.
        DownloadDao dao = DownloadManager2.getInstance(BaseApplication.getAppContext()).getDownloadDao();

        DownloadInfo info = dao.queryBuilder().where(DownloadDao.Properties.FileName
                .eq((Object) fileName)).build().unique();
        if (info != null)
            dao.deleteByKey(info.getDownloadId());
    }

    /**
     * Refreshing does nothing here.
     */
    @Override
    public void refresh() {

    }
}
