/*
 * Lists every user matching a keyword, one page of 20 at a time, with pull-up loading for more.
 * initViews takes the keyword from the CONTENT intent extra, sets up the list over the shared
 * users list and starts loadUsers. loadUsers requests the current page and appends the reply. A
 * search from the edit box resets paging to the first page, reloads and then reports a search
 * behavior event; the first load on launch is not reported. Every request ends in stopRefreshing,
 * which closes the loading views whether the call succeeded or failed.
 */
package com.fenlatec.media.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.fenlatec.media.R;
import com.fenlatec.media.adapter.SearchUserAdapter;
import com.fenlatec.media.base.BaseActivity;
import com.fenlatec.media.data.bean.SearchBean;
import com.fenlatec.media.data.bean.SearchUserList;
import com.fenlatec.media.data.bean.UserBehaviorBean;
import com.fenlatec.media.data.http.RespCallback;
import com.fenlatec.media.data.http.behavior.BehaviorApi;
import com.fenlatec.media.data.http.search.SearchApi;
import com.fenlatec.media.views.CommonEmptyView;
import com.fenlatec.media.views.DividerItemDecoration;
import com.fenlatec.media.views.SwipeLayout;
import com.fenlatec.media.widget.ClearEditText;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class SearchUserActivity extends BaseActivity implements TextView.OnEditorActionListener,OnLoadMoreListener {


    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;

    @BindView(R.id.swipe_layout)
    SwipeLayout swipeLayout;

    @BindView(R.id.empty_view)
    CommonEmptyView emptyView;

    @BindView(R.id.edt_search)
    ClearEditText edtSearch;

    /**
     * Shared with the adapter; loadUsers clears it on page 1, appends every reply and then
     * notifies the adapter.
     */
    List<SearchBean.SearchUserBean> users = new ArrayList<>();
    SearchUserAdapter adapter = null;
    String keyword = "";

    private int pageSize = 20;
    /**
     * Next page to request; reset to 1 by a new search and advanced only after a page returns
     * items.
     */
    private int page = 1;

    UserBehaviorBean behavior = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupStatusBar();
        setContentView(R.layout.activity_search_user);

        // initViews uses the views, so it must run after setContentView.
        initViews();
    }

    private void initViews() {

        Intent intent = getIntent();
        if(intent.hasExtra("CONTENT")){
            keyword = intent.getStringExtra("CONTENT");
        }

        edtSearch.setText(keyword);
        ClearEditText.setEmojiFilter(edtSearch);
        edtSearch.addSpaceClearWatcher();

        adapter = new SearchUserAdapter(this, users);
        swipeLayout.setRefreshEnabled(false);
        swipeTarget.setLayoutManager(new LinearLayoutManager(this));
        swipeTarget.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL,false));
        swipeTarget.setAdapter(adapter);

        edtSearch.setOnEditorActionListener(this);
        swipeLayout.setOnLoadMoreListener(this);

        showLoading2();

        loadUsers();

        // Created after the first load starts, which works because only reportBehavior reads it
        // and that runs only from onEditorAction.
        behavior = new UserBehaviorBean();
        behavior.setrType("搜索");

    }

    private void loadUsers() {
        SearchApi.getSearchUser(keyword, pageSize, page, new RespCallback<SearchUserList>() {
            @Override
            public void onServerError(int code, String message, SearchUserList data, int extra) {
                stopRefreshing();
            }

            @Override
            public void onSuccess(@Nullable SearchUserList value) {
                stopRefreshing();

                if(value!=null){
                    // Page 1 replaces the list and later pages append to it.
                    if(page==1){
                        users.clear();
                    }
                    users.addAll(value.getList());

                    showEmptyView(users.size() == 0);

                    // A short page ends paging: with 20 and then 7 items there are 27 users and
                    // no-more is set, while an empty first page shows the empty view without
                    // setting no-more.
                    if(value.getList().size()<pageSize && users.size()>0){
                        swipeLayout.setNoMore(true);
                    }

                    // The page moves on only when items came back, so replies of 20 and then 7
                    // items leave it at 3.
                    if(value.getList().size()>0){
                        page++;
                    }
                    adapter.notifyDataSetChanged();



                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                stopRefreshing();
            }
        });
    }


    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.iv_back:

                finish();

                break;
        }

    }

    /**
     * 显示或隐藏空页面
     *
     * @param show 是否显示
     */
    private void showEmptyView(boolean show) {
        if (show) {

            emptyView.setEmptyImageAndTextString(R.mipmap.search_noresult, "抱歉，未找到相关结果");
            emptyView.setVisibility(View.VISIBLE);
            emptyView.showEmptyState();
        } else {
            emptyView.setVisibility(View.GONE);

        }
    }


    private void stopRefreshing() {
        hideLoading3();
        if (swipeLayout.isLoadingMore()) {
            swipeLayout.finishLoadMore();
        }
        if (swipeLayout.isRefreshing()) {
            swipeLayout.finishRefresh();
        }

    }



    /**
     * No actionId check is made here, so any editor action runs the search.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        String input = edtSearch.getText().toString();

        if(TextUtils.isEmpty(input)){
            showToast("搜索内容不能为空");
        } else {
            if(edtSearch.isEmptyOrSpace()){
                showToast("开头输入空格无效");
            }
            else {

                keyword = input;
                // Resetting the page and the no-more flag makes the next reply replace the list
                // and lets paging start again.
                page = 1;
                swipeLayout.setNoMore(false);
                showLoading2();
                loadUsers();

                reportBehavior();
            }
        }

        return true;
    }

    @Override
    public void onLoadMore() {
        // Continues with the current keyword at the next page.
        loadUsers();
    }

    private void reportBehavior() {
        behavior.setResource(keyword);
        behavior.setOpStartTime(System.currentTimeMillis());
        BehaviorApi.userBehavior(behavior);
    }
}
