/*
 * Extends SwipeToLoadLayout by inflating the header and footer layouts into itself at
 * construction. finishRefresh and finishLoadMore end the refresh and load states. setNoMore finds
 * the footer by id and forwards the flag to it, and the one-line alias methods delegate to these
 * or to the base state queries. setHeaderScrollListener passes a header listener to the first
 * child when that child is a SwipeHeadView.
 */
package com.fenlatec.media.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.fenlatec.media.R;

/**
 * 下拉刷新、上拉加载更多的控件。
 */
public class SwipeLayout extends SwipeToLoadLayout {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_REFRESHING = 1;
    public static final int STATE_LOADING = 2;

    public SwipeLayout(Context context) {
        super(context);
        init(context);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // The header is inflated before the footer, so it is expected to be child 0, which
        // setHeaderScrollListener checks.
        View.inflate(context, R.layout.swipe_head, this);
        View.inflate(context, R.layout.swipe_foot, this);
    }

    /**
     * 结束刷新
     */
    public void finishRefresh() {
        this.setRefreshing(false);
    }

    /**
     * 结束加载
     */
    public void finishLoadMore() {
        this.setLoadingMore(false);
    }

    /**
     * 数据是否全部加载完毕。在上啦加载更多的时候如果设置了则不再显示加载更多。
     *
     * @param noMore true：全部加载完毕。false：还有更多。
     */
    public void setNoMore(boolean noMore) {
        ((SwipeFootView) findViewById(R.id.swipe_load_more_footer)).setNoMore(noMore);
    }

    // The names the screens call these by.
    public boolean isRefreshState() { return isRefreshing(); }
    /**
     * These aliases add no behaviour; each one returns or calls the method it names.
     */
    public boolean isInRefresh() { return isRefreshing(); }
    public boolean isLoadMoreState() { return isLoadingMore(); }
    public boolean isInLoadMore() { return isLoadingMore(); }
    public void stopRefresh() { finishRefresh(); }
    public void stopLoadMore() { finishLoadMore(); }
    public void setNoMoreData(boolean noMore) { setNoMore(noMore); }
    public void setLoadMoreEmpty(boolean noMore) { setNoMore(noMore); }

    /**
     * 设置监听下拉头滚动监听。
     *
     * @param refreshHeaderListener {@link SwipeHeadView.RefreshHeaderListener}
     */
    public void setHeaderScrollListener(SwipeHeadView.RefreshHeaderListener refreshHeaderListener) {
        // A null listener is ignored, so an existing header listener cannot be cleared through
        // this method.
        if (getChildAt(0) instanceof SwipeHeadView) {
            if (refreshHeaderListener != null) {
                ((SwipeHeadView) getChildAt(0)).setRefreshHeaderListener(refreshHeaderListener);
            }
        }
    }
}
