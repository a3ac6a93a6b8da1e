/*
 * Shows a paged list of asset news in a swipe layout that supports pull-to-refresh and load-more.
 * onCreate sets the layout, configures the toolbar and RecyclerView, and requests the first page
 * before registering this activity as both swipe listeners. Every request goes through loadNews,
 * whose callback always ends the spinners through stopLoading. On a non-empty page it either
 * replaces or appends the adapter contents and advances currentPage. currentPage is the one piece
 * of paging state shared by refresh, load-more and the callback.
 */
package com.fenlatec.media.activity.asset.news;

import jp.wasabeef.recyclerview.animators.ScaleInAnimator;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.fenlatec.media.R;
import com.fenlatec.media.activity.asset.adapter.AssetNewsAdapter;
import com.fenlatec.media.base.BaseActivity;
import com.fenlatec.media.data.bean.AssetsNewsListBean;
import com.fenlatec.media.data.http.RespCallback;
import com.fenlatec.media.data.http.asset.AssetsApi;
import com.fenlatec.media.views.SwipeLayout;
import com.fenlatec.media.widget.AutoToolbar;
import com.fenlatec.media.widget.PagerEnabledSlidingPaneLayout;

import okhttp3.Call;

public class AssetNewsActivity extends BaseActivity implements OnLoadMoreListener, OnRefreshListener {
    /**
     * Items requested per page, sent unchanged with every request.
     */
    private static final int pageSize = 10;
    /**
     * Next page to request, starting at 1. Only a non-empty response advances it, so an empty or
     * failed load-more asks for the same page again.
     */
    private int currentPage = 1;
    @BindView(R.id.ib_black_back)
    ImageButton mIvBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, which configures its views.
        setContentView(R.layout.activity_asset_news_acitivity);
        initViews();
        setListeners();
    }

    private void initViews() {
        initToolbarWithBack(mToolbar, false, getString(R.string.asset_news_success), false);
        mToolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        mTitleText.setTextColor(ContextCompat.getColor(this, R.color.color_17181a));
        mIvBack.setVisibility(View.VISIBLE);
        mToolbar.setVisibility(View.VISIBLE);
        mViewLine.setVisibility(View.VISIBLE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new ScaleInAnimator());
        // The adapter has to exist before loadFirstPage below starts the first request, because the
        // response is written into it.
        adapter = new AssetNewsAdapter();
        mRecyclerView.setAdapter(adapter);
        loadFirstPage();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.statusBarView(R.id.top_view).statusBarDarkFont(true, 0.2f).init();
    }

    @BindView(R.id.toolbar)
    AutoToolbar mToolbar;
    @BindView(R.id.swipe_target)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_layout)
    SwipeLayout mSwipeLayout;
    @BindView(R.id.slidingpanellayout)
    PagerEnabledSlidingPaneLayout mSlidingpanellayout;
    @BindView(R.id.title_text)
    TextView mTitleText;
    @BindView(R.id.view_line)
    View mViewLine;

    /**
     * The first load uses type 0, so its page replaces whatever the adapter holds.
     */
    private void loadFirstPage() {
        disableOverhang(mSlidingpanellayout);
        loadNews(0);
    }

    private AssetNewsAdapter adapter;

    private void setListeners() {
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setOnLoadMoreListener(this);
        mSwipeLayout.setLoadMoreEnabled(true);
        mSwipeLayout.setRefreshEnabled(true);
    }

    @OnClick(R.id.ib_black_back)
    public void onClick() {
        finish();
    }

    public void loadNews(final int type) {
        AssetsApi.getNewsList(currentPage, pageSize, new RespCallback<AssetsNewsListBean>() {

            @Override
            public void onServerError(int code, String message, AssetsNewsListBean bean, int id) {
                handleFailure(code, message, bean, id);
            }

            @Override
            public void onSuccess(@Nullable AssetsNewsListBean assetsNewsListBean) {
                handleSuccess(assetsNewsListBean);
            }

            public void handleSuccess(@Nullable AssetsNewsListBean assetsNewsListBean) {
                stopLoading();
                // stopLoading runs first so spinners end even on an empty page. Returning before
                // currentPage++ leaves the page number unchanged when nothing came back.
                if (assetsNewsListBean == null || assetsNewsListBean.getList().size() == 0) return;
                // After the first page loads, currentPage goes from 1 to 2, so the next load-more
                // asks for page 2 and a non-empty result moves it to 3.
                currentPage++;
                // type 0 replaces the list, anything else appends
                if (type == 0) {
                    adapter.setNews(assetsNewsListBean.getList());
                } else {
                    adapter.addNews(assetsNewsListBean.getList());
                }


            }

            // Server errors, like transport errors in onError, only end loading; neither the page
            // number nor the adapter changes.
            public void handleFailure(int code, String message, AssetsNewsListBean assetsNewsListBean, int id) {
                stopLoading();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                stopLoading();
            }
        });
    }

    public void stopLoading() {
        // A response arriving after the bindings are cleared finds mSwipeLayout null; returning
        // here also skips dismissLoading.
        if (mSwipeLayout == null) return;
        // Each finish call is guarded by its own state check, so this one routine serves both the
        // refresh and load-more paths.
        if (mSwipeLayout.isLoadingMore()) {
            mSwipeLayout.finishLoadMore();
        }
        if (mSwipeLayout.isRefreshing()) {
            mSwipeLayout.finishRefresh();
        }
        dismissLoading();
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 before a type 0 load restarts paging: page 1 replaces the list, and a
        // non-empty result sets currentPage to 2.
        currentPage = 1;
        loadNews(0);
    }

    @Override
    public void onLoadMore() {
        // Type 1 appends the page numbered by currentPage without resetting it.
        loadNews(1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is cleared before fixInputMethodLeak, and that call runs only when the pane
        // reference was still set.
        if (mSlidingpanellayout != null) {
            mSlidingpanellayout = null;
            fixInputMethodLeak();
        }
    }

}
