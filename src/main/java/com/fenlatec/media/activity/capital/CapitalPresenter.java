/*
 * Loads organization pages for the fragment and sends each outcome back through the View2
 * interface. A refresh restarts at page one, a load-more reuses the stored page, and a successful
 * non-null response moves it forward, so consecutive calls walk through the pages in order. The
 * view is held weakly, and every callback checks it before use.
 */
package com.fenlatec.media.activity.capital;

import android.support.annotation.Nullable;

import com.fenlatec.media.data.bean.OrganizationListBean;
import com.fenlatec.media.data.http.Resp;
import com.fenlatec.media.data.http.RespCallback;
import com.fenlatec.media.data.http.organization.OrganizationApi;

import java.lang.ref.WeakReference;

import okhttp3.Call;

public class CapitalPresenter implements CapitalContract.Presenter {
    private static final String TAG = "CapitalPresenter";

    /**
     * TYPE_REFRESH restarts at page one; any other type value continues from sPage.
     */
    static final int TYPE_REFRESH = 0;
    static final int TYPE_LOAD_MORE = 1;

    /**
     * Next page to request. Because it is static, every presenter instance shares it.
     */
    private static int sPage = 1;
    private static final int PAGE_SIZE = 20;

    /**
     * Weak, so a pending request does not keep the view alive; callbacks act only while get()
     * still returns it.
     */
    private WeakReference<CapitalContract.View2> mView;

    /**
     * The view must not be null, because accept is called on it right away to hand over this
     * presenter.
     */
    public CapitalPresenter(CapitalContract.View2 view) {
        mView = new WeakReference<>(view);
        mView.get().accept(this);
    }

    @Override
    public void refresh() {

    }

    @Override
    public void loadOrganizationList(final int type, int organType) {
        // Example: after two successful loads sPage is 3. A refresh resets it to 1, while a
        // load-more requests page 3, always with 20 items per page.
        sPage = type == TYPE_REFRESH ? 1 : sPage;
        OrganizationApi.getOrganizationList(organType, sPage, PAGE_SIZE, new RespCallback<OrganizationListBean>() {
            @Override
            public void onServerError(int code, String message, OrganizationListBean organizationListBean, int id) {
                handleServerError(code, message, organizationListBean, id);
            }

            @Override
            public void onSuccess(@Nullable OrganizationListBean organizationListBean) {
                handleListResult(organizationListBean);
            }

            public void handleListResult(@Nullable OrganizationListBean organizationListBean) {
                if (mView.get() != null) {
                    if (organizationListBean != null) {
                        if (type == TYPE_REFRESH) {
                            // An empty first page shows the empty state and returns before sPage
                            // advances and before finishLoading runs.
                            if (organizationListBean.getList().size() == 0) {
                                mView.get().showEmpty();
                                return;
                            }
                            mView.get().setNoMoreData(false);
                            mView.get().showRefreshList(organizationListBean);
                        } else {
                            // An empty load-more page marks the end of data, but the empty list is
                            // still passed on and sPage still advances.
                            if (organizationListBean.getList().size() == 0) {
                                mView.get().setNoMoreData(true);
                            } else {
                                mView.get().setNoMoreData(false);
                            }
                            mView.get().showLoadMoreList(organizationListBean);
                        }
                        // Reached only for a non-null response, so a null body leaves the page
                        // unchanged and only stops the indicators.
                        sPage++;
                    }
                    mView.get().finishLoading();
                }
            }

            public void handleServerError(int code, String message, OrganizationListBean organizationListBean, int id) {
                // Server errors only stop the loading indicators; the code, message, body and id
                // go unused.
                if (mView.get() != null) {
                    mView.get().finishLoading();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (mView.get() != null) {
                    mView.get().finishLoading();
                    // Every error stops the indicators; only a network error brings up the retry
                    // state.
                    if (id == Resp.NETWORK_ERROR) {
                        mView.get().showLoadError();
                    }
                }
            }
        });

    }
}
