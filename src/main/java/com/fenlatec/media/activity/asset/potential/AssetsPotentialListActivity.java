/*
 * Builds the list screen and pages it from a single counter. onCreate wires the RecyclerView, the
 * AssetPotentialAdapter and the swipe layout's refresh and load-more listeners, then makes the
 * first request. Every request goes through loadPotentials. Its callback stops any running
 * spinner, then replaces or extends the adapter's rows. It falls back to the empty or error view
 * only while the adapter holds no rows.
 */
package com.fenlatec.media.activity.asset.potential;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.fenlatec.media.R;
import com.fenlatec.media.activity.asset.adapter.AssetPotentialAdapter;
import com.fenlatec.media.base.BaseActivity;
import com.fenlatec.media.data.bean.AssetsPreDebtListBean;
import com.fenlatec.media.data.http.RespCallback;
import com.fenlatec.media.data.http.asset.AssetsApi;
import com.fenlatec.media.views.CommonEmptyView;
import com.fenlatec.media.views.SwipeLayout;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * The full paged list of pre-issue bonds, opened from the strip on the assets tab. Pull to refresh
 * replaces the list, load more appends the next page; a row opens AssetPotentialActivity.
 */
public class AssetsPotentialListActivity extends BaseActivity implements OnLoadMoreListener, OnRefreshListener {
    /**
     * Sent with every request as the page length.
     */
    private static final int pageSize = 10;
    /**
     * The next page to request. It advances only after a non-empty page arrives.
     */
    private int currentPage = 1;
    private SwipeLayout mSwipeLayout;
    private CommonEmptyView mEmptyView;
    private AssetPotentialAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_asset_potential_list);
        setStatusBarDarkFont();
        initToolbarWithBack((Toolbar) findViewById(R.id.toolbar), true, getString(R.string.asset_potential_list_title), false);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.swipe_target);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AssetPotentialAdapter();
        recyclerView.setAdapter(adapter);
        mEmptyView = (CommonEmptyView) findViewById(R.id.empty_view);
        mSwipeLayout = (SwipeLayout) findViewById(R.id.swipe_layout);
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setOnLoadMoreListener(this);
        // Type 0, so the first page replaces the adapter's contents and an empty answer shows the
        // empty state.
        loadPotentials(0);
    }

    /**
     * type 0 replaces the list, anything else appends.
     */
    private void loadPotentials(final int type) {
        Map<String, String> params = new HashMap<>();
        // The page is read when the request is built, so a refresh must reset currentPage before
        // calling this. Example: after pages 1 and 2 have arrived, currentPage is 3. If page 3
        // comes back empty it stays 3, and the next load more asks for page 3 again.
        params.put("pageIndex", "" + currentPage);
        params.put("pageSize", "" + pageSize);
        AssetsApi.getPreDebenturePage(params, new RespCallback<AssetsPreDebtListBean>() {
            @Override
            public void onSuccess(@Nullable AssetsPreDebtListBean data) {
                // Runs first on every outcome so neither spinner is left turning.
                finishLoading();
                if (data == null || data.getList() == null || data.getList().size() == 0) {
                    // An empty load more changes nothing. An empty first load or refresh asks for
                    // the empty state, which showEmpty skips when rows are already listed.
                    if (type == 0) {
                        showEmpty(false);
                    }
                    return;
                }
                currentPage++;
                mEmptyView.setVisibility(View.GONE);
                if (type == 0) {
                    adapter.setPotentials(data.getList());
                } else {
                    adapter.addPotentials(data.getList());
                }
            }

            @Override
            public void onServerError(int code, String msg, AssetsPreDebtListBean data, int id) {
                // A server error only stops the spinners; the list and the empty view keep their
                // state.
                finishLoading();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                finishLoading();
                // A failed load more, or a failed refresh over existing rows, leaves the list as
                // it is.
                if (type == 0 && adapter.getItemCount() == 0) {
                    showEmpty(true);
                }
            }
        });
    }

    private void showEmpty(boolean error) {
        // Guarding on the row count keeps a failed or empty refresh from covering rows that are
        // still listed.
        if (mEmptyView == null || adapter.getItemCount() > 0) {
            return;
        }
        mEmptyView.setVisibility(View.VISIBLE);
        mEmptyView.hideToolbar();
        if (error) {
            mEmptyView.showErrorState();
            mEmptyView.setTryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The retry goes through onRefresh so the page counter restarts at 1.
                    onRefresh();
                }
            });
        } else {
            mEmptyView.showEmptyState();
        }
    }

    private void finishLoading() {
        if (mSwipeLayout == null) return;
        if (mSwipeLayout.isLoadingMore()) {
            mSwipeLayout.finishLoadMore();
        }
        if (mSwipeLayout.isRefreshing()) {
            mSwipeLayout.finishRefresh();
        }
    }

    @Override
    public void onRefresh() {
        currentPage = 1;
        loadPotentials(0);
    }

    @Override
    public void onLoadMore() {
        loadPotentials(1);
    }
}
