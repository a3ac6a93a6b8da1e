/*
 * Loads news-flash pages from NewsFlashApi and reports them to the view through the contract. The
 * view is held only weakly, and every callback checks it, so results that arrive after the view is
 * gone do nothing. The page counter is static, so every presenter instance shares it: a refresh
 * resets it to 1 and each non-null successful response advances it by one. The constructor hands
 * itself to the view through accept, which is how the fragment gets its presenter.
 */
package com.fenlatec.media.activity.news.message;

import android.support.annotation.Nullable;

import com.fenlatec.media.common.Logger;
import com.fenlatec.media.data.bean.NewsFlashListBean;
import com.fenlatec.media.data.http.NewsFlashApi;
import com.fenlatec.media.data.http.Resp;
import com.fenlatec.media.data.http.RespCallback;

import java.lang.ref.WeakReference;

import okhttp3.Call;

public class NewsFlashPresenter implements NewsFlashContract.Presenter {
    private static final String TAG = "MessagePresenter";
    private static final int PAGE_SIZE = 20;

    private static int currentPage = 1;
    private WeakReference<NewsFlashContract.View> viewRef;

    static final int TYPE_REFRESH = 0;
    static final int TYPE_LOAD_MORE = 1;

    public NewsFlashPresenter(NewsFlashContract.View view) {
        viewRef = new WeakReference<>(view);
        // Requires a non-null view, because get() is dereferenced without a check.
        viewRef.get().accept(this);
    }

    @Override
    public void refresh() {

    }

    @Override
    public void loadNewsFlashList(final int type) {
        if (type == TYPE_REFRESH) {
            currentPage = 1;
        }
        // Example: after a refresh and two load-more responses, currentPage is 4, so the next
        // load-more asks for page 4 with 20 items.
        NewsFlashApi.getNewsFlashList(currentPage, PAGE_SIZE, new RespCallback<NewsFlashListBean>() {
            @Override
            public void onServerError(int errorCode, String errorMsg, NewsFlashListBean errorData, int id) {
                handleServerError(errorCode, errorMsg, errorData, id);
            }

            @Override
            public void onSuccess(@Nullable NewsFlashListBean response) {
                handleSuccess(response);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.logExceptionWithMessage(TAG, "onError: " + id, e);
                if (viewRef.get() != null) {
                    viewRef.get().hideLoading();
                    // The error page is requested only for error id -200. Other failures just
                    // stop the spinners.
                    if (id == Resp.NETWORK_ERROR) {
                        viewRef.get().showErrorView();
                    }
                }
            }

            /**
             * 请求成功后的处理
             */
            void handleSuccess(@Nullable NewsFlashListBean response) {
                if (viewRef.get() != null) {
                    if (response != null) {
                        // A refresh always clears the no-more flag. Only load-more can set it, and
                        // only when the returned page is empty.
                        if (TYPE_REFRESH == type) {
                            viewRef.get().setNoMoreData(false);//还有更多
                            viewRef.get().showNewsList(response);
                        } else {
                            //加载完毕。。
                            if (response.getList().size() == 0) {
                                viewRef.get().setNoMoreData(true);
                            } else {
                                viewRef.get().setNoMoreData(false);
                            }

                            viewRef.get().showMoreNewsList(response);
                        }
                        // The counter advances even when a load-more page comes back empty.
                        currentPage++;
                    }
                    // The spinners stop whether or not the response was null. A null response
                    // leaves the page number unchanged.
                    viewRef.get().hideLoading();
                }
            }

            /**
             * 服务器开小差
             */
            void handleServerError(int errorCode, String errorMsg, NewsFlashListBean errorData, int id) {
                // Server errors only stop the spinners. The error code, message and data are not
                // used.
                if (viewRef.get() != null) {
                    viewRef.get().hideLoading();
                }
            }

        });
    }
}
