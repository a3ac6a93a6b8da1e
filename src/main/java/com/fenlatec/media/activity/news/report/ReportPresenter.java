/*
 * Loads pages of reports from OrganizationApi for a weakly held view and passes the results back
 * through it. pageIndex is shared across calls: REFRESH resets it to 1 and each non-null success
 * adds one. Successive LOAD_MORE calls therefore walk through the list in pages of PAGE_SIZE
 * items. Every callback path ends with finishLoading while the view still exists, and a network
 * error also asks the view for its empty state.
 */
package com.fenlatec.media.activity.news.report;

import android.support.annotation.Nullable;

import com.fenlatec.media.data.bean.ReportListBean;
import com.fenlatec.media.data.http.Resp;
import com.fenlatec.media.data.http.RespCallback;
import com.fenlatec.media.data.http.organization.OrganizationApi;

import java.lang.ref.WeakReference;

import okhttp3.Call;

public class ReportPresenter implements ReportContract.Presenter {
    private WeakReference<ReportContract.View2> viewRef;

    private static final String TAG = "ReportPresenter";

    private static final int PAGE_SIZE = 20;

    /**
     * 刷新
     */
    static final int REFRESH = 0;
    /**
     * 加载更多
     */
    static final int LOAD_MORE = 1;

    /**
     * Next page to request, starting at 1.
     */
    private int pageIndex = 1;

    public ReportPresenter(ReportContract.View2 view) {
        viewRef = new WeakReference<>(view);
        // Hands this presenter to the view during construction, so the view can start loads
        // through it.
        viewRef.get().setPresenter(this);
    }

    @Override
    public void refresh() {

    }

    @Override
    public void loadReports(final int type) {
        if (type == REFRESH) {
            // Only REFRESH restarts from page 1; LOAD_MORE keeps the page left by the last
            // success.
            pageIndex = 1;
        }

        OrganizationApi.getReportList(pageIndex, PAGE_SIZE, new RespCallback<ReportListBean>() {
            @Override
            public void onSuccess(@Nullable ReportListBean result) {
                handleSuccess(result);
            }

            @Override
            public void onServerError(int code, String msg, ReportListBean data, int id) {
                handleServerError(code, msg, data, id);
            }

            public void handleSuccess(@Nullable ReportListBean result) {
                if (viewRef.get() != null) {
                    if (result != null) {
                        // REFRESH replaces the list and clears the no-more flag. LOAD_MORE marks
                        // no more data when the page is empty and appends the items in both cases.
                        if (type == REFRESH) {
                            viewRef.get().setNoMoreData(false);
                            viewRef.get().showReports(result);
                        } else {
                            if (result.getList().size() == 0) {
                                viewRef.get().setNoMoreData(true);
                            } else {
                                viewRef.get().setNoMoreData(false);
                            }
                            viewRef.get().appendReports(result);
                        }
                        // A null result leaves the page unchanged, so the next load-more requests
                        // the same page again.
                        pageIndex++;
                    }
                    viewRef.get().finishLoading();
                }
            }

            public void handleServerError(int code, String msg, ReportListBean data, int id) {
                if (viewRef.get() != null) {
                    viewRef.get().finishLoading();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (viewRef.get() != null) {
                    viewRef.get().finishLoading();
                    // Only a network-level failure asks for the empty state; server errors just
                    // end loading.
                    if (id == Resp.NETWORK_ERROR) {
                        viewRef.get().showEmptyView();
                    }
                }
            }
        });
    }
}
