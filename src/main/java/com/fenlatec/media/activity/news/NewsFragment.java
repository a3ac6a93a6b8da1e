/*
 * Shows a news feed whose first list row is a horizontally paged banner, with pull-to-refresh and
 * load-more below it. The presenter does the loading and calls back into the view methods
 * (showBanner, showNewsList, appendNewsList, onLoadFinished, onLoadError). Banner auto-scroll runs
 * as a self-repeating message on a background HandlerThread whose handler posts each step back to
 * the main thread. Lifecycle callbacks start, pause and finally stop that loop. initView must run
 * before onResume or showBanner because bannerHandler is used there without a null check, and
 * setPresenter must have run before onViewCreated.
 */
package com.fenlatec.media.activity.news;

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
import com.fenlatec.media.utils.ClickUtils;
import com.fenlatec.media.views.CommonEmptyView;
import com.fenlatec.media.views.SwipeLayout;

public class NewsFragment extends BaseFragment implements OnLoadMoreListener, OnRefreshListener,
        DiscreteScrollView.CurrentItemChangeListener, NewsContract.NewsView,
        NewsRecommendAdapter.OnNewsClickListener, BannerAdapter.OnBannerClickListener {

    /**
     * Starts empty; showBanner later swaps in the real list through setData.
     */
    private BannerAdapter bannerAdapter;
    private DiscreteScrollView bannerView;

    private NewsRecommendAdapter recommendAdapter;
    private NewsPresenter presenter;

    private static final int BANNER_SCROLL_WHAT = 0x110;
    /**
     * mainHandler runs the banner steps on the UI thread; bannerHandler is created in
     * initBannerHandler and nulled in onDestroy.
     */
    private Handler bannerHandler,mainHandler=new Handler(Looper.getMainLooper());
    private HandlerThread bannerThread;

    @BindView(R.id.swipe_target) RecyclerView mSwipeTarget;
    @BindView(R.id.swipe_layout) SwipeLayout mSwipeLayout;
    @BindView(R.id.empty_view) CommonEmptyView mEmptyView;

    /**
     * Index of the banner item shown; it is only read and written on the main thread, since the
     * background handler posts its work to mainHandler.
     */
    private int currentPosition=0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_news;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        BannerListBean bannerBeanList = new BannerListBean();
        bannerAdapter = new BannerAdapter(bannerBeanList, this);

        // The banner row is inflated separately and handed to NewsRecommendAdapter, which shows it
        // as the list's header.
        LinearLayout layout = (LinearLayout) LayoutInflater.from(mContext)
                .inflate(R.layout.header_banner_item, (FrameLayout) mRootView, false);
        bannerView = (DiscreteScrollView) layout.getChildAt(0);
        bannerView.setCurrentItemChangeListener(this);
        bannerView.setItemTransitionTimeMillis(180);
        bannerView.setItemTransformer(new ScaleTransformer.Builder().setMinScale(0.88f).isScalex(false).build());
        bannerView.setAdapter(bannerAdapter);

        recommendAdapter = new NewsRecommendAdapter(layout, this);
        mSwipeTarget.setLayoutManager(new LinearLayoutManager(mContext));
        mSwipeTarget.setItemAnimator(new DefaultItemAnimator());
        mSwipeTarget.setAdapter(recommendAdapter);
        mSwipeLayout.setOnLoadMoreListener(this);
        mSwipeLayout.setOnRefreshListener(this);
        initBannerHandler();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The initial load and onRefresh both pass 0, while onLoadMore passes 1.
        presenter.start();
        presenter.loadNews(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first auto-step comes 3 s after resuming, then every 5 s from the loop in
        // initBannerHandler.
        startBannerDelay(3000);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only pending steps are removed; the thread stays alive so onResume can restart the loop.
        cancelBannerMessages();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        cancelBannerMessages();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // bannerHandler is nulled so later cancelBannerMessages calls do nothing; quitting the
        // thread then ends its looper.
        if (bannerHandler != null) {
            bannerHandler.removeMessages(BANNER_SCROLL_WHAT);
            bannerHandler = null;
        }
        if (bannerThread!=null){
            bannerThread.quit();
        }
    }

    @Override
    public void onLoadMore() {
        presenter.loadNews(1);
    }

    @Override
    public void onRefresh() {
        presenter.loadNews(0);
    }

    @Override
    public void onLoadFinished() {
        // mSwipeLayout is null after the views are unbound, so a late callback must not touch it;
        // only the active mode (refresh or load-more) is stopped.
        if (mSwipeLayout != null) {
            if (mSwipeLayout.isRefreshState()) {
                mSwipeLayout.stopRefresh();
            }
            if (mSwipeLayout.isLoadMoreState()) {
                mSwipeLayout.stopLoadMore();
            }
            hideLoading();
        }
    }

    @Override
    public void setLoadMoreEmpty(boolean empty) {
        if (mSwipeLayout != null) {
            mSwipeLayout.setLoadMoreEmpty(empty);
        }
    }

    @Override
    public void onLoadError() {
        showEmptyView();
    }

    @Override
    public void onCurrentItemChanged(RecyclerView.ViewHolder viewHolder, int currentPosition) {
        // Each page change, swiped or automatic, restarts the 5 s countdown from the new position,
        // so a manual swipe is never followed straight away by an auto-step.
        cancelBannerMessages();
        this.currentPosition = currentPosition;
        startBannerDelay(5000);
    }

    @Override
    public void onNewsClick(@NonNull NewsBean bean, View view) {
        // Rapid repeated taps and calls without a view are ignored so only one detail screen
        // opens.
        if (ClickUtils.isFastClick() || view==null)
            return;

        bean.setViewAttribute(view);
        Intent intent=new Intent(getContext(), NewsWebActivity.class);
        // News items use the "news_bean" extra and banners use "banner_bean", so the opened screen
        // can tell the two sources apart.
        intent.putExtra("news_bean", bean);
        startActivity(intent);
    }

    @Override
    public void onBannerClick(BannerListBean.BannerBean bean, View view) {
        if (ClickUtils.isFastClick() || view==null)
            return;

        bean.setViewAttribute(view);
        Intent intent=new Intent(getContext(),NewsWebActivity.class);
        intent.putExtra("banner_bean",bean);
        startActivity(intent);
    }

    private void initBannerHandler() {
        // Quits any earlier banner thread so a second initView does not leave two loops running.
        if (bannerThread != null) {
            bannerThread.quit();
        }
        bannerThread = new HandlerThread("banner");
        bannerThread.start();
        bannerHandler =new Handler(bannerThread.getLooper()){
            @Override
            public void handleMessage(Message msg) {
                // Views may only be touched on the main thread, so the scroll step is posted there
                // while the background thread only does the timing.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Advances one item; after the last one it jumps without animation to
                        // index 1. Example: with 10 items at position 9 it jumps to 1 and
                        // smooth-scrolls to 1.
                        if (currentPosition < bannerAdapter.getItemCount() - 1) {
                            currentPosition++;
                        } else {
                            currentPosition = 1;
                            bannerView.scrollToPosition(currentPosition);
                        }
                        if (bannerAdapter.getItemCount()!=0){
                            bannerView.smoothScrollToPosition(currentPosition);
                        }
                    }
                });
                // Re-sends itself, so the loop runs every 5 s until the messages are removed.
                sendEmptyMessageDelayed(BANNER_SCROLL_WHAT, 5000);
            }
        };

    }

    private void startBannerDelay(int delay) {
        bannerHandler.sendEmptyMessageDelayed(BANNER_SCROLL_WHAT, delay);
    }

    private void cancelBannerMessages() {
        if (bannerHandler != null) {
            bannerHandler.removeMessages(BANNER_SCROLL_WHAT);
        }
    }

    private void showEmptyView() {
        // The error page appears only when no news has been shown yet; if items exist they stay on
        // screen.
        if (mEmptyView != null && (recommendAdapter == null || recommendAdapter.getData().size() <= 0)) {
            mEmptyView.setVisibility(View.VISIBLE);
            mEmptyView.showError();
            mEmptyView.setTryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Retry reloads the list through onRefresh and also asks the presenter to
                    // reload.
                    onRefresh();
                    presenter.reload();
                }
            });
            //显示错误页面时禁止上拉下拉动作
            if (mSwipeLayout != null) {
                mSwipeLayout.setRefreshEnabled(false);
                mSwipeLayout.setLoadMoreEnabled(false);
            }
        }
    }

    @Override
    public void showBanner(BannerListBean list) {
        if (list != null) {
            bannerAdapter.setData(list);
            int size = list.getListSize();

            int scrollIndex = 0;
            // Picks a start index far into the adapter. Example: size 4 gives 4/2-2+60 = 62, size
            // 5 gives 5/2-1+75 = 76, and any size of 2 or less gives 0.
            if (size % 2 == 0) {
                scrollIndex = size > 2 ? (size / 2) - 2 + size * 15 : 0;
            } else {
                scrollIndex = size > 2 ? (size / 2) -1 + size * 15 : 0;
            }
            currentPosition =  scrollIndex;
            bannerView.scrollToPosition(currentPosition);
            // Sends an immediate step, which also starts the 5 s repeat.
            bannerHandler.sendEmptyMessage(BANNER_SCROLL_WHAT);
        }
    }

    @Override
    public void showNewsList(NewsListBean list) {
        if (recommendAdapter != null) {
            // Gestures were disabled when the error page was shown, so they are re-enabled once
            // data arrives.
            if (mEmptyView != null && mEmptyView.getVisibility() == View.VISIBLE) {
                mEmptyView.setVisibility(View.GONE);
                if (mSwipeLayout == null) return;
                mSwipeLayout.setRefreshEnabled(true);
                mSwipeLayout.setLoadMoreEnabled(true);
            }
            recommendAdapter.setData(list.getList());
        }
    }

    @Override
    public void appendNewsList(NewsListBean list) {
        if (recommendAdapter != null) {
            // Adds the page to the rows already present, unlike showNewsList, which replaces them.
            recommendAdapter.addData(list.getList());
        }
    }

    @Override
    public void setPresenter(NewsPresenter presenter) {
        // A null presenter is ignored, so any presenter set earlier is kept.
        if (presenter != null) {
            this.presenter = presenter;
        }
    }
}
