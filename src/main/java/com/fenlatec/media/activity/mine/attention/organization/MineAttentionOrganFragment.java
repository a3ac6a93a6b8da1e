/*
 * Shows the paged organization list in a RecyclerView inside a swipe layout, and passes
 * pull-to-refresh and load-more gestures to the presenter as TYPE_REFRESH and TYPE_LOAD_MORE. The
 * presenter must register through setPresenter before initViews, which starts the first refresh
 * and wires the gesture and item-click listeners. Presenter results arrive through the View
 * methods: showList replaces the items, appendList adds a page, and showEmptyView or showError
 * swap in the empty view. Tapping an item opens its detail screen.
 */
package com.fenlatec.media.activity.mine.attention.organization;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.fenlatec.media.R;
import com.fenlatec.media.activity.capital.organdetail.OrganizationDetailsActivity;
import com.fenlatec.media.activity.mine.attention.adapter.MineAttentionOrganAdapter;
import com.fenlatec.media.base.BaseFragment;
import com.fenlatec.media.data.bean.OrganizationListBean;
import com.fenlatec.media.views.CommonEmptyView;
import com.fenlatec.media.views.DividerItemDecoration;
import com.fenlatec.media.views.SwipeLayout;

public class MineAttentionOrganFragment extends BaseFragment implements OnLoadMoreListener, OnRefreshListener,
        MineAttentionOrganAdapter.OnOrganClickListener, MineAttentionOrganContract.View {

    @BindView(R.id.swipe_target)
    RecyclerView mSwipeTarget;
    @BindView(R.id.swipe_layout)
    SwipeLayout mSwipeLayout;
    @BindView(R.id.empty_view)
    CommonEmptyView mEmptyView;

    private LinearLayoutManager layoutManager;
    private MineAttentionOrganAdapter adapter;
    private MineAttentionOrganPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine_organ;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        layoutManager = new LinearLayoutManager(activity);
        mSwipeTarget.setLayoutManager(layoutManager);
        adapter = new MineAttentionOrganAdapter(activity);
        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        mDividerItemDecoration.setDrawable(ContextCompat.getDrawable(activity, R.drawable.divider_h8px));
        mSwipeTarget.addItemDecoration(mDividerItemDecoration);
        mSwipeTarget.setAdapter(adapter);
        // With no presenter at this point, nothing loads and no listeners are attached, so item
        // clicks, refresh and load more all stay inactive. onRefresh and onLoadMore use presenter
        // without a check and rely on this.
        if (presenter != null) {
            presenter.loadData(MineAttentionOrganPresenter.TYPE_REFRESH);
            setListeners();
        }
    }

    private void setListeners() {
        adapter.setOnOrganClickListener(this);
        mSwipeLayout.setOnLoadMoreListener(this);
        mSwipeLayout.setOnRefreshListener(this);
    }

    /**
     * Only the running indicator is stopped, because each request is either a refresh or a load
     * more. The null check skips all of this after unbind has nulled mSwipeLayout.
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
    public void showList(OrganizationListBean organizationListBean) {
        // A visible empty view means an earlier empty or error state. Hiding it turns back on the
        // gestures that updateEmptyState disabled.
        if (mEmptyView.getVisibility() == View.VISIBLE) {
            mEmptyView.setVisibility(View.GONE);
            if (mSwipeLayout == null) {
                return;
            }
            mSwipeLayout.setRefreshEnabled(true);
            mSwipeLayout.setLoadMoreEnabled(true);
        }
        // Replaces every item, because a refresh always starts again from page 1.
        adapter.setItems(organizationListBean.getList());
    }

    @Override
    public void appendList(OrganizationListBean list) {
        // The adapter exists only after initViews, and a page that arrives before then is dropped.
        if (adapter != null) {
            adapter.addAll(list.getList());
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
     * Null is ignored, so an existing presenter cannot be cleared through this method.
     */
    @Override
    public void setPresenter(MineAttentionOrganPresenter presenter) {
        if (presenter != null) {
            this.presenter = presenter;
        }
    }

    /**
     * Acts only when the adapter holds no items. An error after a list was shown keeps that list.
     * An error on an empty list shows the error state without a toolbar and turns off refresh and
     * load more until showList enables them again.
     */
    private void updateEmptyState() {
        if (adapter == null || adapter.getItems().size() <= 0) {
            mEmptyView.setVisibility(View.VISIBLE);
            mEmptyView.showErrorState();
            mEmptyView.hideToolbar();
            if (mSwipeLayout != null) {
                mSwipeLayout.setRefreshEnabled(false);
                mSwipeLayout.setLoadMoreEnabled(false);
            }
        }
    }

    @Override
    public void onLoadMore() {
        presenter.loadData(MineAttentionOrganPresenter.TYPE_LOAD_MORE);
    }

    @Override
    public void onRefresh() {
        presenter.loadData(MineAttentionOrganPresenter.TYPE_REFRESH);
    }

    /**
     * A null bean opens nothing. Otherwise the whole bean is passed to OrganizationDetailsActivity
     * under the extra key big_organ_bean.
     */
    @Override
    public void onOrganClick(OrganizationListBean.OrganListBean bean) {
        if (bean != null) {
            Intent intent = new Intent(activity, OrganizationDetailsActivity.class);
            intent.putExtra("big_organ_bean", bean);
            startActivity(intent);
        }
    }
}
