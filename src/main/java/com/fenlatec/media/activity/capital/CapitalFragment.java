/*
 * Shows a paged list of organizations driven by a CapitalPresenter, with a filter bar, search and
 * message entry points. The presenter reaches this fragment through accept, and initViews only
 * starts the first load and builds the list when a presenter is already set. Swipe refresh, swipe
 * load-more, the retry button and filter choices all call loadOrganizationList with the current
 * mOrganType. Results come back through the View2 methods, which fill the adapter or show empty
 * and error states. Scrolling slides the filter bar out and back, and the popup arrow rotates with
 * the popup's open state.
 */
package com.fenlatec.media.activity.capital;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.gyf.barlibrary.ImmersionBar;
import com.fenlatec.media.R;
import com.fenlatec.media.activity.LoginActivity;
import com.fenlatec.media.activity.SearchActivity;
import com.fenlatec.media.activity.capital.adapter.CapitalAdapter;
import com.fenlatec.media.activity.capital.organdetail.OrganizationDetailsActivity;
import com.fenlatec.media.activity.jpushmessage.MessageActivity;
import com.fenlatec.media.app.BaseApplication;
import com.fenlatec.media.base.BaseFragment;
import com.fenlatec.media.callback.HideOnScrollListener;
import com.fenlatec.media.data.bean.OrganizationListBean;
import com.fenlatec.media.data.http.Global;
import com.fenlatec.media.utils.SpUtils;
import com.fenlatec.media.views.CommonEmptyView;
import com.fenlatec.media.views.DividerItemDecoration;
import com.fenlatec.media.views.SwipeLayout;
import com.fenlatec.media.widget.RedTipImageButton;
import com.fenlatec.media.widget.pop.CapitalPop;

import java.lang.reflect.Field;

public class CapitalFragment extends BaseFragment implements View.OnClickListener, OnLoadMoreListener, OnRefreshListener, CapitalContract.View2, CapitalAdapter.OnItemClickListener,
                                                     CapitalPop.CapitalFilterListener {

    private static final String TAG = "CapitalFragment";

    public static int sIndex;

    /**
     * Filter index handed to the popup when it is first created and updated on each selection.
     */
    private int mFiltrateType = 0;

    @BindView(R.id.toolbar_view)
    View             mToolbarView;
    @BindView(R.id.swipe_target)
    RecyclerView     mSwipeTarget;
    @BindView(R.id.swipe_layout)
    SwipeLayout mSwipeLayout;
    @BindView(R.id.empty_view)
    CommonEmptyView  mEmptyView;
    @BindView(R.id.tv_filtrate)
    TextView         mTvFiltrate;
    @BindView(R.id.ll_search)
    LinearLayout     mToolbar;
    @BindView(R.id.iv_up)
    ImageView        mIvUp;
    @BindView(R.id.ll_root_view)
    RelativeLayout   mRootView;
    @BindView(R.id.ib_message_center)
    RedTipImageButton mIbMessageCenter;
    @BindView(R.id.tv_search)
    TextView         mTvSearch;
    @BindView(R.id.ll_filtrate)
    RelativeLayout   mLlFiltrate;

    private CapitalAdapter       mAdapter;
    private CapitalPop mFiltratePopup;
    private LinearLayoutManager         mLayoutManager;

    private int         mPage;
    /**
     * Organization type sent with every list request; 0 until a filter is chosen.
     */
    private int         mOrganType = 0;
    private boolean     mIsLoading;
    /**
     * Set only through accept; onLoadMore, onRefresh and onFilterSelected call it without a null
     * check.
     */
    private CapitalPresenter mPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_capital;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        ImmersionBar.with(this).statusBarView(mToolbarView).init();
        // Without a presenter none of the list setup runs, so the adapter, layout manager and
        // click listeners all stay unset.
        if (mPresenter != null) {
            mPresenter.refresh();
            // The first-page request is issued before mAdapter exists; showRefreshList and
            // showLoadMoreList skip their work while mAdapter is null.
            mPresenter.loadOrganizationList(CapitalPresenter.TYPE_REFRESH, mOrganType);
            mToolbar.setBackgroundColor(ContextCompat.getColor(activity, R.color.colorPrimary));
            mAdapter = new CapitalAdapter(activity);
            mLayoutManager = new LinearLayoutManager(getContext());
            mSwipeTarget.setLayoutManager(mLayoutManager);
            DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
            itemDecoration.setDrawable(ContextCompat.getDrawable(activity, R.drawable.divider_h8px));
            mSwipeTarget.addItemDecoration(itemDecoration);
            mSwipeTarget.setAdapter(mAdapter);

            RelativeLayout.LayoutParams tvParam = (RelativeLayout.LayoutParams) mTvFiltrate.getLayoutParams();
            // Pushes tv_filtrate down by the status bar plus the filter bar height, e.g. 60 px +
            // 120 px gives a 180 px top margin. If the status bar lookup fails it returns 0, and
            // only the filter bar height is used.
            tvParam.setMargins(0, getStatusBarHeight() + getFiltrateHeight(), 0, 0);
            mTvFiltrate.setLayoutParams(tvParam);

            // Must come after the adapter is created, because setListeners registers the item
            // click listener on mAdapter.
            setListeners();
        }
    }

    /**
     * Measuring with UNSPECIFIED specs gives the bar's preferred height before any layout pass. It
     * also fills getMeasuredHeight, which the hide and show animations read later.
     */
    private int getFiltrateHeight() {
        int w = View.MeasureSpec.makeMeasureSpec(0,
                                                 View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                                                 View.MeasureSpec.UNSPECIFIED);
        mLlFiltrate.measure(w, h);
        return mLlFiltrate.getMeasuredHeight();
    }

    private void setListeners() {
        mLlFiltrate.setOnClickListener(this);
        mTvSearch.setOnClickListener(this);
        mIbMessageCenter.setOnClickListener(this);
        mAdapter.setItemClickListener(this);
        mTvFiltrate.setOnClickListener(this);
        mSwipeLayout.setOnLoadMoreListener(this);
        mSwipeLayout.setOnRefreshListener(this);

        mSwipeTarget.addOnScrollListener(new HideOnScrollListener() {
            @Override
            public void onHide() {
                hideFiltrate();
            }

            @Override
            public void onShow() {
                showFiltrate();
            }
        });
    }

    /**
     * Slides the filter bar up by its own measured height over 300 ms, e.g. from 0 to -120 px for
     * a 120 px bar. Each run starts from 0 whatever the current offset.
     */
    private void hideFiltrate() {
        int toolbarHeight = mLlFiltrate.getMeasuredHeight();
        ObjectAnimator hide = ObjectAnimator.ofFloat(mLlFiltrate,
                                                     "translationY",
                                                     0.0f,
                                                     -toolbarHeight);
        hide.setDuration(300);
        hide.start();
    }

    /**
     * Reverse of hideFiltrate: starts at minus the bar height and ends at 0, so the bar slides
     * back into place.
     */
    private void showFiltrate() {
        int toolbarHeight = mLlFiltrate.getMeasuredHeight();
        ObjectAnimator show = ObjectAnimator.ofFloat(mLlFiltrate,
                                                     "translationY",
                                                     -toolbarHeight,
                                                     0.0f);
        show.setDuration(300);
        show.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads the stored message count, falling back to the current in-memory value when none is
        // stored, then shows it on the badge.
        BaseApplication.messageNum = (int) SpUtils.get(activity, "message_num", BaseApplication.messageNum);
        setMessageNum(BaseApplication.messageNum);
        getStatusBarHeight();
    }

    /**
     * 获取状态栏高度
     **/
    public int getStatusBarHeight() {
        // Stays 0 when any step of the reflective lookup throws, so callers always get a usable
        // number.
        int result = 0;
        try {
            // Reads the platform's internal status_bar_height field to get a resource id, then
            // turns that id into a pixel size.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            int resId = Integer.parseInt(field.get(o).toString());
            result = getResources().getDimensionPixelSize(resId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void finishLoading() {
        // The null check covers calls that arrive after the views are unbound. Only the indicator
        // that is actually running is stopped before the base loading dialog is dismissed.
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
    public void showRefreshList(OrganizationListBean organList) {
        if (mAdapter != null) {
            // When the empty or error view was showing, it is hidden and swiping is re-enabled
            // before the new items replace the old ones. If mSwipeLayout is gone at that point,
            // the method returns without setting items.
            if (mEmptyView != null && mEmptyView.getVisibility() == View.VISIBLE) {
                mEmptyView.setVisibility(View.GONE);
                if (mSwipeLayout == null) return;
                mSwipeLayout.setRefreshEnabled(true);
                mSwipeLayout.setLoadMoreEnabled(true);
            }
            mAdapter.setItems(organList.getList());
        }
    }

    @Override
    public void showLoadMoreList(OrganizationListBean organList) {
        if (mAdapter != null) {
            // Appends to the current items; an empty page appends nothing.
            mAdapter.addAll(organList.getList());
        }
    }

    @Override
    public void showLoadError() {
        showEmptyWithRetry();
    }

    @Override
    public void setNoMoreData(boolean isEnd) {
        if (mSwipeLayout != null) {
            mSwipeLayout.setNoMore(isEnd);
        }
    }

    @Override
    public void showEmpty() {
        // Shows the empty state over the list without clearing adapter items.
        if (mEmptyView == null) return;
        mEmptyView.setVisibility(View.VISIBLE);
        mEmptyView.hideToolbar();
        mEmptyView.showEmptyState();
    }

    @Override
    public void accept(CapitalPresenter p) {
        // A null argument is ignored, so an already set presenter is never cleared.
        if (p != null) {
            mPresenter = p;
        }
    }

    // swipe layout callback: load the next page
    @Override
    public void onLoadMore() {
        mPresenter.loadOrganizationList(CapitalPresenter.TYPE_LOAD_MORE, mOrganType);
    }

    // swipe layout callback: reload the first page
    @Override
    public void onRefresh() {
        mPresenter.loadOrganizationList(CapitalPresenter.TYPE_REFRESH, mOrganType);
    }

    private void showEmptyWithRetry() {
        // The error view appears only when there is nothing to show. If items are already loaded,
        // a failed request leaves them on screen.
        if (mEmptyView != null && (mAdapter == null || mAdapter.getItems().size() <= 0)) {
            mEmptyView.setVisibility(View.VISIBLE);
            mEmptyView.showErrorState();
            mEmptyView.hideToolbar();

            mEmptyView.setTryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry reloads the first page with the current mOrganType.
                    onRefresh();
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_filtrate:
            case R.id.tv_filtrate:
                // The popup is created once with the filter index current at that moment; later
                // opens reuse it. The arrow turns from 0 to 180 degrees to mark it open.
                mLlFiltrate.setSelected(true);
                if (mFiltratePopup == null) {
                    mFiltratePopup = new CapitalPop(activity, mFiltrateType);
                    mFiltratePopup.setListener(this);
                }
                ObjectAnimator.ofFloat(mIvUp, "rotation", 0f, 180f).start();
                mFiltratePopup.showPopupWindow();
                break;
            case R.id.ib_message_center:
                // Without a logged-in user the message button opens login instead of the message
                // list.
                if (Global.getUser() == null) {
                    startActivity(new Intent(activity, LoginActivity.class));
                } else {
                    startActivity(new Intent(activity, MessageActivity.class));
                    activity.overridePendingTransition(R.anim.slide_in_left, 0);
                }
                break;
            case R.id.tv_search: {
                startActivity(new Intent(activity, SearchActivity.class));
                break;
            }
        }
    }

    @Override
    public void onItemClick(OrganizationListBean.OrganListBean bean, int position) {
        if (bean != null) {
            Intent intent = new Intent(activity, OrganizationDetailsActivity.class);
            // The detail screen receives the clicked item under the key big_organ_bean; a null
            // item opens nothing.
            intent.putExtra("big_organ_bean", bean);
            startActivity(intent);
        }
    }

    private void resetFiltrateArrow() {
        mLlFiltrate.setSelected(false);
        // Rotates the arrow back to rest. -180 and 180 degrees look the same, so this undoes the
        // open rotation.
        ObjectAnimator.ofFloat(mIvUp, "rotation", -180f, 0f).start();
    }

    @Override
    public void onFilterSelected(int type) {
        // Each choice from 0 to 5 stores the index as both filter index and organization type,
        // closes the popup, resets the arrow and reloads page one. For example, 3 requests page 1
        // for type 3. Any other value is ignored.
        switch (type) {
            case 0:
                mFiltrateType = type;
                mFiltratePopup.dismiss();
                resetFiltrateArrow();
                mOrganType = 0;
                mPresenter.loadOrganizationList(CapitalPresenter.TYPE_REFRESH, mOrganType);
                // Redraws the items still in the adapter while the new request is pending.
                mAdapter.notifyDataSetChanged();
                break;
            case 1:
                mFiltrateType = type;
                mFiltratePopup.dismiss();
                resetFiltrateArrow();
                mOrganType = 1;
                mPresenter.loadOrganizationList(CapitalPresenter.TYPE_REFRESH, mOrganType);
                mAdapter.notifyDataSetChanged();
                break;
            case 2:
                mFiltrateType = type;
                mFiltratePopup.dismiss();
                resetFiltrateArrow();
                mOrganType = 2;
                mPresenter.loadOrganizationList(CapitalPresenter.TYPE_REFRESH, mOrganType);
                mAdapter.notifyDataSetChanged();
                break;
            case 3:
                mFiltrateType = type;
                mFiltratePopup.dismiss();
                resetFiltrateArrow();
                mOrganType = 3;
                mPresenter.loadOrganizationList(CapitalPresenter.TYPE_REFRESH, mOrganType);
                mAdapter.notifyDataSetChanged();
                break;
            case 4:
                mFiltrateType = type;
                mFiltratePopup.dismiss();
                resetFiltrateArrow();
                mOrganType = 4;
                mPresenter.loadOrganizationList(CapitalPresenter.TYPE_REFRESH, mOrganType);
                mAdapter.notifyDataSetChanged();
                break;
            case 5:
                mFiltrateType = type;
                mFiltratePopup.dismiss();
                resetFiltrateArrow();
                mOrganType = 5;
                mPresenter.loadOrganizationList(CapitalPresenter.TYPE_REFRESH, mOrganType);
                mAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onDismissed() {
        // Resets the arrow however the popup closes, not only after a selection.
        resetFiltrateArrow();
    }

    public void setMessageNum(int num) {
        // Skips the update when the fragment is not attached, for example when the message count
        // changes while it is detached.
        if (!isAdded()) return;
        if (mIbMessageCenter != null) {
            mIbMessageCenter.setMessageNum(num);
        }
    }
}
