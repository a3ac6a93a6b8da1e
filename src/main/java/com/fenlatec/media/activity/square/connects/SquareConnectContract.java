package com.fenlatec.media.activity.square.connects;

import com.fenlatec.media.base.Refreshable;
import com.fenlatec.media.base.ValueListener;
import com.fenlatec.media.data.bean.DynamicBean;
import com.fenlatec.media.data.bean.DynamicListBean;
import com.fenlatec.media.data.bean.RecommendListBean;

/**
 * Contract between the follow-feed fragment and its presenter.
 */
interface SquareConnectContract {
    /**
     * In loadDynamics, mode 2 restarts at page 1 and replaces the list, and 1 appends the next
     * page. fullScreen shows the default loading. praiseDynamic takes type 1 to like and 0 to
     * unlike.
     */
    interface Presenter extends Refreshable {
        /**
         * 加载动态列表数据
         */
        void loadDynamics(int mode, boolean fullScreen);
        /**
         * 加载推荐列表数据
         */
        void loadRecommends();
        /**
         * 点赞或取消点赞
         */
        void praiseDynamic(DynamicBean item, int type);
        /**
         * 随机关注
         */
        void loadRandomFollow();
    }

    /**
     * setPresenter comes from ValueListener. setNoMore(isEnd) marks whether load-more has
     * reached the end.
     */
    interface View2 extends ValueListener<SquareConnectPresenter> {

        /**
         * 隐藏加载缓冲
         */
        void stopRefreshing();

        /**
         * 上拉加载更多
         */
        void setNoMore(boolean isEnd);
        /**
         * 初始化动态列表
         */
        void showDynamics(DynamicListBean listBean);
        /**
         * 加载更多动态列表
         */
        void appendDynamics(DynamicListBean listBean);
        /**
         * 加载推荐列表数据
         */
        void showRecommends(RecommendListBean recommendListBean);
        /**
         * 显示加载缓冲
         */
        void showDefaultLoading();

        /**
         * 请求出错时显示空视图
         */
        void showEmptyState();

        /**
         * 关注为空
         */
        void showFollowEmpty();
        /**
         * 点赞成功
         */
        void onPraiseResult(DynamicBean item);

        /**
         * Called on a server or network error; the view must clear its praise-in-progress flag
         * here.
         */
        void onPraiseFailed();
    }
}
