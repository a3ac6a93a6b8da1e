/*
 * Shows a pull-to-refresh, paged list of live entries loaded from the server 20 at a time, under a
 * white toolbar. onCreate styles the toolbar. setupList then wires the adapter and swipe layout
 * and starts the first load. Refresh and load-more both go through loadLiveList, which keeps the
 * page counter and the shared liveInfos list in step. Tapping an item either enters its live room
 * or opens a user menu. A scroll listener adds up scroll distance to decide when the back-to-top
 * button shows.
 */
package com.fenlatec.media.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.fenlatec.media.R;
import com.fenlatec.media.adapter.TradeAdapter;
import com.fenlatec.media.base.BaseActivity;
import com.fenlatec.media.common.Logger;
import com.fenlatec.media.data.bean.TradeActivityListBean;
import com.fenlatec.media.data.http.RespCallback;
import com.fenlatec.media.data.http.mainiconenter.MainIconEnterApi;
import com.fenlatec.media.dialog2.EnterLiveRoomManager;
import com.fenlatec.media.utils.DisplayUtils2;
import com.fenlatec.media.utils.UserInfoUtils;
import com.fenlatec.media.views.CommonEmptyView;
import com.fenlatec.media.views.DividerItemDecoration;
import com.fenlatec.media.views.EmptyRecyclerView;
import com.fenlatec.media.views.SwipeLayout;
import com.fenlatec.media.widget.AutoToolbar;
import com.fenlatec.media.widget.RedTipImageButton;
import com.fenlatec.media.widget.pop.UserPop;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class SpecialStudyActivity extends BaseActivity implements View.OnClickListener, OnLoadMoreListener, OnRefreshListener, TradeAdapter.OnItemClickListener {
    private static final String TAG = "SpecialStudyActivity";

    @BindView(R.id.ib_message_center)
    RedTipImageButton ibMessageCenter;
    @BindView(R.id.ib_add_dynamic)
    ImageButton ibAddDynamic;
    @BindView(R.id.btn_sure)
    Button btnSure;
    @BindView(R.id.ib_more)
    ImageButton ibMore;
    @BindView(R.id.toolbar)
    AutoToolbar toolbar;
    @BindView(R.id.swipe_target)
    EmptyRecyclerView mRecyclerView;
    @BindView(R.id.btn_top)
    ImageButton mBtnTop;
    @BindView(R.id.swipe_layout)
    SwipeLayout mSwipeLayout;
    @BindView(R.id.empty_view)
    CommonEmptyView mCommonEmptyView;
    @BindView(R.id.view_line)
    View mViewLine;
    @BindView(R.id.title_text)
    TextView mTitleText;
    @BindView(R.id.ib_black_back)
    ImageButton mIbBlackBack;

    public String title;
    private TradeAdapter adapter;
    /**
     * Backing list handed to the adapter by reference; every load changes this one instance, and
     * item clicks index into it by adapter position.
     */
    private List<TradeActivityListBean.LiveInfo> liveInfos = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    /**
     * Next page to request. It is reset to 1 on each reload and advanced after each successful
     * non-null response, so once the first page arrives it is 2 and a load-more asks for page 2.
     */
    private int page = 1;
    /**
     * Passed as the icon position of each request; nothing here changes it.
     */
    private int liveType = 4;
    /**
     * Running sum of vertical scroll deltas, compared against a threshold to show or hide the
     * back-to-top button.
     */
    private int scrollOffset;
    private UserPop userPop;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarDarkFont();
        setContentView(R.layout.activity_placethree);
        String toolbarTitle = "";
        if (getIntent() != null) {
            // getStringExtra returns null when the extra is absent, so the title passed on can be
            // null rather than the empty default.
            toolbarTitle = getIntent().getStringExtra("icon_title");
        }
        initToolbarWithBack(toolbar, false, toolbarTitle, false);//设置toolbar
        styleWhiteToolbar();
        setupList();
        setupListeners();
    }

    private void styleWhiteToolbar() {
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        mViewLine.setVisibility(View.VISIBLE);
        mTitleText.setTextColor(ContextCompat.getColor(this, R.color.color_17181a));
        mIbBlackBack.setVisibility(View.VISIBLE);
    }

    private void setupList() {
        // The adapter shares the liveInfos list, so the list is changed in place and
        // adapter.notifyDataSetChanged() is called after each change. It is never replaced.
        adapter = new TradeAdapter(this, liveInfos, this);
        mRecyclerView.setLayoutManager(layoutManager = new LinearLayoutManager(this));//配置RV的管理器
        DividerItemDecoration dividerP = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerP.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider_h_5dp_transparent));
        mRecyclerView.addItemDecoration(dividerP);
        mRecyclerView.setAdapter(adapter);
        mSwipeLayout.setLoadMoreEnabled(true);
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setOnLoadMoreListener(this);
        mSwipeLayout.setLoadMoreEnabled(true);
        mSwipeLayout.setRefreshEnabled(true);
        mSwipeLayout.setOnLoadMoreListener(this);
        loadLiveList(0);//0重新加载 1加载更多
    }


    //直播列表接口请求
    private void loadLiveList(final int loadType) {
        // A reload restarts from the first page; load-more keeps the page that the previous
        // success advanced to.
        if (loadType == 0) {
            page = 1;
        }
        // Requests 20 items per page. Every callback calls stopRefreshing first, so the refresh and
        // load-more spinners stop on any outcome.
        requestLiveVideos(liveType, page, new RespCallback<TradeActivityListBean>() {
            @Override
            public void onServerError(int errCode, String errMsg, TradeActivityListBean data, int extra) {
                Logger.logDebug(TAG, "server error code: " + errCode + " message: " + errMsg);
                stopRefreshing();
            }

            @Override
            public void onSuccess(@Nullable TradeActivityListBean data) {
                stopRefreshing();//在请求接口成功后停止刷新和加载
                if (data == null || data.getList() == null) {
                    return;
                }
                // The counter advances even when the returned page turns out to be empty.
                page++;
                // The list is already known to be non-null here, so this branch runs for any empty
                // page, on reload and load-more alike. It marks the layout as having no more data
                // and leaves the current items in place.
                if (loadType == 1 && data.getList() == null || data.getList().size() == 0) {
                    mSwipeLayout.setNoMore(true);
                    mSwipeLayout.setLoadingMore(false);
                } else {
                    if (mSwipeLayout.isInRefresh()) {//判断是否正在刷新,并停止刷新
                        mSwipeLayout.finishRefresh();
                        liveInfos.clear();//正在刷新时清除liveInfos,列表重新加载
                    }
                    mCommonEmptyView.setVisibility(View.GONE);
                    // A non-empty page clears the no-more mark, so paging works again after a
                    // reload that follows reaching the end.
                    mSwipeLayout.setNoMore(false);
                    if (loadType == 0) {
                        liveInfos.clear();
                        liveInfos.addAll(data.getList());//初始化list时，清空原数据进行添加
                    } else {
                        liveInfos.addAll(data.getList());//加载更多时，追加数据
                    }
                    adapter.notifyDataSetChanged();
                }
            }


            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.logDebug(TAG, "error: " + e.getMessage());
                // liveInfos is not cleared on failure, so items from earlier pages stay in the
                // list while the error state is shown.
                stopRefreshing();
                showEmptyView();//服务器获取失败时显示空白缺省页
            }
        });
    }

    /**
     * Fetches one page of 20 videos of the given icon entrance. TradeActivity reads its own entrance.
     */
    protected void requestLiveVideos(int iconPosition, int pageIndex, RespCallback<TradeActivityListBean> callback) {
        MainIconEnterApi.getSpecialStudyLiveVideo(iconPosition, pageIndex, 20, callback);
    }

    /**
     * 停止刷新和加载更多
     */
    public void stopRefreshing() {
        // dismissLoading sits inside the same guard, so it is skipped as well when the layout
        // field is null.
        if (mSwipeLayout != null) {
            if (mSwipeLayout.isInLoadMore()) {
                mSwipeLayout.finishLoadMore();
            }
            if (mSwipeLayout.isInRefresh()) {
                mSwipeLayout.finishRefresh();
            }
            dismissLoading();
        }
    }

    private void showEmptyView() {
        mCommonEmptyView.setVisibility(View.VISIBLE);
        mCommonEmptyView.showErrorState();
        mCommonEmptyView.hideToolbar();
        //缺省页的重试按钮监听
        mCommonEmptyView.setTryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadLiveList(0);//0重新加载
            }
        });
    }

    private void setupListeners() {
        mBtnTop.setOnClickListener(this);
        mIbBlackBack.setOnClickListener(this);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // When isAtTop reports true, the count restarts from 0 before this scroll's
                // dy is added.
                if (isAtTop()) {
                    scrollOffset = 0;//scrollOffset重新置0
                }
                scrollOffset += dy;
                // The threshold is twice the screen width. For example, with a width of 1080 the
                // button appears once scrollOffset passes 2160 and hides again when scrolling back
                // under it.
                if (scrollOffset > (DisplayUtils2.getScreenWidth() * 2)) {
                    mBtnTop.setVisibility(View.VISIBLE);//恢复显示
                } else {
                    mBtnTop.setVisibility(View.GONE);//隐藏按钮
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_top:
                // The offset and button are reset here directly rather than left to the scroll
                // listener, so the button hides at once.
                mRecyclerView.scrollToPosition(0);
                scrollOffset = 0;
                mBtnTop.setVisibility(View.GONE);//隐藏按钮
                break;
            case R.id.ib_black_back:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
        loadLiveList(0);//0重新加载
    }

    @Override
    public void onLoadMore() {
        loadLiveList(1);//1加载更多
    }

    /**
     * layoutManager不为空且findFirstCompletelyVisibleItemPosition()为0时返回true
     */
    public boolean isAtTop() {
        // findFirstCompletelyVisibleItemPosition returns RecyclerView.NO_POSITION (-1) when no
        // item is fully visible, including on an empty list, so that case counts as not at the
        // top.
        return !(layoutManager == null || layoutManager.findFirstCompletelyVisibleItemPosition() != 0);
    }

    @Override
    public void onItemClick(View view, int position, int viewType) {
        // position indexes liveInfos directly, so it must match the adapter's current item order.
        if (liveInfos == null) return;
        // viewType comes from the adapter: 0 opens the entry's live room by its live id, 1 shows
        // the user menu for its user id, and other values are ignored.
        switch (viewType) {
            case 0:
                enterLiveRoom(liveInfos, position);
                break;
            case 1:
                showUserMenu(liveInfos, view, position);
                break;
            default:
                break;
        }
    }

    private void showUserMenu(List<TradeActivityListBean.LiveInfo> liveInfos, View view, int position) {
        // Guests are sent to login instead. The popup is created once and reused on later taps,
        // each time anchored to the tapped view.
        if (!UserInfoUtils.getInstance(getApplicationContext()).isLoggedIn()) {
            UserInfoUtils.openLogin(this);
        } else {
            if (userPop == null) {
                userPop = new UserPop(this);
            }
            userPop.show(view, liveInfos.get(position).getUserId());//将用户的id传入
        }
    }

    private void enterLiveRoom(List<TradeActivityListBean.LiveInfo> liveInfos, int position) {
        // A new manager is built for every tap, and only the entry's live id is passed to it.
        new EnterLiveRoomManager(this).enterLiveRoom(liveInfos.get(position).getLiveId());
    }
}
