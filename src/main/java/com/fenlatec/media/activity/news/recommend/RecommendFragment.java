/*
 * Shows recommended news in a RecyclerView whose header holds an auto-scrolling banner carousel,
 * and passes pull-to-refresh and load-more to the presenter. The presenter registers through
 * accept, onViewCreated starts the first news load, and results arrive through showBanner,
 * showNews and appendNews. Auto-scroll runs on a dedicated HandlerThread that posts each step to
 * the main thread and re-queues itself every 5 s. Resuming schedules it; pausing and destroying
 * the view cancel it; each current-item change restarts the wait; onDestroy quits the thread.
 * Tapping a news item or banner opens RecommendWebActivity with that bean as an extra.
 */
package com.fenlatec.media.activity.news.recommend;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;
import com.fenlatec.media.R;
import com.fenlatec.media.activity.news.adapter.BannerAdapter;
import com.fenlatec.media.activity.news.adapter.NewsRecommendAdapter;
import com.fenlatec.media.base.BaseFragment;
import com.fenlatec.media.data.bean.BannerListBean;
import com.fenlatec.media.data.bean.NewsBean;
import com.fenlatec.media.data.bean.NewsListBean;
import com.fenlatec.media.image.ImageUtils;
import com.fenlatec.media.utils.ClickUtil;
import com.fenlatec.media.views.CommonEmptyView;
import com.fenlatec.media.views.SwipeLayout;

/**
 * 新闻推荐模块
 */

public class RecommendFragment extends BaseFragment implements OnLoadMoreListener,
        OnRefreshListener, DiscreteScrollView.CurrentItemChangeListener,
        NewsRecommendAdapter.OnNewsClickListener, BannerAdapter.OnBannerClickListener, RecommendContract.View2 {

    private static final int MSG_AUTO_SCROLL = 0x110;

    @BindView(R.id.swipe_layout)
    SwipeLayout mSwipeLayout;
    @BindView(R.id.swipe_target)
    RecyclerView mSwipeTarget;
    @BindView(R.id.empty_view)
    CommonEmptyView mEmptyView;

    private RecommendPresenter presenter;
    private NewsRecommendAdapter adapter;
    private HandlerThread scrollThread;
    private Handler scrollHandler;
    /**
     * Carries banner moves to the main thread, because scrollHandler's messages run on the
     * background looper.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private DiscreteScrollView discreteScrollView;
    private BannerAdapter bannerAdapter;
    /**
     * Banner position that the next auto-scroll step starts from. Swipes, showBanner and each step
     * update it.
     */
    private int currentPosition = 0;
    private String tag = "RecommendFragment";


    @Override
    public int getLayoutId() {
        return R.layout.fragment_news;
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        BannerListBean banner = new BannerListBean();
        bannerAdapter = new BannerAdapter(banner, this);
        // Inflated against rootView to get layout params but not attached, then handed to
        // NewsRecommendAdapter.
        LinearLayout head = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.header_banner_item, (FrameLayout) rootView, false);
        // The carousel must be the header layout's first child, or this cast fails.
        discreteScrollView = (DiscreteScrollView) head.getChildAt(0);
        discreteScrollView.setCurrentItemChangeListener(this);
        discreteScrollView.setItemTransitionTimeMillis(100);
        discreteScrollView.setItemTransformer(new ScaleTransformer.Builder().setMinScale(0.88f).isScalex(false).build());
        discreteScrollView.setAdapter(bannerAdapter);
        adapter = new NewsRecommendAdapter(head, this);

        mSwipeTarget.setLayoutManager(new LinearLayoutManager(activity));
        mSwipeTarget.setItemAnimator(new DefaultItemAnimator());
        mSwipeTarget.setAdapter(adapter);
        mSwipeLayout.setOnLoadMoreListener(this);
        mSwipeLayout.setOnRefreshListener(this);

        // Must run here, before onResume, because scheduleAutoScroll uses scrollHandler without a
        // null check.
        initScrollHandler();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is set only by accept. Once the view exists, refresh runs and then a
        // REFRESH news load.
        if (presenter != null) {
            presenter.refresh();
            // 直接加载数据
            presenter.loadNews(RecommendPresenter.REFRESH);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first auto-scroll step comes after 3 s. Later steps re-queue themselves every 5 s.
        scheduleAutoScroll(3000);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the image memory cache each time the fragment leaves the foreground.
        ImageUtils.clearMemoryCache(activity);
        cancelAutoScroll();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        cancelAutoScroll();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Quitting the looper drops any queued auto-scroll message. cancelAutoScroll has already
        // run in onDestroyView.
        if (scrollThread != null) {
            scrollThread.quit();
        }
    }


    @Override
    public void onLoadMore() {
        // LOAD_MORE requests the next page. onRefresh passes REFRESH.
        presenter.loadNews(RecommendPresenter.LOAD_MORE);
    }

    @Override
    public void onRefresh() {
        presenter.loadNews(RecommendPresenter.REFRESH);
    }

    @Override
    public void hideLoading() {
        if (mSwipeLayout != null) {
            if (mSwipeLayout.isLoadingMore())
                mSwipeLayout.finishLoadMore();
            if (mSwipeLayout.isRefreshing())
                mSwipeLayout.finishRefresh();
            dismissLoading();
        }
    }

    @Override
    public void setNoMoreData(boolean noMoreData) {
        if (mSwipeLayout != null) {
            mSwipeLayout.setNoMore(noMoreData);
        }
    }

    @Override
    public void showErrorView() {
        showEmptyView();
    }

    @Override
    public void onCurrentItemChanged(RecyclerView.ViewHolder viewHolder, int adapterPosition) {
        // Every current-item change the carousel reports moves the next step to 5 s later,
        // starting from the new position.
        cancelAutoScroll();
        currentPosition = adapterPosition;
        scheduleAutoScroll(5000);
    }

    @Override
    public void onItemClick(@NonNull NewsBean item, View v) {
        // isFastClick filters repeated taps. The view is stored on the item before the item is
        // passed as the extra.
        if (!ClickUtil.isFastClick() && v != null) {
            item.setViewAttribute(v);
            Intent intent = new Intent(getContext(), RecommendWebActivity.class);
            intent.putExtra("news_bean", item);
            startActivity(intent);
        }
    }

    @Override
    public void onBannerClick(BannerListBean.BannerBean item, View v) {
        if (!ClickUtil.isFastClick() && v != null) {
            item.setViewAttribute(v);
            Intent intent = new Intent(getContext(), RecommendWebActivity.class);
            intent.putExtra("banner_bean", item);
            startActivity(intent);
        }
    }


    private void initScrollHandler() {
        // Returns early while a live thread exists, so repeated initViews calls reuse one thread
        // and handler.
        if (scrollThread != null && scrollThread.isAlive()) {
            return;
        }
        scrollThread = new HandlerThread("banner");
        scrollThread.start();
        scrollHandler = new Handler(scrollThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // The carousel is touched only on the main thread. This background handler only
                // keeps the timing.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Example: with 10 banner items and currentPosition 9, the else branch
                        // jumps to 1 without animation and then smooth-scrolls there; from 4 it
                        // simply advances to 5.
                        if (currentPosition < bannerAdapter.getItemCount() - 1) {
                            currentPosition = currentPosition + 1;
                        } else {
                            currentPosition = 1;
                            discreteScrollView.scrollToPosition(currentPosition);
                        }
                        // No smooth scroll is made for an empty banner adapter.
                        if (bannerAdapter.getItemCount() != 0) {
                            discreteScrollView.smoothScrollToPosition(currentPosition);
                        }
                    }
                });

                // Re-queues the next step 5 s later, so the loop runs until cancelAutoScroll
                // removes the pending message.
                if (scrollHandler != null) {
                    scrollHandler.sendEmptyMessageDelayed(MSG_AUTO_SCROLL, 5000L);
                }
            }
        };
    }

    private void scheduleAutoScroll(int delay) {
        scrollHandler.sendEmptyMessageDelayed(MSG_AUTO_SCROLL, delay);
    }

    private void cancelAutoScroll() {
        if (scrollHandler != null) {
            scrollHandler.removeMessages(MSG_AUTO_SCROLL);
        }
    }

    public View getBannerView() {
        return discreteScrollView;
    }

    private void showEmptyView() {
        // Shows the error state only when no news rows exist. A null adapter counts as empty.
        if (mEmptyView != null && (null == adapter || adapter.getData().size() <= 0)) {
            mEmptyView.setVisibility(View.VISIBLE);
            mEmptyView.showErrorState();
            mEmptyView.setTryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry reloads both the first news page and the banner.
                    onRefresh();
                    presenter.loadBanner();
                }
            });
            if (mSwipeLayout != null) {
                mSwipeLayout.setRefreshEnabled(false);
                mSwipeLayout.setLoadMoreEnabled(false);
            }
        }
    }

    @Override
    public void showBanner(BannerListBean list) {
        if (list != null) {
            bannerAdapter.setBanner(list);
            int size = list.getListSize();
            // Example: with 4 banners the start is 4/2 - 2 + 60 = 60; with 5 it is 5/2 - 1 + 75 =
            // 76; two or fewer banners start at 0.
            if (size % 2 == 0) {
                currentPosition = size > 2 ? size / 2 - 2 + size * 15 : 0;
            } else {
                currentPosition = size > 2 ? size / 2 - 1 + size * 15 : 0;
            }
            discreteScrollView.scrollToPosition(currentPosition);
            // Sends an immediate auto-scroll step, which then re-queues itself every 5 s.
            scrollHandler.sendEmptyMessage(MSG_AUTO_SCROLL);
        }
    }

    @Override
    public void showNews(NewsListBean news) {
        if (adapter != null) {
            // Leaving the error state re-enables both gestures. If the swipe layout is already
            // unbound, the method returns before the data is set.
            if (mEmptyView != null && mEmptyView.getVisibility() == View.VISIBLE) {
                mEmptyView.setVisibility(View.GONE);
                if (mSwipeLayout == null)
                    return;
                mSwipeLayout.setRefreshEnabled(true);
                mSwipeLayout.setLoadMoreEnabled(true);
            }
            // Passes the first page to setData, while appendNews uses addAll for later pages.
            adapter.setData(news.getList());
        }
    }

    @Override
    public void appendNews(NewsListBean news) {
        if (adapter != null) {
            adapter.addAll(news.getList());
        }
    }


    @Override
    public void accept(RecommendPresenter presenter) {
        // A null presenter is ignored, so an existing presenter is never cleared.
        if (presenter != null) {
            this.presenter = presenter;
        }
    }
}
