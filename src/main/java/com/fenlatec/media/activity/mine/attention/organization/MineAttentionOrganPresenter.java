/*
 * Loads followed organizations from MineApi in pages of PAGE_SIZE and passes each result to the
 * view while tracking the next page number. A refresh resets to page 1 and replaces the list,
 * while a load more requests the current page and appends it. The request type is captured by each
 * callback, so a response is handled as the kind of request that started it. Whenever the view is
 * still alive, every response ends with finishLoading.
 */
package com.fenlatec.media.activity.mine.attention.organization;

import android.support.annotation.Nullable;

import com.fenlatec.media.data.bean.OrganizationListBean;
import com.fenlatec.media.data.http.RespCallback;
import com.fenlatec.media.data.http.mycenter.MineApi;

import java.lang.ref.WeakReference;

import okhttp3.Call;

public class MineAttentionOrganPresenter implements MineAttentionOrganContract.Presenter {

    static final int TYPE_REFRESH = 0;
    static final int TYPE_LOAD_MORE = 1;

    private final static int PAGE_SIZE = 20;
    private static final String TAG = "MineAttentionOrganPresenter";

    /**
     * A weak reference, so an unfinished request does not hold the view in memory. Each callback
     * returns without effect when the reference has been cleared.
     */
    private WeakReference<MineAttentionOrganContract.View> viewRef;
    // next page to request, reset to 1 on refresh
    private int page = 1;

    /**
     * Calls setPresenter on the view right away, so a null view fails here.
     */
    public MineAttentionOrganPresenter(MineAttentionOrganContract.View view) {
        viewRef = new WeakReference<>(view);
        viewRef.get().setPresenter(this);
    }

    @Override
    public void loadData(int type) {
        if (type == TYPE_REFRESH) {
            page = 1;
        }
        MineApi.getMineAttentionOrganList(page, PAGE_SIZE, new RespCallback<OrganizationListBean>() {
            @Override
            public void onServerError(int code, String msg, OrganizationListBean organizationListBean,
                                      int id) {
                handleServerError(code, msg, organizationListBean, id);
            }

            @Override
            public void onSuccess(@Nullable OrganizationListBean organizationListBean) {
                handleSuccess(organizationListBean);
            }

            void handleSuccess(@Nullable OrganizationListBean organizationListBean) {
                if (viewRef.get() != null) {
                    if (organizationListBean != null) {
                        if (type == TYPE_REFRESH) {
                            // An empty refresh result returns early: page stays at 1 and the empty
                            // view replaces the list.
                            if (organizationListBean.getList().size() == 0) {
                                viewRef.get().showEmptyView();
                                viewRef.get().finishLoading();
                                return;
                            }
                            viewRef.get().setNoMoreData(false);
                            viewRef.get().showList(organizationListBean);
                        } else {
                            // an empty page means the end of the list
                            if (organizationListBean.getList().size() == 0) {
                                viewRef.get().setNoMoreData(true);
                            } else {
                                viewRef.get().setNoMoreData(false);
                            }
                            viewRef.get().appendList(organizationListBean);
                        }
                        // Increments after any non-null result, including an empty load-more page.
                        // Refresh loads page 1 and moves to 2, a load more loads page 2 and moves
                        // to 3, and an empty page 3 moves to 4. Null results, server errors and
                        // failed calls leave page unchanged, so the next request repeats it.
                        page ++;
                    }
                    viewRef.get().finishLoading();
                }
            }

            // A server error only stops the indicators, and the shown list and the page counter
            // stay unchanged.
            void handleServerError(int code, String msg, OrganizationListBean organizationListBean, int id) {
                if (viewRef.get() != null) {
                    viewRef.get().finishLoading();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (viewRef.get() != null) {
                    viewRef.get().finishLoading();
                    // Only id -200 switches to the error view. Other failures just stop the
                    // loading indicator.
                    if (id == -200) {
                        viewRef.get().showError();
                    }
                }
            }
        });
    }

    @Override
    public void refresh() {

    }
}
