/*
 * Shows combined search results for a keyword: a short preview of matching users above a list of
 * live items, with paging for the live list only. initViews reads the keyword from the launching
 * intent and wires the two lists to the shared users and lives lists. It then calls
 * loadMixResults, which records the keyword in local search history and replaces both lists from
 * one combined request. Pulling up calls loadLiveResults, which fetches further live pages
 * starting from page 2 and hands them to the live adapter. Submitting from the search box swaps in
 * the new keyword, reports a search behavior event and repeats the combined load. Every request
 * path ends in stopRefreshing, so the loading indicators close on success or failure.
 */
package com.fenlatec.media.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.fenlatec.media.R;
import com.fenlatec.media.adapter.SearchLiveAdapter;
import com.fenlatec.media.adapter.SearchUserAdapter;
import com.fenlatec.media.base.BaseActivity;
import com.fenlatec.media.data.bean.SearchBean;
import com.fenlatec.media.data.bean.SearchHistory;
import com.fenlatec.media.data.bean.SearchLiveList;
import com.fenlatec.media.data.bean.UserBehaviorBean;
import com.fenlatec.media.data.http.RespCallback;
import com.fenlatec.media.data.http.behavior.BehaviorApi;
import com.fenlatec.media.data.http.search.SearchApi;
import com.fenlatec.media.db.DaoManager;
import com.fenlatec.media.db.SearchHistoryDao;
import com.fenlatec.media.views.CommonEmptyView;
import com.fenlatec.media.views.DividerItemDecoration;
import com.fenlatec.media.views.FullyLinearLayoutManager;
import com.fenlatec.media.views.SwipeLayout;
import com.fenlatec.media.widget.ClearEditText;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 综合搜索
 */

public class SearchResultActivity extends BaseActivity implements TextView.OnEditorActionListener ,OnLoadMoreListener{

    /**
     * Intent extra key for the keyword; it is read here and passed on to SearchUserActivity, which
     * reads the same "CONTENT" key.
     */
    public static final String EXTRA_CONTENT = "CONTENT";


    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.edt_search)
    ClearEditText edtSearch;

    @BindView(R.id.swipe_layout)
    SwipeLayout swipeLayout;

    @BindView(R.id.empty_view)
    CommonEmptyView emptyView;

    @BindView(R.id.search_user)
    RecyclerView searchUser;

    @BindView(R.id.search_radio)
    RecyclerView searchRadio;

    @BindView(R.id.load_more)
    TextView tvLoadMore;

    @BindView(R.id.tv_user)
    TextView tvUser;

    @BindView(R.id.tv_radio)
    TextView tvRadio;

    @BindView(R.id.divider)
    View divider;

    SearchUserAdapter userAdapter = null;
    SearchLiveAdapter liveAdapter = null;

    /**
     * Backing lists handed to the two adapters; loadMixResults clears and refills them and then
     * notifies the adapters, and updateVisibility reads their sizes to show or hide the section
     * headers.
     */
    List<SearchBean.SearchUserBean> users = new ArrayList<>();
    List<SearchBean.SearchLiveBean> lives = new ArrayList<>();

    /**
     * Stays empty if the intent has no CONTENT extra; that empty keyword is still searched and
     * saved to history on launch.
     */
    private String keyword = "";
    /**
     * Number of users asked for in the combined search: one more than the three previewed, so a
     * full reply signals that more users exist.
     */
    private final int userPreviewCount = 4;
    private final int mixPageSize = 20;
    /**
     * Page size for live paging; a first page with fewer live items than this disables load more,
     * and a later page shorter than this marks the list as finished.
     */
    private int livePageSize = 20;
    /**
     * Next live page to fetch; reset to 2 by each combined load and advanced only when a page
     * returns items.
     */
    private int livePage = 2;



    /**
     * Reused for every search report; only the resource and start time change between reports.
     */
    UserBehaviorBean behavior = null;
    SearchHistoryDao historyDao = null;

    /**
     * Set by loadMixResults when the user preview was trimmed, and read by updateVisibility to
     * show the "view more" link.
     */
    private boolean showLoadMore = false;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupStatusBar();
        setContentView(R.layout.activity_search_result);
        // Views must be bound before initViews, which uses them all.
        ButterKnife.bind(this);



        initViews();
    }



    private void initViews() {


        // saveSearchHistory runs inside loadMixResults and needs the dao, so the dao is fetched first.
        historyDao = DaoManager.getInstance(this).getSession().getSearchHistoryDao();

        Intent intent = getIntent();
        if(intent.hasExtra(EXTRA_CONTENT)){
            keyword = intent.getStringExtra(EXTRA_CONTENT);
        }

        edtSearch.setText(keyword);
        ClearEditText.setEmojiFilter(edtSearch);
        edtSearch.addSpaceClearWatcher();

        // Only loading more is used here; refresh is off, and load more is switched on or off by
        // loadMixResults once results arrive.
        swipeLayout.setRefreshEnabled(false);
        swipeLayout.setOnLoadMoreListener(this);


        userAdapter = new SearchUserAdapter(this, users);
        searchUser.setLayoutManager(new FullyLinearLayoutManager(this));
        searchUser.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
        searchUser.setAdapter(userAdapter);
        searchUser.setNestedScrollingEnabled(false);

        liveAdapter = new SearchLiveAdapter(this, lives);
        searchRadio.setLayoutManager(new FullyLinearLayoutManager(this));
        searchRadio.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL,false));
        searchRadio.setNestedScrollingEnabled(false);
        searchRadio.setAdapter(liveAdapter);

        // The first combined load runs before the editor listener is attached, so it uses the
        // keyword from the intent.
        loadMixResults();

        // Created before reportSearch, which reads it; calling reportSearch earlier would throw a
        // NullPointerException.
        behavior = new UserBehaviorBean();
        behavior.setrType("搜索");

        edtSearch.setOnEditorActionListener(this);


        // The launch search is reported once here; later reports come only from onEditorAction.
        reportSearch();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Attaches the status bar spacing to the top_view view before initialising the bar.
        immersionBar.statusBarView(R.id.top_view)
                .init();
    }

    /**
     * 上报搜索行为
     */
    private void reportSearch() {
        // Each report overwrites the resource with the current keyword and stamps the start time
        // in epoch milliseconds before sending.
        behavior.setResource(keyword);
        behavior.setOpStartTime(System.currentTimeMillis());
        BehaviorApi.userBehavior(behavior);


    }

    /**
     * 加载综合搜索信息
     */
    private void loadMixResults(){

        // 第一页电台由综合搜索返回，加载更多从第二页开始
        livePage = 2;

        // saveSearchHistory saves the keyword to history before the request, so a search is recorded
        // even if the request fails.
        showLoading2();
        saveSearchHistory();

        // Asks for userPreviewCount users and mixPageSize live items in one call; both error
        // callbacks only close the loading indicators, leaving earlier results on screen.
        SearchApi.getSearchMix(keyword, userPreviewCount, mixPageSize, new RespCallback<SearchBean>() {
            @Override
            public void onServerError(int code, String message, SearchBean data, int extra) {

                stopRefreshing();
            }

            @Override
            public void onSuccess(@Nullable SearchBean value) {

                stopRefreshing();


                // A null body changes nothing, so the previous results, flags and load-more state
                // stay as they were.
                if(value!=null){



                    // Both lists null or empty counts as no result: the empty view is shown, both
                    // lists and the "view more" link are cleared, and load more is turned off.
                    if((value.getSearchLiveVoList()==null || value.getSearchLiveVoList().size()==0)
                            && (value.getSearchUserVoList()==null || value.getSearchUserVoList().size()==0)){

                        showEmptyView(true);
                        users.clear();
                        lives.clear();
                        showLoadMore = false;
                        userAdapter.notifyDataSetChanged();
                        liveAdapter.notifyDataSetChanged();
                        swipeLayout.setLoadMoreEnabled(false);
                        updateVisibility();
                    }else{
                        showEmptyView(false);
                        users.clear();
                        lives.clear();

                        if(value.getSearchUserVoList()!=null){
                            users.addAll(value.getSearchUserVoList());
                        }
                        // 多取的一条只用于判断是否显示“查看更多”
                        if(users.size()==userPreviewCount){
                            // Example: four users come back, so index 3 is removed, three are
                            // shown and showLoadMore is true; with three or fewer, all are shown
                            // and the link stays hidden.
                            users.remove(userPreviewCount-1);
                            showLoadMore = true;
                        }else{
                            showLoadMore = false;
                        }
                        if(value.getSearchLiveVoList()!=null){
                            lives.addAll(value.getSearchLiveVoList());
                        }
                        userAdapter.notifyDataSetChanged();
                        liveAdapter.notifyDataSetChanged();


                        // Clears any finished state left by an earlier keyword so paging can
                        // resume.
                        swipeLayout.setNoMore(false);
                        // Load more is offered only when the first live page was full: 20 live
                        // items enables it, 12 leaves it off.
                        swipeLayout.setLoadMoreEnabled(!(lives.size()<livePageSize));


                        updateVisibility();
                    }



                }

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                stopRefreshing();
            }
        });
    }

    private void loadLiveResults(){
        // Requests page livePage of the live results; the reply goes to liveAdapter.addAll rather
        // than being cleared into the lives list as the combined load does.
        SearchApi.getSearchLive(keyword, livePageSize, livePage, new RespCallback<SearchLiveList>() {
            @Override
            public void onServerError(int code, String message, SearchLiveList data, int extra) {
                stopRefreshing();
            }

            @Override
            public void onSuccess(@Nullable SearchLiveList value) {

                stopRefreshing();

                if(value!=null){

                    if(livePage ==1){
                        lives.clear();
                    }

                    // A page shorter than livePageSize marks the list as having no more items.
                    if(value.getList().size() < livePageSize){
                        swipeLayout.setNoMore(true);
                    }

                    // The page number advances only when items came back, so an empty reply is
                    // asked for again on the next load; after pages 2 and 3 each return 20 items,
                    // livePage is 4.
                    if(value.getList().size()>0){
                        livePage++;

                        liveAdapter.addAll(value.getList());
                    }

                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                stopRefreshing();
            }
        });
    }

    /**
     * The headers follow the list contents: the live header hides when lives is empty, the user
     * header and divider hide together when users is empty, and the "view more" link follows
     * showLoadMore.
     */
    private void updateVisibility(){

        if(lives==null || lives.size()==0){
            tvRadio.setVisibility(View.GONE);
        }else{
            tvRadio.setVisibility(View.VISIBLE);
        }

        if(users==null || users.size()==0){
            tvUser.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }else{
            tvUser.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        }

        if(!showLoadMore){
            tvLoadMore.setVisibility(View.GONE);

        }else{
            tvLoadMore.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Called from every callback; hides the base loading view and calls finish only for a swipe
     * animation that is actually running.
     */
    private void stopRefreshing(){
        hideLoading3();
        if (swipeLayout.isLoadingMore()) {
            swipeLayout.finishLoadMore();
        }
        if (swipeLayout.isRefreshing()) {
            swipeLayout.finishRefresh();
        }
    }

    /**
     * 显示或隐藏空页面
     *
     * @param show 是否显示
     */
    private void showEmptyView(boolean show) {
        // The no-result image and message are set again each time the view is shown.
        if (show) {

            emptyView.setEmptyImageAndTextString(R.mipmap.search_noresult, "抱歉，未找到相关结果");
            emptyView.setVisibility(View.VISIBLE);
            emptyView.showEmptyState();
        } else {
            emptyView.setVisibility(View.GONE);

        }
    }




    /**
     * Back closes the screen; load_more opens SearchUserActivity with the current keyword so it
     * can show the full user list.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:

                finish();

                break;

            case R.id.load_more:
                Intent intent = new Intent(this, SearchUserActivity.class);
                intent.putExtra(EXTRA_CONTENT, keyword);
                startActivity(intent);

                break;
        }

    }


    /**
     * Looks up a history entry whose content equals the keyword; a found entry only gets a fresh
     * timestamp, otherwise a new one is built, and either is written with insertOrReplace.
     */
    public void saveSearchHistory() {
        SearchHistory history = null;
        try {
            history = historyDao.queryBuilder().
                    where(SearchHistoryDao.Properties.Content.eq(keyword)).unique();

        } catch (Exception e) {
            // Any query failure, such as unique() meeting more than one matching row, is treated
            // as no entry, so a new record is built.
            history = null;
        }

        if (history == null) {
            history = new SearchHistory();
            history.setContent(keyword);
            history.setTime(System.currentTimeMillis());

        } else {
            history.setTime(System.currentTimeMillis());
        }

        historyDao.insertOrReplace(history);
    }

    @Override
    public void onLoadMore() {
        // Pulling up fetches the next live page only; users are not paged on this screen.
        loadLiveResults();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action is handled, but true is returned for every action, so the editor
        // consumes all of them.
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:

                // The keyword must be set before reportSearch and loadMixResults, which both read
                // it.
                String input = edtSearch.getText().toString();

                // Empty input and input that isEmptyOrSpace rejects each get their own toast and
                // leave the current keyword and results in place.
                if (TextUtils.isEmpty(input)) {
                    showToast("搜索内容不能为空");
                } else {
                    if (edtSearch.isEmptyOrSpace()) {
                        showToast("开头输入空格无效");
                    } else {
                        keyword = input;
                        reportSearch();
                        loadMixResults();
                    }
                }

                break;

        }

        return true;
    }
}
