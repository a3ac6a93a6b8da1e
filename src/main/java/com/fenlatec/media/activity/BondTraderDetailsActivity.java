/*
 * Shows one person's profile header (poster, name, company and position, resume) from the
 * launching intent, and below it a paged list of that person's live sessions fetched by id, twenty
 * per request. onCreate runs initViews before initData, so the swipe layout's listener and the app
 * bar behavior are in place before the first request goes out. loadLives is the single request
 * path for the first load, load-more and retry, and only its success callback advances pageIndex
 * and appends to traderLives, the list the adapter shares. Tapping a row enters that live room; a
 * network failure with nothing loaded shows an error view offering retry or exit.
 */
package com.fenlatec.media.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.fenlatec.media.R;
import com.fenlatec.media.adapter.BondTraderDetailsAdapter;
import com.fenlatec.media.base.BaseActivity;
import com.fenlatec.media.callback.AppBarStateListener;
import com.fenlatec.media.callback.ChildClickListener;
import com.fenlatec.media.data.bean.BondTraderLiveListBean;
import com.fenlatec.media.data.http.RespCallback;
import com.fenlatec.media.data.http.mainiconenter.MainIconEnterApi;
import com.fenlatec.media.dialog2.EnterLiveRoomManager;
import com.fenlatec.media.image.ImageUtils;
import com.fenlatec.media.utils.DisplayUtils2;
import com.fenlatec.media.views.CommonEmptyView;
import com.fenlatec.media.views.EmptyRecyclerView;
import com.fenlatec.media.views.ExpandableTextView;
import com.fenlatec.media.views.SwipeLayout;
import com.fenlatec.media.widget.AutoAppBarLayout;
import com.fenlatec.media.widget.AutoCollapsingToolbarLayout;
import com.fenlatec.media.widget.AutoCoordinatorLayout;
import com.fenlatec.media.widget.AutoToolbar;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class BondTraderDetailsActivity extends BaseActivity implements View.OnClickListener, OnLoadMoreListener, ChildClickListener {

    private static final String TAG = "BTDetailsActivity";

    public static final String EXTRA_BIG_NAME_ID = "big_name_id";
    public static final String EXTRA_BIG_NAME_RESUME = "big_name_resume";
    public static final String EXTRA_BIG_NAME_POSTER = "big_name_poster";
    public static final String EXTRA_BIG_NAME = "big_name";

    public static final String EXTRA_BIG_NAME_POSITION = "big_name_position";
    public static final String EXTRA_BIG_NAME_COMPANY = "big_name_company";

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.title_text)
    TextView mTextTitle;

    @BindView(R.id.toolbar)
    AutoToolbar mToolbar;

    @BindView(R.id.collapsing_toolbar_layout)
    AutoCollapsingToolbarLayout mCollapsingToolbarLayout;

    @BindView(R.id.appbar_layout)
    AutoAppBarLayout mAppbarLayout;

    @BindView(R.id.swipe_target)
    EmptyRecyclerView mRecyclerView;

    @BindView(R.id.swipe_layout)
    SwipeLayout mSwipeLayout;

    @BindView(R.id.coordinator_layout)
    AutoCoordinatorLayout mCoordinatorLayout;

    @BindView(R.id.iv_poster)
    ImageView mIvPoster;

    @BindView(R.id.rl_personal_info)
    RelativeLayout mRlPersonInfo;

    @BindView(R.id.tv_job)
    TextView mTvJob;

    @BindView(R.id.tv_nickname)
    TextView mTvNickname;

    @BindView(R.id.empty_view)
    CommonEmptyView mCommonEmptyView;

    /**
     * Id sent with every list request; it stays 0 when the intent has no id extra.
     */
    private int bigNameId;
    private String resume;
    private String poster;

    /**
     * Page number, starting at 1. It holds the last page that loaded; onLoadMore requests the page
     * after it, so the first load asks for page 1 and the next for page 2.
     */
    private int pageIndex = 1;

    private BondTraderDetailsAdapter liveAdapter;
    private List<BondTraderLiveListBean.BondTraderLiveBean> traderLives;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_bond_view);

        initViews();
        initData();
    }

    private void initViews() {

        // Pull-to-refresh stays off for good; load-more starts off and is switched on only after a
        // page of at least 10 items arrives.
        mSwipeLayout.setRefreshEnabled(false);
        mSwipeLayout.setLoadMoreEnabled(false);
        mSwipeLayout.setOnLoadMoreListener(this);
        mIvBack.setOnClickListener(this);

        // Fixes the app bar height at 277 dp converted to pixels, replacing its previous layout
        // params.
        CoordinatorLayout.LayoutParams lp = new CoordinatorLayout.LayoutParams(
                CoordinatorLayout.LayoutParams.MATCH_PARENT, DisplayUtils2.dpToPxInt(277));

        mAppbarLayout.setLayoutParams(lp);
        // Collapsed shows the title in black with the dark back icon and dark status bar text; any
        // other state hides the title and uses the light back icon.
        mAppbarLayout.addOnOffsetChangedListener(new AppBarStateListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, AppBarState state) {
                if (state == AppBarState.COLLAPSED) {
                    mTextTitle.setVisibility(View.VISIBLE);
                    mTextTitle.setTextColor(ContextCompat.getColor(BondTraderDetailsActivity.this, R.color.black));
                    mIvBack.setImageResource(R.mipmap.icon_back_new);
                    setStatusBarDarkFont();
                } else {
                    mTextTitle.setVisibility(View.INVISIBLE);
                    mIvBack.setImageResource(R.mipmap.live_back);
                }
            }
        });
    }

    private void initData() {

        Intent intent = getIntent();
        if (intent != null) {

            bigNameId = intent.getIntExtra(EXTRA_BIG_NAME_ID, 0);
            resume = intent.getStringExtra(EXTRA_BIG_NAME_RESUME);
            poster = intent.getStringExtra(EXTRA_BIG_NAME_POSTER);

            String name = intent.getStringExtra(EXTRA_BIG_NAME);
            mRlPersonInfo.setVisibility(View.VISIBLE);

            ImageUtils.displayWithDefault(mIvPoster, poster);
            mTvNickname.setText(name);

            // Company and position are joined with no separator, e.g. "X" and "Y" give "XY".
            String jobStr = intent.getStringExtra(EXTRA_BIG_NAME_COMPANY) + intent.getStringExtra(EXTRA_BIG_NAME_POSITION);
            mTvJob.setText(jobStr);
            mTextTitle.setText(name);
        }


        // The list must exist before the adapter is built, because the adapter is given this same
        // list and loadLives later appends to it and calls notifyDataSetChanged.
        traderLives = new ArrayList<>();

        View headerView = getLayoutInflater().inflate(R.layout.header_bond_trader_details, mCoordinatorLayout, false);
        ExpandableTextView expandableTextView = (ExpandableTextView) headerView.findViewById(R.id.expandable_TextView);
        // The resume is set only when non-empty; otherwise the header text keeps its layout
        // default.
        if (!TextUtils.isEmpty(resume)) {
            expandableTextView.setText(resume);
        }
        liveAdapter = new BondTraderDetailsAdapter(this, headerView, traderLives, this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(liveAdapter);

        loadLives(pageIndex);
    }


    /**
     * pageIndex is set to startIndex only on success, so a failed request leaves the counter
     * unchanged and the next load-more asks for the same page again.
     */
    private void loadLives(final int startIndex) {
        showLoading2();

        MainIconEnterApi.getBigNameLiveLs(bigNameId, startIndex, 20, new RespCallback<BondTraderLiveListBean>() {

            @Override
            public void onSuccess(@Nullable BondTraderLiveListBean bean) {
                Log.d(TAG, "onSuccess");
                pageIndex = startIndex;
                dismissLoading();
                // A null or empty page ends paging: the footer is stopped and marked as having no
                // more, and the empty view is left as it was.
                if (bean == null || bean.getList() == null || bean.getList().size() == 0) {
                    finishRefresh();
                    mSwipeLayout.setNoMore(true);
                } else {

                    // A page of 10 or more items enables load-more; a shorter page never switches
                    // it back off.
                    if (bean.getList().size() >= 10) {
                        mSwipeLayout.setLoadMoreEnabled(true);
                    }
                    traderLives.addAll(bean.getList());
                    liveAdapter.notifyDataSetChanged();
                    finishRefresh();
                    mCommonEmptyView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onServerError(int errorCode, String errorMsg, BondTraderLiveListBean bean, int code) {
                Log.d(TAG, "onServerError code: " + errorCode + " message: " + errorMsg);
                dismissLoading();
                finishRefresh();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d(TAG, "onError: " + e.getMessage());
                dismissLoading();
                finishRefresh();
                // The error view appears only if nothing has loaded yet, so a failed load-more
                // keeps the rows already shown.
                showErrorIfEmpty();
            }
        });
    }

    private void showErrorIfEmpty() {

        if (traderLives == null || traderLives.size() <= 0) {
            mCommonEmptyView.setVisibility(View.VISIBLE);
            mCommonEmptyView.showToolbar();
            mCommonEmptyView.showErrorState();
            mCommonEmptyView.setTilte(R.string.trader_comment_bonds);
            mCommonEmptyView.setBackOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            mCommonEmptyView.setTryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    retryLoad();
                }
            });
        }
    }

    /**
     * Retry is offered only while the list is empty, and then no non-empty page has arrived, so
     * pageIndex is still 1 and this fetches the first page again.
     */
    private void retryLoad() {
        ImageUtils.displayWithDefault(mIvPoster, poster);
        loadLives(pageIndex);
    }

    /**
     * Stops the load-more footer only when a load-more is running; after the first load it does
     * nothing.
     */
    private void finishRefresh() {

        if (mSwipeLayout.isLoadingMore())
            mSwipeLayout.finishLoadMore();
    }

    @Override
    public void onChildClick(View view, int position) {

        // position is used directly as an index into traderLives, so it must be a data index that
        // does not count the header.
        BondTraderLiveListBean.BondTraderLiveBean bean = traderLives.get(position);
        new EnterLiveRoomManager(this).enterLiveRoom(bean.getLiveId());
    }

    @Override
    public void onLoadMore() {
        loadLives(pageIndex + 1);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:

                onBackPressed();
                break;
        }
    }

}
