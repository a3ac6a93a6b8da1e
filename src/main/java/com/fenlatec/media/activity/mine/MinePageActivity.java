/*
 * Shows the signed-in user's own home feed. MineApi.getOtherPeopleHome is called with
 * Global.getUserId(), a page size of 10 and the lastMinId cursor, and the results fill peopleList,
 * which UserProfileAdapter renders. Refresh resets the cursor to 0 so the next success replaces
 * the list, while load-more continues from the cursor returned by the last response. An empty list
 * shows CommonEmptyView, a scroll listener reveals a back-to-top button after two screen heights,
 * and activity results are forwarded to the adapter.
 */
package com.fenlatec.media.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.fenlatec.media.R;
import com.fenlatec.media.adapter.UserProfileAdapter;
import com.fenlatec.media.base.BaseActivity;
import com.fenlatec.media.data.bean.PeopleHomeList;
import com.fenlatec.media.data.http.Global;
import com.fenlatec.media.data.http.RespCallback;
import com.fenlatec.media.data.http.mycenter.MineApi;
import com.fenlatec.media.utils.DisplayUtils2;
import com.fenlatec.media.views.CommonEmptyView;
import com.fenlatec.media.views.DividerItemDecoration;
import com.fenlatec.media.views.SwipeLayout;
import com.fenlatec.media.widget.AutoToolbar;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class MinePageActivity extends BaseActivity implements View.OnClickListener, OnLoadMoreListener,
        OnRefreshListener {

    @BindView(R.id.swipe_target)
    RecyclerView recycleView;

    /**
     * Handed to the adapter through setData and edited in place, with each change followed by
     * notifyDataSetChanged.
     */
    List<PeopleHomeList.PeopleHomeBean> peopleList = new ArrayList<>();
    UserProfileAdapter adapter = null;
    @BindView(R.id.toolbar)
    AutoToolbar toolbar;
    @BindView(R.id.swipe_layout)
    SwipeLayout swipeLayout;

    /**
     * Paging cursor: 0 means load from the top and clear the list; otherwise it holds the minId
     * from the last non-null response.
     */
    private long lastMinId = 0;

    @BindView(R.id.ib_back)
    ImageButton mIbBack;
    @BindView(R.id.view_line)
    View mViewLine;
    @BindView(R.id.title_text)
    TextView mTitleText;
    @BindView(R.id.ib_black_back)
    ImageButton mIbBlackBack;

    private long userId = 0;

    @BindView(R.id.empty_view)
    CommonEmptyView emptyView;
    /**
     * Running sum of vertical scroll deltas, never below 0; it drives the visibility of topButton.
     */
    private int scrolledDistance = 0;

    @BindView(R.id.btn_top)
    ImageButton topButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarDarkFont();
        setContentView(R.layout.activity_mine_page);
        initViews();
    }

    private void initViews() {
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        initToolbarWithBack(toolbar, false, "我的主页", false);
        mViewLine.setVisibility(View.VISIBLE);
        mTitleText.setTextColor(ContextCompat.getColor(this, R.color.color_17181a));
        mIbBlackBack.setVisibility(View.VISIBLE);

        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.addItemDecoration(new DividerItemDecoration(MinePageActivity.this, DividerItemDecoration.VERTICAL));
        adapter = new UserProfileAdapter(MinePageActivity.this);
        adapter.setData(peopleList);
        recycleView.setAdapter(adapter);

        mIbBlackBack.setOnClickListener(MinePageActivity.this);
        swipeLayout.setOnRefreshListener(MinePageActivity.this);
        swipeLayout.setOnLoadMoreListener(MinePageActivity.this);
        // Read before loadFeed runs at the end of initViews, so the first request already has the
        // id.
        userId = Global.getUserId();

        // show the back-to-top button once scrolled past two screen heights
        recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Example: on a 1920px-tall screen, the button appears once the sum exceeds 3840
                // and hides again below it. The clamp keeps upward overscroll from driving the sum
                // negative.
                scrolledDistance = Math.max(0, scrolledDistance + dy);
                if (scrolledDistance > DisplayUtils2.getScreenHeight() * 2) {
                    topButton.setVisibility(View.VISIBLE);
                } else {
                    topButton.setVisibility(View.GONE);
                }

            }
        });

        topButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recycleView.smoothScrollToPosition(0);
                // Zeroing here means the smooth scroll's upward deltas are clamped at 0, so the
                // button stays hidden on the way up.
                scrolledDistance = 0;
                topButton.setVisibility(View.GONE);
            }
        });

        // The loading view is dismissed in stopRefreshing, whichever way the request ends.
        showLoading2();
        loadFeed();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void loadFeed() {
        MineApi.getOtherPeopleHome(lastMinId, userId, 10, new com.fenlatec.media.data.http.RespCallback<PeopleHomeList>() {

            @Override
            public void onServerError(int errCode, String errMsg, PeopleHomeList data, int id) {
                handleServerError(errCode, errMsg, data, id);
            }

            @Override
            public void onSuccess(@Nullable PeopleHomeList data) {
                handleSuccess(data);
            }

            public void handleSuccess(@Nullable PeopleHomeList resp) {
                stopRefreshing();
                if (resp != null) {
                    // A zero cursor means a fresh load, so old items are dropped; this covers both
                    // the first load and refresh.
                    if (lastMinId == 0) {
                        peopleList.clear();
                    }
                    // An empty page leaves the list untouched, but the cursor below is still taken
                    // from the response.
                    if (resp.getList().size() > 0) {
                        peopleList.addAll(resp.getList());
                        adapter.notifyDataSetChanged();
                    }
                    lastMinId = resp.getMinId();
                    // With nothing to show, the empty view replaces the feed; any item hides it
                    // again.
                    if (peopleList.size() == 0) {
                        showEmptyView();
                    } else {
                        emptyView.setVisibility(View.GONE);
                    }
                }
            }

            public void handleServerError(int errCode, String errMsg, PeopleHomeList resp, int id) {
                // On failure lastMinId is unchanged, so the next load-more asks for the same
                // slice.
                stopRefreshing();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                stopRefreshing();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // adapter is null until initViews has run, so results arriving earlier are dropped.
        if (adapter != null) {
            adapter.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRefresh() {
        lastMinId = 0;
        loadFeed();
    }

    /**
     * Shared by all outcomes: it dismisses the loading view and ends whichever swipe animation is
     * active.
     */
    private void stopRefreshing() {
        dismissLoading();
        if (swipeLayout.isRefreshing()) {
            swipeLayout.finishRefresh();
        }

        if (swipeLayout.isLoadingMore()) {
            swipeLayout.finishLoadMore();
        }
    }

    @Override
    public void onLoadMore() {
        // Uses the current lastMinId without resetting it, so the request continues after the
        // items already shown.
        loadFeed();
    }

    private void showEmptyView() {
        emptyView.setEmptyType(CommonEmptyView.TYPE_MINE_PAGE);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.showEmptyState();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_black_back:
                this.finish();
                break;
        }
    }
}
