/*
 * Screen that lists news readings with pull-to-refresh and load-more, acting as the view for
 * NewReadingPresenter. onCreate sets the layout and styles a white toolbar. It then builds the
 * presenter, asks it to refresh, and attaches the adapter and the swipe listeners. The presenter
 * calls back into showList, appendList, setNoMoreData, showEmpty and stopLoading. An empty result
 * turns on the empty view and disables both swipe gestures until a later showList turns them back
 * on. A row click opens either a live room or the article web page.
 */
package com.fenlatec.media.activity.find.newsreading;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.fenlatec.media.R;
import com.fenlatec.media.activity.find.adapter.NewReadingAdapter;
import com.fenlatec.media.activity.news.recommend.RecommendWebActivity;
import com.fenlatec.media.base.BaseActivity;
import com.fenlatec.media.data.bean.NewReadBean;
import com.fenlatec.media.data.bean.NewReadListBean;
import com.fenlatec.media.data.bean.ReportBean;
import com.fenlatec.media.dialog2.EnterLiveRoomManager;
import com.fenlatec.media.utils.ClickUtil;
import com.fenlatec.media.views.CommonEmptyView;
import com.fenlatec.media.views.EmptyRecyclerView;
import com.fenlatec.media.views.SwipeLayout;
import com.fenlatec.media.widget.AutoToolbar;

/**
 * describe:  新闻解读列表页
 */

public class NewReadingActivity extends BaseActivity implements View.OnClickListener,
        com.aspsine.swipetoloadlayout.OnLoadMoreListener, OnRefreshListener,
        NewReadingAdapter.OnItemClickListener,  //条目点击监听
        NewReadingContract.NewReadingView {
    private static final String TAG = "NewReadingActivity";


    @BindView(R.id.ib_add_dynamic)
    ImageButton ibAddDynamic;
    @BindView(R.id.btn_sure)
    Button btnSure;
    @BindView(R.id.ib_more)
    ImageButton ibMore;   //更多按钮
    @BindView(R.id.toolbar)
    AutoToolbar toolbar;
    @BindView(R.id.swipe_target)
    EmptyRecyclerView mSwipeTarget;
    @BindView(R.id.btn_top)
    ImageButton mBtnTop;     //置顶按钮
    @BindView(R.id.swipe_layout)
    SwipeLayout mSwipeLayout;
    @BindView(R.id.empty_view)
    CommonEmptyView mEmptyView;
    @BindView(R.id.view_line)
    View mViewLine;   //title分界线
    @BindView(R.id.title_text)
    TextView mTitleText;
    @BindView(R.id.ib_black_back)
    ImageButton mIbBlackBack;  //返回键


    //配置adapter
    private NewReadingAdapter adapter;

    //组装data数据
    private NewReadingPresenter presenter;

    /**
     * Reused across clicks; each article click overwrites its fields before it is sent.
     */
    private ReportBean report;  //文章详情页所需内容

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStatusBarDarkFont();
        // Must come before the toolbar and list setup, which work on this layout's views.
        setContentView(R.layout.activity_placethree);  //UI

        // 标题栏--返回键
        initToolbarWithBack(toolbar, false, getString(R.string.find_new_reading), false);

        // 标题栏样式
        styleToolbar();

        // 展示数据
        initList();

        setListeners();
    }


    //标题栏样式
    private void styleToolbar() {
        toolbar.setBackgroundColor(ContextCompat.getColor(this,R.color.white));
        mViewLine.setVisibility(View.VISIBLE);
        mTitleText.setTextColor(ContextCompat.getColor(this,R.color.color_17181a));
        mIbBlackBack.setVisibility(View.VISIBLE);
    }

    // 展示数据
    private void initList() {

        //设置标题
        Intent intent = getIntent();
        if (intent != null) {
            String title = intent.getStringExtra("icon_title");
            // Runs after initToolbarWithBack, so the icon_title extra replaces the default title.
            toolbar.setTitle(title);
        }

        //组装数据
        presenter = new NewReadingPresenter(this);
        // Starts loading the first page before the adapter exists; showList and appendList do
        // nothing while adapter is null.
        presenter.refresh();

        //配置适配器 比如条目点击监听
        adapter = new NewReadingAdapter(this, this);
        mSwipeTarget.setLayoutManager(new LinearLayoutManager(this));
        mSwipeTarget.setItemAnimator(new DefaultItemAnimator());
        mSwipeTarget.setAdapter(adapter);

        //上拉加载
        mSwipeLayout.setOnLoadMoreListener(this);
        //下拉刷新
        mSwipeLayout.setOnRefreshListener(this);
    }

    // 点击事件
    private void setListeners() {
        mIbBlackBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            //结束当前页面 => 返回前一页
            case R.id.ib_black_back:
                finish();
                break;
        }
    }

    @Override
    public void stopLoading() {
        // Ends whichever gesture animation is active and closes the wait dialog. The presenter
        // calls this after both success and failure.
        if (mSwipeLayout != null) {
            if (mSwipeLayout.isLoadingMore()) mSwipeLayout.finishLoadMore();
            if (mSwipeLayout.isRefreshing()) mSwipeLayout.finishRefresh();
            // 关闭等待提示
            dismissLoading();
        }
    }

    @Override
    public void showList(NewReadListBean bean) {
        if (adapter != null) {
            // Leaving the empty state re-enables the two gestures that showEmptyIfNeeded turned
            // off.
            if (mEmptyView.getVisibility() == View.VISIBLE) {
                mEmptyView.setVisibility(View.GONE);
                if (mSwipeLayout == null) return;
                mSwipeLayout.setRefreshEnabled(true);
                mSwipeLayout.setLoadMoreEnabled(true);
            }
            // Replaces all rows, because a refresh returns page one.
            adapter.setItems(bean.getList());
        }

    }

    @Override
    public void appendList(NewReadListBean bean) {
        if (adapter != null) {
            // Adds the next page after the current rows.
            adapter.addAll(bean.getList());
        }
    }

    @Override
    public void showEmpty() {
        showEmptyIfNeeded();
    }

    @Override
    public void setNoMoreData(boolean isNoMore) {
        // Receives true when a load-more page came back with no items, and false after any refresh
        // or non-empty page.
        if (mSwipeLayout != null) {
            mSwipeLayout.setNoMore(isNoMore);
        }
    }

    // 加载更多
    @Override
    public void onLoadMore() {
        // Requests the presenter's current page, which is one past the last page loaded.
        presenter.loadData(NewReadingPresenter.TYPE_LOAD_MORE);
    }

    // 刷新
    @Override
    public void onRefresh() {
        // Reloads from page one; the presenter resets its page counter.
        presenter.loadData(NewReadingPresenter.TYPE_REFRESH);
    }


    private void showEmptyIfNeeded() {
     /*
     * 如果通过网络请求到的数据，发现没有更多数据 或者数据为空时，需要给一个空页面
     * 所以要判断是否有数据
     */
        if (adapter == null || adapter.getItems().size() <= 0) {
            mEmptyView.setVisibility(View.VISIBLE);
            mEmptyView.showErrorState();
            mEmptyView.hideToolbar();
            // 因为没有数据，所以不允许刷新和加载
            if (mSwipeLayout != null) {
                mSwipeLayout.setRefreshEnabled(false);
                mSwipeLayout.setLoadMoreEnabled(false);
            }
        }
    }

    //监听条目点击事件
    @Override
    public void onItemClick(View view, int position, NewReadBean bean) {

        //防止快速点击
        if (bean == null || ClickUtil.isFastClick()) {
            return;
        }

        // A target without the http prefix is a live room id parsed as a decimal long, so any
        // other text throws NumberFormatException.
        if (!bean.getTarget().startsWith("http")) {
            //直播间
            new EnterLiveRoomManager(this)
                    .enterLiveRoomWithOptions(Long.valueOf(bean.getTarget()), true);
            return;
        }

        // The clicked view is stored in the report for the web page; with no view, nothing opens.
        if (view != null) {
            if (report == null) report = new ReportBean();
            report.setTarget(bean.getTarget());
            report.setFileUrl(bean.getFileUrl());
            report.setFileName(bean.getFileName());
            report.setFileType(bean.getFileType());
            report.setViewAttribute(view);
            Intent intent = new Intent(this, RecommendWebActivity.class);
            intent.putExtra("organ_bean", report);
            startActivity(intent);
        }
    }
}
