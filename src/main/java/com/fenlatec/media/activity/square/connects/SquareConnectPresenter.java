/*
 * Loads the followed-users feed, the recommended-user list, random follows and likes through
 * SquareApi, and turns each response into calls on the View2 it was built with. The constructor
 * registers itself on that view, so the view holds the same instance that later receives its
 * callbacks. currentPage is the only state shared between requests: a refresh resets it to 1, and
 * each delivered page moves it forward, so the next load-more asks for the following page.
 * loadRandomFollow chains into a full-screen feed refresh once the server accepts the follow
 * request.
 */
package com.fenlatec.media.activity.square.connects;

import android.support.annotation.Nullable;

import com.fenlatec.media.activity.square.HttpCallbackAdapter;
import com.fenlatec.media.common.Logger;
import com.fenlatec.media.data.bean.DynamicBean;
import com.fenlatec.media.data.bean.DynamicListBean;
import com.fenlatec.media.data.bean.RecommendListBean;
import com.fenlatec.media.data.http.Resp;
import com.fenlatec.media.data.http.RespCallback;
import com.fenlatec.media.data.http.SquareApi;

import okhttp3.Call;

/**
 * 加载关注标签的数据
 */
public class SquareConnectPresenter implements SquareConnectContract.Presenter {

    private static final String TAG = "SquareConnectPresenter";
    private static final int PAGE_SIZE = 10;
    private static final int RECOMMEND_SIZE = 30;
    private static final int RANDOM_SIZE = 30;

    private SquareConnectContract.View2 view;
    /**
     * Page the next loadDynamics call requests. Example: a refresh sets it to 1, a non-empty page
     * 1 arrives and it becomes 2, so the next load-more requests page 2; an empty load-more page
     * leaves it unchanged.
     */
    private int currentPage = 1;

    public SquareConnectPresenter(SquareConnectContract.View2 view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void loadDynamics(int mode, boolean fullScreen) {
        HttpCallbackAdapter<DynamicListBean> adapter = new HttpCallbackAdapter<DynamicListBean>() {
            @Override
            protected void handleData(DynamicListBean data, int mode) {
                onListData(data, mode);
            }

            @Override
            public void onServerError(int errCode, String errMsg, DynamicListBean errData, int id) {
                handleServerError(errCode, errMsg, errData, id);
            }

            private void onListData(DynamicListBean data, int mode) {
                view.stopRefreshing();
                // A null body or null list ends paging. An empty list ends it only in load-more
                // mode; an empty refresh falls through, so showDynamics still receives the empty
                // list and can show its empty panel.
                if (data == null || data.getList() == null || (mode != HttpCallbackAdapter.MODE_REFRESH && data.getList().isEmpty())) {
                    view.setNoMore(true);
                } else {

                    if (data.getList() != null) {
                        // 2 为刷新，替换列表数据
                        if (mode == HttpCallbackAdapter.MODE_REFRESH) {

                            view.showDynamics(data);
                        } else {
                            view.appendDynamics(data);
                        }
                        // Advanced after a refresh as well as after load-more, so a refresh that
                        // delivers page 1 leaves the counter at 2.
                        currentPage++;
                        view.setNoMore(false);
                    }
                }

            }

            public void handleServerError(int errCode, String errMsg, DynamicListBean errData, int id) {
                view.stopRefreshing();
                // A user who follows nobody gets the follow-empty panel; any other server error
                // goes to the adapter's default handling.
                if (errCode == Resp.NO_FOLLOW_USER) {
                    view.showFollowEmpty();
                } else {
                    super.onServerError(errCode, errMsg, errData, id);
                }
            }

            @Override
            protected void onRequestFailed() {
                super.onRequestFailed();
                view.stopRefreshing();
            }
        };
        adapter.setMode(mode);
        // 刷新时从第一页开始
        if (mode == HttpCallbackAdapter.MODE_REFRESH) {
            currentPage = 1;

        }
        // Only full-screen loads show the default loading; stopRefreshing in the callbacks hides
        // it together with any pull indicator.
        if (fullScreen) {
            view.showDefaultLoading();
        }
        // 查询关注用户的动态列表
        SquareApi.getTopicListUser(currentPage, PAGE_SIZE, adapter);
    }

    /**
     * 推荐用户列表
     */
    @Override
    public void loadRecommends() {
        SquareApi.getRecommendList(RECOMMEND_SIZE, new RespCallback<RecommendListBean>() {
            @Override
            public void onServerError(int errCode, String errMsg, RecommendListBean payload, int id) {
                handleServerError(errCode, errMsg, payload, id);
            }

            @Override
            public void onSuccess(@Nullable RecommendListBean data) {
                onSuccessData(data);
            }
            // 查询推荐用户的列表
            public void onSuccessData(@Nullable RecommendListBean data) {
                // Recommendations are shown only when at least one entry arrives, so an empty
                // result leaves the current header as it is; the indicator is stopped either way.
                if (data != null && data.getList().size() > 0) {
                    view.showRecommends(data);
                }
                view.stopRefreshing();
            }

            public void handleServerError(int errCode, String errMsg, RecommendListBean errData, int id) {
                view.stopRefreshing();
            }

            @Override
            public void onError(Call call, Exception e, int id) {

                view.stopRefreshing();
                Logger.logVerbose(TAG, "getRecommendList onError");
                // Only a failure reported with the NETWORK_ERROR id asks the view for its error
                // panel; other failures just stop the indicator.
                if (id == Resp.NETWORK_ERROR) {
                    view.showEmptyState();
                }
            }
        });
    }

    // 随机关注
    @Override
    public void loadRandomFollow() {
        // The loading stays up until the chained loadDynamics or a failure callback calls
        // stopRefreshing.
        view.showDefaultLoading();
        SquareApi.PostRandomFocusList(RANDOM_SIZE, new RespCallback<Object>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.logVerbose(TAG, "getRecommendList onError");
                view.stopRefreshing();
            }

            @Override
            public void onSuccess(@Nullable Object response) {
                Logger.logVerbose(TAG, "getRecommendList onError");
                // On success the feed is reloaded from page 1 with full-screen loading, so
                // dynamics of the newly followed users appear.
                loadDynamics(HttpCallbackAdapter.MODE_REFRESH, true);
            }

            @Override
            public void onServerError(int errCode, String errMsg, Object payload, int id) {
                Logger.logVerbose(TAG, "getRecommendList onServerError");
                view.stopRefreshing();
            }
        });
    }


    /**
     * 动态点赞
     */
    @Override
    public void praiseDynamic(final DynamicBean item, int type) {
        // item is final so the callback hands the same instance back to onPraiseResult, which
        // flips its like state; both failure paths call onPraiseFailed so the view can release its
        // click guard.
        SquareApi.postPraiseDynamic(item.getTopicId(), type, new RespCallback<Object>() {
            @Override
            public void onSuccess(@Nullable Object data) {
                view.onPraiseResult(item);
            }

            @Override
            public void onServerError(int errCode, String errMsg, Object payload, int id) {
                view.onPraiseFailed();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                view.onPraiseFailed();
            }
        });
    }

    @Override
    public void refresh() {

    }
}
