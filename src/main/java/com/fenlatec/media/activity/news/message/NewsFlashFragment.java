/*
 * Shows news flashes in a RecyclerView inside a SwipeLayout, with a sticky header bar whose title
 * and offset follow the scroll. The presenter registers itself through accept, and onViewCreated
 * then starts the first refresh load. Pull-to-refresh and load-more gestures call
 * loadNewsFlashList with the matching type. Results come back through the contract methods, which
 * append to flashList and hand the whole list to the adapter, so a refresh must clear that list
 * before loading. When a load fails with nothing shown, the error view covers the list and both
 * swipe gestures stay disabled until data arrives again.
 */
package com.fenlatec.media.activity.news.message;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.umeng.socialize.UMShareAPI;
import com.fenlatec.media.R;
import com.fenlatec.media.activity.news.adapter.MessageFragmentVPAdapter;
import com.fenlatec.media.base.BaseFragment;
import com.fenlatec.media.common.Logger;
import com.fenlatec.media.data.bean.NewsFlashBean;
import com.fenlatec.media.data.bean.NewsFlashListBean;
import com.fenlatec.media.utils.DialogUtils;
import com.fenlatec.media.utils.UmengUtils;
import com.fenlatec.media.views.CommonEmptyView;
import com.fenlatec.media.views.SwipeHeadView;
import com.fenlatec.media.views.SwipeLayout;

import java.util.ArrayList;
import java.util.List;

public class NewsFlashFragment extends BaseFragment implements OnLoadMoreListener, OnRefreshListener,
        MessageFragmentVPAdapter.OnShareClickListener, NewsFlashContract.View {

    @BindView(R.id.swipe_target)
    RecyclerView mSwipe_target;
    @BindView(R.id.tv_sticky_header_view)
    RelativeLayout mTvStickyHeaderView;
    @BindView(R.id.swipe_layout)
    SwipeLayout mSwipeLayout;
    @BindView(R.id.empty_view)
    CommonEmptyView mEmptyView;
    @BindView(R.id.head_title)
    TextView mHeadTitle;
    /**
     * Set only through accept. onViewCreated skips the initial load while it is still null.
     */
    private NewsFlashPresenter presenter;
    private int page = 1;
    private MessageFragmentVPAdapter adapter;
    /**
     * The list is handed whole to the adapter after every page. Only onRefresh clears it, so pages
     * accumulate across load-more calls.
     */
    private List<NewsFlashBean> flashList = new ArrayList<>();


    @Override
    public int getLayoutId() {
        return R.layout.fragment_vp_message;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mSwipe_target.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new MessageFragmentVPAdapter();
        mSwipe_target.setAdapter(adapter);
        // These run after the adapter is created, because setListeners registers this fragment as
        // the adapter's share listener.
        setupScrollListener();
        setListeners();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The refresh call on NewsFlashPresenter has an empty body, so the REFRESH load below does
        // the actual work.
        if (presenter != null) {
            presenter.refresh();
            // 直接加载数据
            presenter.loadNewsFlashList(NewsFlashPresenter.TYPE_REFRESH);
        }
    }



    /**
     * 设置侦听事件
     */
    private void setListeners() {
        adapter.setShareListener(this);
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setOnLoadMoreListener(this);
        mSwipeLayout.setHeaderScrollListener(new SwipeHeadView.RefreshHeaderListener() {
            @Override
            public void onRefreshStart() {
                // Hides the sticky bar while the refresh header is showing, so the bar does not
                // sit over it.
                mTvStickyHeaderView.setVisibility(View.GONE);
            }

            @Override
            public void onPull(int progress) {

            }

            @Override
            public void onRefreshComplete() {
                // Shows the sticky bar again 1200 ms after the refresh completes. The Handler
                // binds to the looper of the thread running this callback, and the visibility
                // check skips a redundant set.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mTvStickyHeaderView.getVisibility() != View.VISIBLE) {
                            mTvStickyHeaderView.setVisibility(View.VISIBLE);
                        }
                    }
                }, 1200L);
            }
        });
    }

    /**
     * 滚动时更新悬停栏的标题和位置
     */
    private void setupScrollListener() {
        mSwipe_target.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //先找到悬停栏下方的View
                View childAt = recyclerView.findChildViewUnder(mTvStickyHeaderView.getMeasuredWidth() / 2, 5.0F);
                // Only rows that carry a content description change the title. Other rows leave
                // the previous title in place.
                if (childAt != null && childAt.getContentDescription() != null) {
                    // item的ContentDescription即悬停栏的标题
                    mHeadTitle.setText(String.valueOf(childAt.getContentDescription()));
                }

                //然后往下偏移一个悬停栏的高度，寻找View
                View stickyInfoView = recyclerView.findChildViewUnder(mTvStickyHeaderView.getMeasuredWidth() / 2, mTvStickyHeaderView.getMeasuredHeight() + 2);
                // The row's tag must be an Integer row type from the adapter, because the cast
                // below fails for any other type.
                if (stickyInfoView != null && stickyInfoView.getTag() != null) {
                    int rowType = (Integer) stickyInfoView.getTag();
                    // Example: with a 40 px bar and the next group header's top at 25 px,
                    // transitionY is -15, so the bar is pushed up 15 px as that header approaches.
                    int transitionY = stickyInfoView.getTop() - mTvStickyHeaderView.getMeasuredHeight();
                    if (rowType == MessageFragmentVPAdapter.TYPE_NEW_DATE) {
                        // 下一个分组头靠近时，悬停栏随之上移
                        if (stickyInfoView.getTop() > 0) {
                            mTvStickyHeaderView.setTranslationY(transitionY);
                        } else {
                            mTvStickyHeaderView.setTranslationY(0.0F);
                        }
                    } else if (rowType == MessageFragmentVPAdapter.TYPE_SAME_DATE) {
                        // A same-date row under the bar means no group boundary is near, so the
                        // bar returns to its resting offset.
                        mTvStickyHeaderView.setTranslationY(0.0F);
                    }
                }
            }
        });
    }

    @Override
    public void onShareClick(View view, int position, List<NewsFlashBean> list) {
        shareNews(position, list);
    }

    /**
     * 分享快讯图片
     */
    private void shareNews(int position, List<NewsFlashBean> list) {
        // Opens the share dialog with the tapped item's image URL. Here position indexes the list
        // the adapter passes in, not flashList.
        DialogUtils.showSimpleDialog(getActivity(), "\u770b\u770b\u8d22\u64ad", null, null, list.get(position).getImgUrl(), false, 0L, 0L);
        // The callback is set after the dialog opens. It only logs the outcome under the tag
        // ContentValues, and onShareStart does nothing.
        DialogUtils.setCallback(new UmengUtils.ShareCallback() {
            @Override
            public void onShareStart(com.umeng.socialize.bean.SHARE_MEDIA platform) {
            }

            @Override
            public void onShareSuccess(com.umeng.socialize.bean.SHARE_MEDIA platform) {
                Logger.logDebug("ContentValues", getString(R.string.share_success));
            }

            @Override
            public void onShareError(com.umeng.socialize.bean.SHARE_MEDIA platform) {
                Logger.logDebug("ContentValues", getString(R.string.share_failed));
            }

            @Override
            public void onShareCancel(com.umeng.socialize.bean.SHARE_MEDIA platform) {
                Logger.logDebug("ContentValues", getString(R.string.share_canceled));
            }
        });
    }

    @Override
    public void hideLoading() {
        // Both swipe states are checked so that one call ends whichever gesture started the
        // request. The null check covers calls that arrive after unbind has cleared the view
        // fields.
        if (mSwipeLayout != null) {
            if (mSwipeLayout.isLoadingMore())
                mSwipeLayout.finishLoadMore();
            if (mSwipeLayout.isRefreshing())
                mSwipeLayout.finishRefresh();
            dismissLoading();
        }
    }

    @Override
    public void showNewsList(NewsFlashListBean bean) {
        if (adapter != null) {
            // Leaving the error state re-enables both gestures that updateEmptyView turned off. If
            // the swipe layout is already unbound, the method returns before any data is added.
            if (mEmptyView.getVisibility() == View.VISIBLE) {
                mEmptyView.setVisibility(View.GONE);
                if (mSwipeLayout == null)
                    return;
                mSwipeLayout.setRefreshEnabled(true);
                mSwipeLayout.setLoadMoreEnabled(true);
            }
            // Appends to flashList. A refresh result replaces the old rows only because onRefresh
            // cleared the list before requesting.
            flashList.addAll(bean.getList());
            adapter.setMessages(flashList);
        }
    }

    @Override
    public void showMoreNewsList(NewsFlashListBean bean) {
        if (adapter != null) {
            // Uses the same append-and-resubmit as showNewsList, but without the empty-view
            // handling.
            flashList.addAll(bean.getList());
            adapter.setMessages(flashList);
        }
    }

    @Override
    public void setNoMoreData(boolean noMore) {
        if (mSwipeLayout != null) {
            mSwipeLayout.setNoMore(noMore);
        }
    }

    @Override
    public void showErrorView() {
        // The error view appears only when the adapter holds no rows. If rows are already shown,
        // the failure leaves the list visible.
        updateEmptyView();
    }

    @Override
    public void accept(NewsFlashPresenter presenter) {
        // A null presenter is ignored, so an existing presenter is never cleared.
        if (presenter != null) {
            this.presenter = presenter;
        }
    }

    @Override
    public void onLoadMore() {
        presenter.loadNewsFlashList(NewsFlashPresenter.TYPE_LOAD_MORE);
    }

    @Override
    public void onRefresh() {
        // Cleared before the request so that the refresh result, added by showNewsList, replaces
        // the old rows instead of following them.
        flashList.clear();
        presenter.loadNewsFlashList(NewsFlashPresenter.TYPE_REFRESH);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        UMShareAPI.get(activity).release();
    }

    /**
     * 列表无数据时显示错误页
     */
    private void updateEmptyView() {
        // A null adapter counts as empty.
        if (null == adapter || adapter.getItemCount() <= 0) {
            mEmptyView.setVisibility(View.VISIBLE);
            mEmptyView.showErrorState();
            if (mSwipeLayout != null) {
                mSwipeLayout.setRefreshEnabled(false);
                mSwipeLayout.setLoadMoreEnabled(false);
            }
        }
    }
}
