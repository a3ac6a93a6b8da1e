/*
 * Lists the user's group entries from MineApi.getGroupList in a RecyclerView inside a SwipeLayout
 * with pull-to-refresh and load-more. Each request uses the page and pageSize fields. A non-null
 * response replaces the list on page 1, is appended otherwise, and advances page. Until the user
 * picks the history entry, a footer GroupBean flagged with setShowHistory is appended and
 * load-more is switched off. onShowHistory, called through MineGroupAdapter, switches to filter
 * mode with 20-item pages and reloads from page 1; item clicks open DynamicDetailActivity with the
 * entry's relate id.
 */
package com.fenlatec.media.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.fenlatec.media.R;
import com.fenlatec.media.activity.square.DynamicDetailActivity;
import com.fenlatec.media.adapter.MineGroupAdapter;
import com.fenlatec.media.base.BaseActivity;
import com.fenlatec.media.data.bean.MyGroupList;
import com.fenlatec.media.data.http.RespCallback;
import com.fenlatec.media.data.http.mycenter.MineApi;
import com.fenlatec.media.views.DividerItemDecoration;
import com.fenlatec.media.views.SwipeLayout;
import com.fenlatec.media.widget.AutoToolbar;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class MineGroupActivity extends BaseActivity implements OnLoadMoreListener,
        OnRefreshListener, MineGroupAdapter.MineGroupActionListener {

    @BindView(R.id.swipe_target)
    RecyclerView recycleview;
    /**
     * Backing list handed to MineGroupAdapter at construction; it is edited in place, and each
     * edit is followed by notifyDataSetChanged.
     */
    private List<MyGroupList.GroupBean> groups = new ArrayList<>();
    MineGroupAdapter adapter = null;
    @BindView(R.id.toolbar)
    AutoToolbar toolbar;
    @BindView(R.id.swipe_layout)
    SwipeLayout swipeLayout;

    /**
     * Next page to request, starting at 1. It is reset to 1 on refresh and on entering history
     * mode, and incremented after each non-null response.
     */
    private int page = 1;

    /**
     * Defaults to 10, is replaced by an int "count" extra, and is set to 20 once history is shown.
     */
    private int pageSize = 10;
    /**
     * Stays false until onShowHistory. While it is false, every successful load ends with
     * footerItem and with load-more disabled.
     */
    private boolean filterMode = false;
    private List<MyGroupList.GroupBean> groupCache = new ArrayList<>();

    // trailing entry appended to the list until the history is shown
    private MyGroupList.GroupBean footerItem = (new MyGroupList()).new GroupBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupStatusBar();
        setContentView(R.layout.activity_mine_group);
        initViews();
    }

    public void initViews() {
        footerItem.setShowHistory(true);
        initToolbarWithBack(toolbar, false, "我的广场消息", false);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setOnLoadMoreListener(this);
        adapter = new MineGroupAdapter(this, groups);
        showLoading2();
        recycleview.setLayoutManager(new LinearLayoutManager(this));
        recycleview.addItemDecoration(new DividerItemDecoration(MineGroupActivity.this, DividerItemDecoration.VERTICAL));
        recycleview.setAdapter(adapter);
        // Read before the first loadGroups, so the first request already uses the passed count.
        if (getIntent().hasExtra("count")) {
            pageSize = getIntent().getIntExtra("count", 10);
        }
        loadGroups();
        adapter.setListener(this);
    }

    @Override
    public void onLoadMore() {
        loadGroups();
    }

    @Override
    public void onRefresh() {
        // Restarting at page 1 makes the success path clear groups before adding.
        page = 1;
        loadGroups();
    }

    private void loadGroups() {
        MineApi.getGroupList(page, pageSize, new RespCallback<MyGroupList>() {
            @Override
            public void onServerError(int errCode, String errMsg, MyGroupList data, int id) {
                handleServerError(errCode, errMsg, data, id);
            }

            @Override
            public void onSuccess(MyGroupList data) {
                handleSuccess(data);
            }

            public void handleSuccess(MyGroupList resp) {
                // A null or empty response marks the end; for example, a page 3 with 0 items sets
                // noMore and disables load-more.
                swipeLayout.setNoMore(resp == null || resp.getList().size() == 0);
                swipeLayout.setLoadMoreEnabled(resp != null && resp.getList().size() != 0);
                stopRefreshing();
                if (resp != null) {
                    // Page 1 replaces the contents, which also drops any earlier footerItem.
                    if (page == 1) {
                        groups.clear();
                    }
                    groups.addAll(resp.getList());
                    // Outside filter mode, footerItem is appended on every success, and load-more
                    // is switched off again, overriding the setting made above.
                    if (!filterMode) {
                        groups.add(footerItem);
                        swipeLayout.setLoadMoreEnabled(false);
                    }
                    adapter.notifyDataSetChanged();
                    // Advanced only on non-null responses, so after an error or a null response
                    // the next request asks for the same page.
                    page++;
                }
            }

            public void handleServerError(int errCode, String errMsg, MyGroupList resp, int id) {
                // Errors only stop the indicators; page and the list stay as they were.
                stopRefreshing();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                stopRefreshing();
            }
        });
    }

    /**
     * Shared by every outcome: it dismisses the loading view and ends whichever swipe animation is
     * running.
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
    public void onItemClick(int pos) {
        Intent dynamicDetialIntent = new Intent(getApplicationContext(), DynamicDetailActivity.class);
        // pos indexes groups directly, so the adapter's positions must match this list.
        dynamicDetialIntent.putExtra("DYNAMIC_TOPIC_INTENT_KEY", groups.get(pos).getRelateid());
        startActivity(dynamicDetialIntent);
    }

    @Override
    public void onShowHistory(int pos) {
        // Mode and paging are set before loadGroups, so the request asks for page 1 of 20 and the
        // success path skips the footer.
        filterMode = true;
        pageSize = 20;
        page = 1;
        // Removes the tapped footer entry at pos before the reload replaces the list.
        adapter.removeAt(pos);
        adapter.notifyDataSetChanged();
        swipeLayout.setLoadMoreEnabled(true);
        showLoading2();
        loadGroups();
    }
}
