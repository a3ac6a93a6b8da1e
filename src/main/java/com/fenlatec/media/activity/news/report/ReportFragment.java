/*
 * Shows a paged list of reports in a swipe layout with pull-to-refresh and load-more, acting as
 * the view for ReportPresenter. Swipe gestures call loadReports with REFRESH or LOAD_MORE. The
 * presenter answers through showReports, appendReports, setNoMoreData, finishLoading and
 * showEmptyView. The presenter arrives through setPresenter, and onViewCreated starts the first
 * load only when one is already set. Tapping an item opens RecommendWebActivity with the tapped
 * report.
 */
package com.fenlatec.media.activity.news.report;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.fenlatec.media.R;
import com.fenlatec.media.activity.news.adapter.OrganizationVPAdapter;
import com.fenlatec.media.activity.news.recommend.RecommendWebActivity;
import com.fenlatec.media.base.BaseFragment;
import com.fenlatec.media.data.bean.ReportBean;
import com.fenlatec.media.data.bean.ReportListBean;
import com.fenlatec.media.utils.ClickUtil;
import com.fenlatec.media.views.CommonEmptyView;
import com.fenlatec.media.views.SwipeLayout;

public class ReportFragment extends BaseFragment implements OnLoadMoreListener, OnRefreshListener, OrganizationVPAdapter.OnOrganizationClickListener, ReportContract.View2 {

    private static final String TAG = "ReportFragment";

    @BindView(R.id.swipe_target)
    RecyclerView mSwipeTarget;
    @BindView(R.id.swipe_layout)
    SwipeLayout mSwipeLayout;
    @BindView(R.id.empty_view)
    CommonEmptyView mEmptyView;

    private OrganizationVPAdapter mAdapter;
    private ReportPresenter mPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_vp_organization;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mPresenter != null) {
            // Called before the first load, which is requested as a REFRESH so that paging starts
            // at page 1.
            mPresenter.refresh();
            mPresenter.loadReports(ReportPresenter.REFRESH);
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mAdapter = new OrganizationVPAdapter();
        mSwipeTarget.setLayoutManager(new LinearLayoutManager(activity));
        mSwipeTarget.setItemAnimator(new DefaultItemAnimator());
        mSwipeTarget.setAdapter(mAdapter);

        // Item taps come back to this fragment through onOrganizationClick.
        mAdapter.setListener(this);

        mSwipeLayout.setOnLoadMoreListener(this);
        mSwipeLayout.setOnRefreshListener(this);
    }

    @Override
    public void finishLoading() {
        if (mSwipeLayout != null) {
            // Both states are checked because finishLoading is used to end whichever request was
            // running, refresh or load-more.
            if (mSwipeLayout.isRefreshing()) {
                mSwipeLayout.finishRefresh();
            }
            if (mSwipeLayout.isLoadingMore()) {
                mSwipeLayout.finishLoadMore();
            }
            dismissLoading();
        }
    }

    @Override
    public void showReports(ReportListBean result) {
        if (mAdapter != null) {
            // If an earlier failure left the empty view showing, it is hidden and swipe gestures
            // are turned back on before the list is replaced.
            if (mEmptyView != null && mEmptyView.getVisibility() == View.VISIBLE) {
                mEmptyView.setVisibility(View.GONE);
                // When the swipe layout is already unbound, this returns before setting any data.
                if (mSwipeLayout == null) {
                    return;
                }
                mSwipeLayout.setRefreshEnabled(true);
                mSwipeLayout.setLoadMoreEnabled(true);
            }
            // Replaces the whole list, unlike appendReports, which adds to it.
            mAdapter.setData(result.getList());
        }
    }

    @Override
    public void appendReports(ReportListBean result) {
        if (mAdapter != null) {
            mAdapter.addAll(result.getList());
        }
    }

    @Override
    public void showEmptyView() {
        updateEmptyView();
    }

    private void updateEmptyView() {
        // The empty state appears only when nothing is listed, so a failed load-more keeps the
        // existing items. Swipes stay disabled until showReports turns them back on.
        if (mAdapter == null || mAdapter.getData().size() <= 0) {
            if (mEmptyView != null) {
                mEmptyView.setVisibility(View.VISIBLE);
                mEmptyView.showErrorState();
            }
            if (mSwipeLayout != null) {
                mSwipeLayout.setRefreshEnabled(false);
                mSwipeLayout.setLoadMoreEnabled(false);
            }
        }
    }

    @Override
    public void setNoMoreData(boolean noMoreData) {
        if (mSwipeLayout != null) {
            mSwipeLayout.setNoMore(noMoreData);
        }
    }

    @Override
    public void setPresenter(ReportPresenter presenter) {
        // A null presenter is ignored and the current one is kept.
        if (presenter != null) {
            mPresenter = presenter;
        }
    }

    @Override
    public void onOrganizationClick(@NonNull ReportBean bean, View view) {
        // Repeated taps that ClickUtil judges too fast are dropped, as are taps that come without
        // a view.
        if (!ClickUtil.isFastClick() && view != null) {
            // setViewAttribute is called with the tapped view before the bean is passed as the
            // organ_bean extra.
            bean.setViewAttribute(view);
            Intent intent = new Intent(getContext(), RecommendWebActivity.class);
            intent.putExtra("organ_bean", bean);
            startActivity(intent);
        }
    }

    @Override
    public void onLoadMore() {
        mPresenter.loadReports(ReportPresenter.LOAD_MORE);
    }

    @Override
    public void onRefresh() {
        mPresenter.loadReports(ReportPresenter.REFRESH);
    }
}
