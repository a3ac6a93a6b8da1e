/*
 * Shows the current user's received projects in a RecyclerView inside a swipe layout, with a
 * sticky date header above the list. onCreate binds the views, sets up the toolbar and reads the
 * current user. Unless that user's enter status is 0, it then creates the presenter and requests
 * page one. The presenter reports back through showProjects, appendProjects, setNoMoreData,
 * showNoContent, onLoadFailed and stopRefreshing. Rows from every page build up in mProjects,
 * which is passed whole to the adapter after each load. Pull-to-refresh empties that list before
 * reloading; load-more only asks for the next page.
 */
package com.fenlatec.media.activity.mine.receproject;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.fenlatec.media.R;
import com.fenlatec.media.activity.mine.receproject.adapter.ReceiveProjectAdapter;
import com.fenlatec.media.base.BaseActivity;
import com.fenlatec.media.data.bean.MessageEvent;
import com.fenlatec.media.data.bean.ReceiveProjectBean;
import com.fenlatec.media.data.bean.UserInfoBean;
import com.fenlatec.media.utils.UserInfoUtils;
import com.fenlatec.media.views.SwipeHeadView;
import com.fenlatec.media.views.SwipeLayout;
import com.fenlatec.media.widget.AutoToolbar;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view for ReceiveProjectPresenter and handles its own clicks. onLoadMore loads the
 * next page and onRefresh reloads from page one.
 */
public class ReceiveProjectActivity extends BaseActivity implements View.OnClickListener
        , com.aspsine.swipetoloadlayout.OnLoadMoreListener, OnRefreshListener, ReceiveProjectContract.View2 {

    private static final String TAG = "ReceiveProjectActivity";
    @BindView(R.id.ib_black_back)
    ImageButton       mIbBlackBack;
    @BindView(R.id.title_text)
    TextView          mTitleText;
    @BindView(R.id.toolbar)
    AutoToolbar       mToolbar;
    @BindView(R.id.view_line)
    View              mViewLine;
    @BindView(R.id.swipe_target)
    RecyclerView      mSwipeTarget;
    @BindView(R.id.swipe_layout)
    SwipeLayout       mSwipeLayout;
    @BindView(R.id.tv_sticky_header_view)
    RelativeLayout    mTvStickyHeaderView;
    @BindView(R.id.receive_project_empty_view)
    LinearLayout      mEmptyView;
    @BindView(R.id.btn_call_apply)
    TextView          mBtnCallApply;
    @BindView(R.id.head_title)
    TextView          mHeadTitle;
    @BindView(R.id.iv_image)
    ImageView         mIvImage;
    @BindView(R.id.tv_content)
    TextView          mTvContent;
    @BindView(R.id.tv_empty_title)
    TextView          mTvEmptyTitle;
    /**
     * Cast to int from the user's id once in initData, then sent with every load request.
     */
    private int                       userId;
    /**
     * Flattened rows from every loaded page, in arrival order; only onRefresh empties it, and the
     * adapter receives this same list after each load.
     */
    private List<ReceiveProjectBean.ListBean.ProjectListBean> mProjects         = new ArrayList<>();
    /**
     * Stays null when the user's enter status is 0, in which case onRefresh and onLoadMore only
     * stop the swipe animations.
     */
    private     ReceiveProjectPresenter mPresenter;
    private     ReceiveProjectAdapter   mAdapter;

    /**
     * initData runs after ButterKnife.bind because it uses the bound views right away;
     * initListeners runs last and wires the click and header callbacks.
     */
    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarDarkFont();
        setContentView( R.layout.activity_receive_project );
        ButterKnife.bind( this );

        initToolbar();
        initData();
        initListeners();
    }


    private void initToolbar() {
        mToolbar.setBackgroundColor( ContextCompat.getColor( this, R.color.white ) );
        initToolbarWithBack( mToolbar, false, getString( R.string.my_receive_project ), false );
        mIbBlackBack.setVisibility( View.VISIBLE );
        mViewLine.setVisibility( View.VISIBLE );
        mTitleText.setTextColor( ContextCompat.getColor( this, R.color.color_17181a ) );
        mIbBlackBack.setVisibility( View.VISIBLE );
    }

    private void initData() {
        org.greenrobot.eventbus.EventBus.getDefault().post( new MessageEvent( 4 ) );
        initScrollListener();
        UserInfoBean currentUser = UserInfoUtils.getInstance( this ).getCurrentUser();
        userId = (int) currentUser.getUserid();
        mAdapter = new ReceiveProjectAdapter();
        mSwipeTarget.setLayoutManager( new LinearLayoutManager( this ) );
        mSwipeTarget.setAdapter( mAdapter );
        mSwipeLayout.setOnLoadMoreListener( this );
        mSwipeLayout.setOnRefreshListener( this );
        mHeadTitle.setTextColor( ContextCompat.getColor( this, R.color.color_44506d ) );

        // A user whose enter status is 0 gets the not-entered empty view and no presenter, so this
        // screen sends no request for them.
        if (currentUser.getEnterStatus() == 0) {
            showNotEnteredView();
            return;
        }

        mPresenter = new ReceiveProjectPresenter( this );
        mPresenter.loadProjects( ReceiveProjectPresenter.TYPE_REFRESH, userId );


    }

    private void initListeners() {
        mBtnCallApply.setOnClickListener( this );
        mIbBlackBack.setOnClickListener( this );
        mSwipeLayout.setHeaderScrollListener( new SwipeHeadView.RefreshHeaderListener() {
            @Override public void onPull(int fraction) { }

            // The sticky header is hidden while the refresh header is pulled in, and shown again
            // 1200 ms after the refresh completes.
            @Override public void onRefreshStart() {
                mTvStickyHeaderView.setVisibility( View.GONE );
            }

            @Override public void onRefreshComplete() {
                // A Handler made here posts to the current thread's looper, and the visibility
                // check skips the call when the header is already visible.
                new Handler().postDelayed( new Runnable() {
                    @Override public void run() {
                        if (mTvStickyHeaderView.getVisibility() != View.VISIBLE) {
                            mTvStickyHeaderView.setVisibility( View.VISIBLE );
                        }
                    }
                }, 1200 );
            }
        } );
    }

    /**
     * Keeps the sticky header in step with the list on each scroll: the row under the header's top
     * supplies its title, and the row just below its bottom decides how far the header is pushed
     * up.
     */
    private void initScrollListener() {
        mSwipeTarget.addOnScrollListener( new RecyclerView.OnScrollListener() {
            @Override public void onScrolled(RecyclerView view, int dx, int dy) {
                super.onScrolled( view, dx, dy );
                // Probes the header's horizontal centre, 5 px below the list's top; a row there
                // with a content description sets the title, otherwise the old title stays.
                View topChild = view.findChildViewUnder( mTvStickyHeaderView.getMeasuredWidth() / 2, 5 );
                if (topChild != null && topChild.getContentDescription() != null) {
                    mHeadTitle.setText( String.valueOf( topChild.getContentDescription() ) );
                }
                // Probes the row just below the header's bottom edge. Its tag is read as the
                // adapter's row type.
                View bottomChild = view.findChildViewUnder( mTvStickyHeaderView.getMeasuredWidth() / 2,
                        mTvStickyHeaderView.getMeasuredHeight() + 2 );
                if (bottomChild != null && bottomChild.getTag() != null) {
                    // The tag must be an Integer, because this cast unboxes it; a tag of any other
                    // type throws a ClassCastException here.
                    int rowType = (int) bottomChild.getTag();
                    int offsetY = bottomChild.getTop() - mTvStickyHeaderView.getMeasuredHeight(); //当某一条向上滑动10px以内的时候,把头部文件隐藏的高度刚好赋值为-10px;
                    // Row 2 pushes the header up as it arrives. With a 100 px header and that
                    // row's top at 90 px, offsetY is -10 and the header shifts up 10 px. Once the
                    // row's top is 0 or less, and for row 3, the header goes back to 0.
                    if (rowType == ReceiveProjectAdapter.TYPE_NEW_DATE) {
                        if (bottomChild.getTop() > 0) {
                            mTvStickyHeaderView.setTranslationY( offsetY );
                        } else {
                            mTvStickyHeaderView.setTranslationY( 0 );
                        }
                    } else if (rowType == ReceiveProjectAdapter.TYPE_SAME_DATE) {
                        mTvStickyHeaderView.setTranslationY( 0 );
                    }
                }
            }
        } );

    }


    /**
     * Ends whichever of the load-more and refresh animations is running and dismisses the loading
     * dialog; when mSwipeLayout is null none of this runs, dismissLoading included.
     */
    @Override public void stopRefreshing() {
        if (mSwipeLayout != null) {
            if (mSwipeLayout.isLoadingMore()) {
                mSwipeLayout.finishLoadMore();
            }
            if (mSwipeLayout.isRefreshing()) {
                mSwipeLayout.finishRefresh();
            }
            dismissLoading();
        }
    }

    /**
     * Used for page one of a refresh. If the empty view is showing, it is hidden and refresh and
     * load-more are turned back on before any rows are added.
     */
    @Override public void showProjects(ReceiveProjectBean projects) {
        if (mAdapter != null) {
            if (mEmptyView.getVisibility() == View.VISIBLE) {
                mEmptyView.setVisibility( View.GONE);
                // With mSwipeLayout null, the method returns here and adds no rows.
                if (mSwipeLayout == null)return;
                mSwipeLayout.setRefreshEnabled( true );
                mSwipeLayout.setLoadMoreEnabled( true );
            }

            // Appends instead of replacing, so a refresh depends on onRefresh clearing mProjects first.
            if (projects != null) {
                // The reply is a list of groups, each with its own project list, flattened in
                // order; groups of 3 and 2 projects add 5 rows.
                int size = projects.getList().size();
                for (int i = 0; i < size; i++) {
                    for (ReceiveProjectBean.ListBean.ProjectListBean project : projects.getList().get( i ).getList()) {
                        mProjects.add( project );
                    }
                }
                mAdapter.setProjectList( mProjects );
            }
        }
    }

    /**
     * Used for later pages. It expects a non-null reply, which the presenter checks before
     * calling, and it leaves the empty view alone.
     */
    @Override public void appendProjects(ReceiveProjectBean projects) {
        if (mAdapter != null) {
            int size = projects.getList().size();
            for (int i = 0; i < size; i++) {
                for (ReceiveProjectBean.ListBean.ProjectListBean project : projects.getList().get( i ).getList()) {
                    mProjects.add( project );
                }
            }
            mAdapter.setProjectList( mProjects );
        }
    }

    /**
     * Reached only when the presenter's onError sees id -200; the empty view appears only if the
     * adapter has no rows, so a failed load-more keeps the loaded list on screen.
     */
    @Override public void onLoadFailed() {
        showEmptyIfNoData();
    }

    /**
     * Reached when page one of a refresh returns no groups. It restyles the shared empty view as a
     * no-content message and hides its body text and call button; showProjects later hides the
     * whole empty view but does not undo these changes.
     */
    @Override public void showNoContent() {
        stopRefreshing();
        mIvImage.setImageResource( R.mipmap.empty_not_happy );
        mTvStickyHeaderView.setVisibility( View.GONE );
        mEmptyView.setVisibility( View.VISIBLE );
        mTvContent.setVisibility( View.GONE );
        mBtnCallApply.setVisibility( View.GONE );
        mTvEmptyTitle.setText( getResources().getString( R.string.not_content) );
        mTvEmptyTitle.setTextColor( ContextCompat.getColor(this, R.color.color_898b8f));
        // getDimension already returns pixels, so the size is set in COMPLEX_UNIT_PX to avoid
        // scaling it a second time.
        mTvEmptyTitle.setTextSize( TypedValue.COMPLEX_UNIT_PX, getResources().getDimension( R.dimen.text_size_16 ) );
    }

    /**
     * Shows the empty view with the not-entered text and leaves the call button's visibility
     * unchanged, so btn_call_apply can still reach dialApplyNumber through onClick.
     */
    private void showNotEnteredView() {
        stopRefreshing();
        mTvStickyHeaderView.setVisibility( View.GONE );
        mEmptyView.setVisibility( View.VISIBLE );
        mTvStickyHeaderView.setVisibility( View.GONE );
        mTvContent.setText( R.string.empty_receive_project_content );
    }

    @Override public void setNoMoreData(boolean isNoMore) {
        if (mSwipeLayout != null) {
            mSwipeLayout.setNoMore( isNoMore );
        }
    }

    /**
     * Without a presenter, the load-more animation is stopped here so that it does not keep
     * spinning.
     */
    @Override public void onLoadMore() {
        if (mPresenter == null) {
            stopRefreshing();
            return;
        }
        mPresenter.loadProjects( ReceiveProjectPresenter.TYPE_LOAD_MORE, userId );
    }

    /**
     * Clears the rows and notifies the adapter at once, before the reply arrives, then asks for
     * page one again.
     */
    @Override public void onRefresh() {
        if (mPresenter == null) {
            stopRefreshing();
            return;
        }
        mProjects.clear();
        mAdapter.notifyDataSetChanged();
        mPresenter.loadProjects( ReceiveProjectPresenter.TYPE_REFRESH, userId );
    }

    /**
     * A null adapter or an item count of 0 or less counts as empty; otherwise the current rows
     * stay and the animations are not stopped here.
     */
    private void showEmptyIfNoData() {
        if (mAdapter == null || mAdapter.getItemCount() <= 0) {
            mEmptyView.setVisibility( View.VISIBLE );
            mTvStickyHeaderView.setVisibility( View.GONE );
            stopRefreshing();
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_black_back:
                finish();
                break;
            case R.id.btn_call_apply:
                dialApplyNumber();
                break;
            default:
                break;
        }
    }

    /**
     * ACTION_DIAL only opens the dialer with the heat_ray_number string filled in; the user places
     * the call, so no call permission is needed.
     */
    private void dialApplyNumber() {
        Intent intent = new Intent( Intent.ACTION_DIAL );
        intent.setData( Uri.parse( "tel:" + getResources().getString( R.string.heat_ray_number ) ) );
        startActivity( intent );
    }
}
