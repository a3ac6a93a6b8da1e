/*
 * Loads news reading pages of 20 items through NewReadApi and pushes the results to a weakly held
 * view. A refresh resets the page counter to 1 and replaces the list. A load-more appends, and
 * marks no more data when a page comes back empty. After each non-null result the counter
 * advances, so a refresh loads page 1 and the next load-more asks for page 2. Errors leave the
 * counter unchanged, so a retry asks for the same page.
 */
package com.fenlatec.media.activity.find.newsreading;

import android.support.annotation.Nullable;

import com.fenlatec.media.data.bean.NewReadListBean;
import com.fenlatec.media.data.http.Resp;
import com.fenlatec.media.data.http.RespCallback;
import com.fenlatec.media.data.http.find.NewReadApi;

import java.lang.ref.WeakReference;

import okhttp3.Call;

/**
 * describe: 主要用于加载数据
 */

public class NewReadingPresenter implements NewReadingContract.ListPresenter {

    // 标识：下拉刷新，加载更多
    static final int TYPE_REFRESH = 0;
    static final int TYPE_LOAD_MORE = 1;

    //当前页面
    private int page = 1;
    //默认分页
    private static final int PAGE_SIZE = 20;

    /**
     * Weak, so the presenter does not keep a finished screen alive; the callbacks check get() for
     * null before touching it.
     */
    private WeakReference<NewReadingContract.NewReadingView> viewRef;

    public NewReadingPresenter(NewReadingContract.NewReadingView view) {
        this.viewRef = new WeakReference<>(view);
    }

    @Override
    public void loadData(final int type) {
        viewRef.get().showLoading2();
        // Only a refresh resets the counter; a load-more reuses the page that the last success
        // advanced to.
        if (type == TYPE_REFRESH) {
            page = 1;  //当页面刷新时,page=1
        }
        NewReadApi.getNewsReadList(page, PAGE_SIZE, new RespCallback<NewReadListBean>() {

            @Override
            public void onServerError(int code, String message, NewReadListBean data, int id) {
                handleServerError(code, message, data, id);
            }

            @Override
            public void onSuccess(@Nullable NewReadListBean model) {
                handleList(model);
            }

            //刷新/加载更多的数据处理
            public void handleList(@Nullable NewReadListBean bean) {
                if (viewRef.get() != null) {
                    if (bean != null) {
                        if (type == TYPE_REFRESH) {
                            viewRef.get().setNoMoreData(false);
                            viewRef.get().showList(bean);
                        } else {
                            //当拿到的数据为空的时候,不能再加载
                            if (bean.getList().size() == 0) {
                                viewRef.get().setNoMoreData(true);  //没有更多数据
                            }else {
                                viewRef.get().setNoMoreData(false);
                            }
                            viewRef.get().appendList(bean);
                        }
                        // Advances even when a load-more page is empty, so the next request asks
                        // for the page after it.
                        page += 1;
                    }
                    // Called for a null bean too, so the spinners stop.
                    viewRef.get().stopLoading();
                }
            }

            //出错
            public void handleServerError(int code, String message, NewReadListBean bean, int id) {
                if (viewRef.get() != null) {
                    viewRef.get().stopLoading();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (viewRef.get() != null) {
                    viewRef.get().stopLoading();
                    // Only id -200 shows the empty page. Other errors just stop loading.
                    if (id == Resp.NETWORK_ERROR) {
                        viewRef.get().showEmpty();  //加载空页面
                    }
                }
            }

        });
    }

    //刷新
    @Override
    public void refresh() {
        loadData(TYPE_REFRESH);
    }
}
