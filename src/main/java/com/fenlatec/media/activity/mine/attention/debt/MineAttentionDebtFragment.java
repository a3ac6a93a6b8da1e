/*
 * Shows the paged list in a RecyclerView inside a swipe layout, and passes pull-to-refresh and
 * load-more gestures to the presenter as TYPE_REFRESH and TYPE_LOAD_MORE. The presenter registers
 * itself through setPresenter, and it must do so before initViews, which starts the first refresh
 * and attaches the gesture listeners. Results come back through the View methods: showList
 * replaces the items, appendList adds a page, and showEmptyView or showError swap in the empty
 * view.
 */
package com.fenlatec.media.activity.mine.attention.debt;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.fenlatec.media.R;
import com.fenlatec.media.activity.mine.attention.adapter.MineAttentionDebtAdapter;
import com.fenlatec.media.base.BaseFragment;
import com.fenlatec.media.data.bean.AssetsListBean;
import com.fenlatec.media.views.CommonEmptyView;
import com.fenlatec.media.views.DividerItemDecoration;
import com.fenlatec.media.views.SwipeLayout;

public class MineAttentionDebtFragment extends BaseFragment implements OnLoadMoreListener, OnRefreshListener,
        MineAttentionDebtContract.View {

    @BindView(R.id.swipe_target)
    RecyclerView mSwipeTarget;
    @BindView(R.id.swipe_layout)
    SwipeLayout mSwipeLayout;
    @BindView(R.id.empty_view)
    CommonEmptyView mEmptyView;

    private MineAttentionDebtAdapter adapter;
    private LinearLayoutManager layoutManager;
    private MineAttentionDebtPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine_debt;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        layoutManager = new LinearLayoutManager(activity);
        mSwipeTarget.setLayoutManager(layoutManager);
        adapter = new MineAttentionDebtAdapter(activity);
        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        mDividerItemDecoration.setDrawable(ContextCompat.getDrawable(activity, R.drawable.divider_h8px));
        mSwipeTarget.addItemDecoration(mDividerItemDecoration);
        mSwipeTarget.setAdapter(adapter);
        // With no presenter at this point, no first page is requested and no swipe listeners are
        // attached. onRefresh and onLoadMore use presenter without a check, so they can only run
        // once it is set.
        if (presenter != null) {
            presenter.loadData(MineAttentionDebtPresenter.TYPE_REFRESH);
            setListeners();
        }
    }

    private void setListeners() {
        mSwipeLayout.setOnLoadMoreListener(this);
        mSwipeLayout.setOnRefreshListener(this);
    }

    /**
     * Each request is either a refresh or a load more, so only the indicator that is running gets
     * stopped. The null check skips all of this once unbind has cleared the bound views.
     */
    @Override
    public void finishLoading() {
        if (mSwipeLayout != null) {
            if (mSwipeLayout.isLoadingMore()) mSwipeLayout.finishLoadMore();
            if (mSwipeLayout.isRefreshing()) mSwipeLayout.finishRefresh();
            dismissLoading();
        }
    }

    @Override
    public void showList(AssetsListBean assetsListBean) {
        // A visible empty view marks an earlier empty or error state. Leaving that state turns
        // back on the gestures that updateEmptyState switched off.
        if (mEmptyView.getVisibility() == View.VISIBLE) {
            mEmptyView.setVisibility(View.GONE);
            if (mSwipeLayout == null) {
                return;
            }
            mSwipeLayout.setRefreshEnabled(true);
            mSwipeLayout.setLoadMoreEnabled(true);
        }
        // Replaces the whole list, because a refresh always restarts from page 1.
        adapter.setItems(assetsListBean.getList());
    }

    @Override
    public void appendList(AssetsListBean assetsListBean) {
        // The adapter is null until initViews runs, and a page that arrives earlier is dropped.
        if (adapter != null) {
            adapter.addAll(assetsListBean.getList());
        }
    }

    @Override
    public void showError() {
        updateEmptyState();
    }

    @Override
    public void setNoMoreData(boolean noMoreData) {
        if (mSwipeLayout != null) {
            mSwipeLayout.setNoMore(noMoreData);
        }
    }

    @Override
    public void showEmptyView() {
        mEmptyView.setVisibility(View.VISIBLE);
        mEmptyView.hideToolbar();
        mEmptyView.showEmptyState();
    }

    /**
     * A null argument is ignored, so this never clears a presenter that is already set.
     */
    @Override
    public void setPresenter(MineAttentionDebtPresenter presenter) {
        if (presenter != null) {
            this.presenter = presenter;
        }
    }

    /**
     * Acts only when nothing is listed. An error after items were shown leaves them in place. An
     * error on an empty list shows the error state and disables refresh and load more, and only
     * showList turns them on again.
     */
    private void updateEmptyState() {
        if (adapter == null || adapter.getItemCount() <= 0) {
            mEmptyView.setVisibility(View.VISIBLE);
            mEmptyView.showErrorState();
            if (mSwipeLayout != null) {
                mSwipeLayout.setRefreshEnabled(false);
                mSwipeLayout.setLoadMoreEnabled(false);
            }
        }
    }

    @Override
    public void onLoadMore() {
        presenter.loadData(MineAttentionDebtPresenter.TYPE_LOAD_MORE);
    }

    @Override
    public void onRefresh() {
        presenter.loadData(MineAttentionDebtPresenter.TYPE_REFRESH);
    }
}
