/*
 * Fetches the list from MineApi in pages of PAGE_SIZE and sends each result to the view, keeping
 * track of the next page to request. A refresh starts again at page 1 and replaces the list, while
 * a load more asks for the current page and appends it. Each callback works with the type it was
 * started with. Whenever the view is still alive, every response ends in finishLoading.
 */
package com.fenlatec.media.activity.mine.attention.debt;

import android.support.annotation.Nullable;

import com.fenlatec.media.data.bean.AssetsListBean;
import com.fenlatec.media.data.http.RespCallback;
import com.fenlatec.media.data.http.mycenter.MineApi;

import java.lang.ref.WeakReference;

import okhttp3.Call;

public class MineAttentionDebtPresenter implements MineAttentionDebtContract.Presenter {

    static final int TYPE_REFRESH = 0;
    static final int TYPE_LOAD_MORE = 1;

    private final static int PAGE_SIZE = 20;
    private static final String TAG = "MineAttentionDebtPresenter";

    /**
     * Held weakly so that a pending request does not keep the view alive. Each callback checks it
     * first and drops the result if the view is gone.
     */
    private WeakReference<MineAttentionDebtContract.View> viewRef;
    // next page to request, reset to 1 on refresh
    private int page = 1;

    /**
     * Registers itself on the view at once, so the view must be non-null when this runs.
     */
    public MineAttentionDebtPresenter(MineAttentionDebtContract.View view) {
        viewRef = new WeakReference<>(view);
        viewRef.get().setPresenter(this);
    }

    @Override
    public void loadData(int type) {
        if (type == TYPE_REFRESH) {
            page = 1;
        }
        MineApi.getMineAttentionDebtList(page, PAGE_SIZE, new RespCallback<AssetsListBean>() {
            @Override
            public void onServerError(int code, String msg, AssetsListBean assetsListBean,
                                      int id) {
                handleServerError(code, msg, assetsListBean, id);
            }

            @Override
            public void onSuccess(@Nullable AssetsListBean assetsListBean) {
                handleSuccess(assetsListBean);
            }

            void handleSuccess(@Nullable AssetsListBean assetsListBean) {
                if (viewRef.get() != null) {
                    if (assetsListBean != null) {
                        if (type == TYPE_REFRESH) {
                            // An empty first page returns early, so page stays at 1 and the empty
                            // view is shown instead of the list.
                            if (assetsListBean.getList().size() == 0) {
                                viewRef.get().showEmptyView();
                                viewRef.get().finishLoading();
                                return;
                            }
                            viewRef.get().setNoMoreData(false);
                            viewRef.get().showList(assetsListBean);
                        } else {
                            // an empty page means the end of the list
                            if (assetsListBean.getList().size() == 0) {
                                viewRef.get().setNoMoreData(true);
                            } else {
                                viewRef.get().setNoMoreData(false);
                            }
                            viewRef.get().appendList(assetsListBean);
                        }
                        // Advances after every non-null result, including empty load-more pages. A
                        // refresh gets page 1 and moves to 2, and a load more gets page 2 and
                        // moves to 3. An empty page 3 still moves the counter to 4. Null results,
                        // server errors and failures leave it unchanged, so the same page is asked
                        // for again.
                        page ++;
                    }
                    viewRef.get().finishLoading();
                }
            }

            // Server errors only stop the indicators and leave the list and page as they were.
            void handleServerError(int code, String msg, AssetsListBean assetsListBean, int id) {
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
