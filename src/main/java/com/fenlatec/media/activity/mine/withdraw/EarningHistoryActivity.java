/*
 * Lists the user's withdrawal history page by page, with pull-to-refresh and load-more, and shows
 * the total amount withdrawn. loadHistory asks MineApi for page pageIndex of PAGE_SIZE records. On
 * success, page 1 replaces the adapter's data, later pages are appended, and then pageIndex
 * advances. onRefresh resets pageIndex to 1 before loading, while onLoadMore uses whatever value
 * the last success left, so this field carries the paging state between calls. Each success,
 * server-error or transport-error path that reaches stopRefreshing ends whichever swipe indicator
 * is running.
 */
package com.fenlatec.media.activity.mine.withdraw;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.fenlatec.media.R;
import com.fenlatec.media.base.BaseActivity;
import com.fenlatec.media.data.bean.OrderHistoryBean;
import com.fenlatec.media.data.http.RespCallback;
import com.fenlatec.media.data.http.mycenter.MineApi;
import com.fenlatec.media.views.SwipeLayout;
import com.fenlatec.media.widget.AutoToolbar;

import okhttp3.Call;

/**
 * 提现历史
 */
public class EarningHistoryActivity extends BaseActivity implements com.aspsine.swipetoloadlayout.OnLoadMoreListener, OnRefreshListener {

    @BindView(R.id.swipe_target)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_layout)
    SwipeLayout mSwipeLayout;
    @BindView(R.id.ib_black_back)
    ImageButton mIbBlackBack;
    @BindView(R.id.tv_total_money)
    TextView mTvTotalMoney;
    @BindView(R.id.view_line)
    View mViewLine;
    @BindView(R.id.title_text)
    TextView mTitleText;
    @BindView(R.id.toolbar)
    AutoToolbar mToolbar;

    /**
     * Number of records requested per page.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * Page to request next, counted from 1. For example, the first load uses 1 and leaves 2, so a
     * load-more asks for page 2 and leaves 3; a refresh sets it back to 1.
     */
    private int pageIndex = 1;

    private EarningHistoryAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarDarkFont();
        setContentView(R.layout.activity_history_record);
        initToolbarWithBack(mToolbar, false, getString(R.string.mine_history), false);
        initViews();
        initListeners();

        // First load of page 1 without a swipe gesture; no indicator is running yet, so
        // stopRefreshing has nothing to finish.
        loadHistory();
    }

    private void initViews() {

        mIbBlackBack.setVisibility(View.VISIBLE);
        mToolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        mViewLine.setVisibility(View.VISIBLE);
        mTitleText.setTextColor(ContextCompat.getColor(this, R.color.color_title));
        mIbBlackBack.setVisibility(View.VISIBLE);

        adapter = new EarningHistoryAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(adapter);
    }

    private void initListeners() {
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setOnLoadMoreListener(this);
    }

    @OnClick(R.id.ib_black_back)
    public void onClick() {
        // Closes the screen without setting a result.
        finish();
    }

    // refresh: reload from the first page
    @Override
    public void onRefresh() {
        pageIndex = 1;
        loadHistory();
    }

    // load the next page
    @Override
    public void onLoadMore() {
        loadHistory();
    }

    public void loadHistory() {
        MineApi.getUserOrderHistory(pageIndex, PAGE_SIZE, new RespCallback<OrderHistoryBean>() {
            @Override
            public void onServerError(int code, String msg, OrderHistoryBean data, int id) {
                handleServerError(code, msg, data, id);
            }

            @Override
            public void onSuccess(@Nullable OrderHistoryBean response) {
                handleSuccess(response);
            }

            public void handleSuccess(@Nullable OrderHistoryBean response) {
                // The views are checked as well as the response, so a response that arrives after
                // they are cleared is dropped and neither the list nor pageIndex changes.
                if (response != null && mSwipeLayout != null && mTvTotalMoney != null) {
                    stopRefreshing();
                    if (pageIndex == 1) {
                        adapter.setData(response);
                        // An empty first page turns off both refresh and load-more; a non-empty
                        // one turns them back on.
                        if (response.getLs().size() <= 0) {
                            setSwipeEnabled(false);
                        } else {
                            setSwipeEnabled(true);
                        }
                    } else {
                        adapter.appendData(response);
                    }
                    // A null or empty amount is shown as 0 inside the mine_all_withdraw string.
                    if (TextUtils.isEmpty(response.getAmount())) {
                        mTvTotalMoney.setText(getString(R.string.mine_all_withdraw, "0"));
                    } else {
                        mTvTotalMoney.setText(getString(R.string.mine_all_withdraw, response.getAmount() + ""));
                    }
                    // Advances only after a handled success, so a failed load-more asks for the
                    // same page again next time.
                    pageIndex++;
                }
            }

            public void handleServerError(int code, String msg, OrderHistoryBean data, int id) {
                // Server errors only stop the indicators; the list and pageIndex stay as they
                // were.
                stopRefreshing();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Code -200 gets a network-error toast and stops the swipe indicators; any other
                // code only stops the swipe indicators.
                if (id == -200) {
                    showToast(getString(R.string.mine_net_err));
                    stopRefreshing();
                } else {
                    stopRefreshing();
                }
            }
        });
    }

    /**
     * Turns both swipe gestures on or off together.
     */
    private void setSwipeEnabled(boolean enabled) {
        mSwipeLayout.setRefreshEnabled(enabled);
        mSwipeLayout.setLoadMoreEnabled(enabled);
    }

    /**
     * Finishes only the indicator that is actually running; the null check covers calls made after
     * the views are cleared.
     */
    public void stopRefreshing() {
        if (mSwipeLayout != null) {
            if (mSwipeLayout.isLoadingMore()) {
                mSwipeLayout.finishLoadMore();
            }
            if (mSwipeLayout.isRefreshing()) {
                mSwipeLayout.finishRefresh();
            }
        }
    }
}
