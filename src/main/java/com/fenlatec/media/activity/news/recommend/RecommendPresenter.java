/*
 * Loads the recommend screen's banner list and pages of news through NewsApi, and pushes each
 * result into a view that is held only weakly. Once the view has been collected, each callback
 * skips its work. The constructor hands this presenter to the view. After that, loadBanner and
 * loadNews each start one request, and its callback ends loading on success, server error or
 * failure. News paging keeps pageIndex as shared state: REFRESH resets it to 1 and each non-null
 * success advances it, so a LOAD_MORE call fetches the page after the last successful one.
 */
package com.fenlatec.media.activity.news.recommend;

import android.support.annotation.Nullable;

import com.fenlatec.media.common.Logger;
import com.fenlatec.media.data.bean.BannerListBean;
import com.fenlatec.media.data.bean.NewsListBean;
import com.fenlatec.media.data.http.NewsApi;
import com.fenlatec.media.data.http.Resp;
import com.fenlatec.media.data.http.RespCallback;

import java.lang.ref.WeakReference;

import okhttp3.Call;

public class RecommendPresenter implements RecommendContract.Presenter {

    /**
     * Weak, so pending callbacks that capture this presenter do not keep a closed view reachable.
     * Each callback checks get() for null before using it.
     */
    private WeakReference<RecommendContract.View2> viewRef;

    private static final String TAG = "RecommendPresenter";

    /**
     * 每次加载新闻数
     */
    private static final int PAGE_SIZE = 20;

    /**
     * Next page to request, starting at 1.
     */
    private int pageIndex = 1;
    /**
     * 刷新
     */
    static final int REFRESH = 0;
    /**
     * 加载更多
     */
    static final int LOAD_MORE = 1;

    public RecommendPresenter(RecommendContract.View2 view) {
        viewRef = new WeakReference<>(view);
        // Registers this presenter with the view as soon as it is built, so the view can start
        // loads through it.
        viewRef.get().setPresenter(this);
    }

    @Override
    public void loadBanner() {
        // The loading indicator is shown before the request and cleared in all three callback
        // paths.
        viewRef.get().showDefaultLoading();
        NewsApi.getBannerList(new RespCallback<BannerListBean>() {
            @Override
            public void onSuccess(@Nullable BannerListBean result) {
                handleSuccess(result);
            }

            @Override
            public void onServerError(int code, String msg, BannerListBean data, int id) {
                handleServerError(code, msg, data, id);
            }

            public void handleSuccess(@Nullable BannerListBean result) {
                if (viewRef.get() != null) {
                    viewRef.get().hideLoading();
                    // A null banner result only hides loading and leaves whatever banner was shown
                    // before.
                    if (result != null) {
                        viewRef.get().showBanner(result);
                    }
                }
            }

            public void handleServerError(int code, String msg, BannerListBean data, int id) {
                if (viewRef.get() != null) {
                    viewRef.get().hideLoading();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.logExceptionWithMessage(TAG, "onError: " + id, e);
                if (viewRef.get() != null) {
                    viewRef.get().hideLoading();
                }
            }
        });
    }

    @Override
    public void loadNews(final int type) {
        // Only REFRESH resets paging. Example: after a refresh and two successful load-mores,
        // pages 1, 2 and 3 have been fetched and pageIndex is 4.
        if (type == REFRESH) {
            pageIndex = 1;
        }

        NewsApi.getRecommendNewsList(pageIndex, PAGE_SIZE, new RespCallback<NewsListBean>() {
            @Override
            public void onSuccess(@Nullable NewsListBean result) {
                handleSuccess(result);
            }

            @Override
            public void onServerError(int code, String msg, NewsListBean data, int id) {
                handleServerError(code, msg, data, id);
            }

            public void handleSuccess(@Nullable NewsListBean result) {
                if (viewRef.get() != null) {
                    if (result != null) {
                        // A refresh replaces the list and clears the no-more flag. A load-more
                        // sets the flag when the page comes back empty and appends the items
                        // either way.
                        if (type == REFRESH) {
                            viewRef.get().setNoMoreData(false);
                            viewRef.get().showNews(result);
                        } else {
                            if (result.getList().size() == 0) {
                                viewRef.get().setNoMoreData(true);
                            } else {
                                viewRef.get().setNoMoreData(false);
                            }
                            viewRef.get().appendNews(result);
                        }
                        // Advances only on a non-null result, so after a failure or a null body
                        // the next load-more asks for the same page again.
                        pageIndex++;
                    }
                    viewRef.get().hideLoading();
                }
            }

            public void handleServerError(int code, String msg, NewsListBean data, int id) {
                if (viewRef.get() != null) {
                    viewRef.get().hideLoading();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.logExceptionWithMessage(TAG, "onError: " + id, e);
                if (viewRef.get() != null) {
                    viewRef.get().hideLoading();
                    // Only a network-level failure shows the error view; other error ids just stop
                    // the loading indicator.
                    if (id == Resp.NETWORK_ERROR) {
                        viewRef.get().showErrorView();
                    }
                }
            }
        });
    }

    @Override
    public void refresh() {
        // Reloads only the banner; news is refreshed separately through loadNews(REFRESH).
        loadBanner();
    }
}
