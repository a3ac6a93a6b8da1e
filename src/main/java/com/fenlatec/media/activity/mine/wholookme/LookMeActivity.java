/*
 * Shows the enterprise visitor list as date-grouped rows under a sticky date header, backed by
 * EnterpriseVisitorPresenter. onCreate sets up the toolbar and then the list, which either shows
 * an enterprise empty state or creates the presenter and requests the first page. Swipe refresh
 * and load-more call back into the presenter. The presenter answers through the View2 methods,
 * which flatten each response's groups into one visitor list that the adapter holds by reference.
 * A scroll listener keeps the sticky header's title and offset in step with the rows below it.
 */
package com.fenlatec.media.activity.mine.wholookme;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.fenlatec.media.R;
import com.fenlatec.media.base.BaseActivity;
import com.fenlatec.media.data.bean.EnterpriseVisitorBean;
import com.fenlatec.media.data.bean.MessageEvent;
import com.fenlatec.media.utils.UserInfoUtils;
import com.fenlatec.media.views.SwipeHeadView;
import com.fenlatec.media.views.SwipeLayout;
import com.fenlatec.media.widget.AutoToolbar;
import com.fenlatec.media.widget.pop.UserPop;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class LookMeActivity extends BaseActivity implements View.OnClickListener, OnLoadMoreListener,
        OnRefreshListener, WhoLookMeAdapter.OnItemClickListener, EnterpriseVisitorContract.View2 {

    private static final String TAG = "LookMeActivity";
	private LinearLayoutManager mLayoutManager;
	private WhoLookMeAdapter mAdapter;
	private EnterpriseVisitorPresenter mPresenter;
	private int mPage = 1;
	/**
	 * Holds every visitor shown so far. The adapter receives this same list object, so clearing it
	 * here also empties the adapter's data.
	 */
	private List<EnterpriseVisitorBean.ListBean.VisitorListBean> mVisitorList = new ArrayList<>();
	private UserPop mUserPop;
	@BindView(R.id.ib_black_back)ImageButton mIbBlackBack;
	@BindView(R.id.title_text)TextView mTitleText;
	@BindView(R.id.toolbar)AutoToolbar mToolbar;
	@BindView(R.id.view_line)View mViewLine;
	@BindView(R.id.swipe_target)RecyclerView mSwipeTarget;
	@BindView(R.id.swipe_layout)SwipeLayout mSwipeLayout;
	@BindView(R.id.tv_sticky_header_view)RelativeLayout mTvStickyHeaderView;
	@BindView(R.id.btn_call_apply)TextView mBtnCallApply;
	@BindView(R.id.receive_project_empty_view)LinearLayout mEmptyView;
	@BindView(R.id.tv_empty_title)TextView mTvEmptyTitle;
	@BindView(R.id.head_title) TextView mHeadTitle;

    @BindView(R.id.iv_image)ImageView mIvImage;

  @BindView(R.id.tv_content)TextView mTvContent;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStatusBarDarkFont();
		setContentView(R.layout.activity_receive_project);
		initToolbar();
		// Must run before bindListeners, because that method registers the item click listener on
		// the adapter created here.
		initList();
		bindListeners();
	}

	private void initToolbar() {
		mToolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
		initToolbarWithBack(mToolbar,false, getString(R.string.mine_visitior),false);
		mViewLine.setVisibility(View.VISIBLE);
		mTitleText.setTextColor(ContextCompat.getColor(this,R.color.color_17181a));
		mIbBlackBack.setVisibility(View.VISIBLE);
	}

	private void initList() {
		// Posts a MessageEvent with code 4 on the default EventBus every time the list is set up.
		EventBus.getDefault().post(new MessageEvent(4));
		initScrollListener();
		mLayoutManager = new LinearLayoutManager(this);
		mSwipeTarget.setLayoutManager(mLayoutManager);
		mAdapter = new WhoLookMeAdapter();
		mSwipeTarget.setAdapter(mAdapter);
		mHeadTitle.setTextColor(ContextCompat.getColor(this,R.color.color_44506d));
		//为0时构建空布局
		if(UserInfoUtils.getInstance(this).getCurrentUser().getEnterStatus()==0){
			showEnterpriseEmpty();
		} else {
			mPresenter = new EnterpriseVisitorPresenter(this);
			mPresenter.loadVisitors(EnterpriseVisitorPresenter.TYPE_REFRESH);
		}
	}

	private void bindListeners() {
		mAdapter.setOnItemClickListener(this);
		mBtnCallApply.setOnClickListener(this);
		mIbBlackBack.setOnClickListener(this);
		mSwipeLayout.setOnLoadMoreListener(this);
		mSwipeLayout.setOnRefreshListener(this);
		// Hides the sticky header while a pull is in progress and brings it back 1.2 seconds after
		// the refresh completes, if it is not already visible.
		mSwipeLayout.setHeaderScrollListener(new SwipeHeadView.RefreshHeaderListener() {

            @Override
            public void onRefreshStart() {
                mTvStickyHeaderView.setVisibility(View.GONE);
            }

            @Override
            public void onRefreshComplete() {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(mTvStickyHeaderView.getVisibility() != View.VISIBLE) {
                            mTvStickyHeaderView.setVisibility(View.VISIBLE);
                        }
                    }
                },1200);
            }
            @Override
            public void onPull(int swipingToRefreshOffset) {
            }
        });
		
	}

	private void initScrollListener() {
		//吸顶 滑动事件
		mSwipeTarget.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				// Reads the date of the row under the top edge, which the adapter stores as the
				// row's content description, into the sticky title.
				View topView = recyclerView.findChildViewUnder(mTvStickyHeaderView.getMeasuredWidth() / 2, 5);
				if (topView != null && topView.getContentDescription() != null) {
					mHeadTitle.setText(String.valueOf(topView.getContentDescription()));
				}
				// The row just below the sticky header decides the header's offset: if that row
				// starts a new date group, the header is pushed up by the overlap. Example: a
				// header height of 60 and a row top of 40 give dealtY -20, moving the header up 20
				// px. A normal row resets the offset to 0, and a first-group row leaves it
				// unchanged.
				View bottomChild = recyclerView.findChildViewUnder(mTvStickyHeaderView.getMeasuredWidth() / 2, mTvStickyHeaderView.getMeasuredHeight() + 2);
				if (bottomChild != null&&bottomChild.getTag()!=null) {
					int rowType = (int) bottomChild.getTag();
					int dealtY = bottomChild.getTop() - mTvStickyHeaderView.getMeasuredHeight();
					if (rowType == WhoLookMeAdapter.TYPE_HEADER) {
						if (bottomChild.getTop() > 0) {
							mTvStickyHeaderView.setTranslationY(dealtY);
						} else {
							mTvStickyHeaderView.setTranslationY(0);
						}
					} else if (rowType == WhoLookMeAdapter.TYPE_NORMAL) {
						mTvStickyHeaderView.setTranslationY(0);
					}
				}
			}
		});
	}
	
	/**
	 * Ends whichever of load-more or refresh is running and calls dismissLoading. The null check
	 * covers calls made after unbind has set mSwipeLayout to null.
	 */
	@Override
	public void stopRefresh() {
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

	@Override
	public void showRefreshData(EnterpriseVisitorBean result) {
		// Coming back from the empty view re-enables swiping. If mSwipeLayout is null, the method
		// returns before appending any rows.
		if(mEmptyView.getVisibility()==View.VISIBLE) {
			mEmptyView.setVisibility(View.GONE);
			if (mSwipeLayout == null) {
				return;
			}
			mSwipeLayout.setRefreshEnabled(true);
			mSwipeLayout.setLoadMoreEnabled(true);
		}
		// Groups are flattened in order and appended. A refresh relies on onRefresh having cleared the
		// list first, otherwise rows repeat.
		if (result != null) {
			int listLength=result.getList().size();
			for(int k=0;k<listLength;k++){
				for(EnterpriseVisitorBean.ListBean.VisitorListBean bean:result.getList().get(k).getList()){
					mVisitorList.add(bean);
				}
			}
			mAdapter.setData(mVisitorList);
		}
	}

	/**
	 * Appends the flattened groups to the rows already shown. The presenter calls this only with a
	 * non-null response, and an empty page adds nothing.
	 */
	@Override
	public void showMoreData(EnterpriseVisitorBean result) {
		int listLength=result.getList().size();
		for(int k=0;k<listLength;k++){
			for(EnterpriseVisitorBean.ListBean.VisitorListBean bean:result.getList().get(k).getList()){
				mVisitorList.add(bean);
			}
		}
		mAdapter.setData(mVisitorList);
	}

	/**
	 * Rows already on screen stay visible after a network error; the empty view appears only when
	 * the adapter has none.
	 */
	@Override
	public void onNetworkError() {
		showEmptyIfNoData();
	}

	/**
	 * Used when a refresh returns no groups. Unlike showEnterpriseEmpty, it sets its own image and
	 * title and hides the content text and the call button.
	 */
	@Override
	public void showEmptyView() {
		stopRefresh();
		mIvImage.setImageResource(R.mipmap.empty_not_happy);
		mTvStickyHeaderView.setVisibility(View.GONE);
		mEmptyView.setVisibility(View.VISIBLE);
		mTvContent.setVisibility(View.GONE);
		mBtnCallApply.setVisibility(View.GONE);
		mTvEmptyTitle.setText(getResources().getString(R.string.not_content));
		mTvEmptyTitle.setTextColor(ContextCompat.getColor(this, R.color.color_898b8f));
		mTvEmptyTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_16));
	}
	
	/**
	 * Shown for users whose enter status is 0. It leaves the image and the call button as the
	 * layout sets them.
	 */
	private void showEnterpriseEmpty() {
		stopRefresh();
		mTvStickyHeaderView.setVisibility(View.GONE);
		mEmptyView.setVisibility(View.VISIBLE);
		mTvEmptyTitle.setText(getString(R.string.empty_company_visitor_title));
		mTvStickyHeaderView.setVisibility(View.GONE);
		mTvContent.setText(R.string.empty_enterprise_visitor);
	}


	@Override
	public void setNoMoreData(boolean noMoreData) {
		if (mSwipeLayout != null) {
			mSwipeLayout.setNoMore(noMoreData);
		}
	}
	
	/**
	 * 当没有任何数据的时候
	 */
	private void showEmptyIfNoData() {
		// A null adapter counts as having no rows.
		if (mAdapter == null || mAdapter.getItemCount() <= 0) {
			mEmptyView.setVisibility(View.VISIBLE);
			mTvStickyHeaderView.setVisibility(View.GONE);
			stopRefresh();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			//拨号
			case R.id.btn_call_apply:
				dialNumber();
				break;
			case R.id.ib_black_back:
				finish();
				break;
		}
	}

	/**
	 * 拨打电话
	 */
	private void dialNumber() {
		// ACTION_DIAL opens the dialer with the number from the heat_ray_number string filled in;
		// the user still places the call.
		Intent intent = new Intent(Intent.ACTION_DIAL);
		String request = "tel:" + getResources().getString(R.string.heat_ray_number);
		intent.setData(Uri.parse(request));
		startActivity(intent);
	}

	@Override
	public void onItemClick(View view, EnterpriseVisitorBean.ListBean.VisitorListBean visitorBean,int position) {
		if (visitorBean != null) {
			// One popup is created lazily and reused for every later row click; a null visitor is
			// ignored.
			if (mUserPop == null) {
				mUserPop = new UserPop(this);
			}
			// Passes the activity's requested orientation value as the popup's send type.
			mUserPop.setSendType(getRequestedOrientation());
			mUserPop.show(view, visitorBean.getUserId(), false);
		}
	}
	
	/**
	 * Without a presenter (enter status 0) there is nothing to load, so the swipe indicator is
	 * just stopped.
	 */
	@Override
	public void onLoadMore() {
		if (mPresenter == null) {
			stopRefresh();
			return;
		}
		mPresenter.loadVisitors(EnterpriseVisitorPresenter.TYPE_LOAD_MORE);
	}

	@Override
	public void onRefresh() {
		if (mPresenter == null) {
			stopRefresh();
			return;
		}
		// The list is cleared before page 1 is requested because showRefreshData appends.
		// Notifying now updates the adapter, which holds this same list.
		mVisitorList.clear();
		mAdapter.notifyDataSetChanged();
		mPresenter.loadVisitors(EnterpriseVisitorPresenter.TYPE_REFRESH);
	}

}
