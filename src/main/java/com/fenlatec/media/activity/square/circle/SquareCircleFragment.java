/*
 * Drives a feed screen with a horizontal tag bar and a pull-to-refresh list of dynamics, acting as
 * the view side of SquareCircleContract. Tab taps, tag clicks, swipe refresh, load more and item
 * actions set selectedTagId and call SquareCirclePresenter. The presenter reports back through
 * showTags, showRefreshedDynamics, appendDynamics, onPraised and the loading hooks. The tag bar is
 * inflated once and handed to SquareDynamicAdapter as its header, so it scrolls with the feed.
 * Callbacks share the selected tag, pendingReload, the position of the last item acted on (used
 * for activity results) and a praise guard with the views captured for the pending praise.
 */
package com.fenlatec.media.activity.square.circle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.fenlatec.media.R;
import com.fenlatec.media.activity.MainActivity;
import com.fenlatec.media.activity.square.DynamicDetailActivity;
import com.fenlatec.media.activity.square.DynamicViews;
import com.fenlatec.media.activity.square.HttpCallbackAdapter;
import com.fenlatec.media.activity.square.PictureScaleActivity;
import com.fenlatec.media.activity.square.dynamicedit.DynamicEditActivity;
import com.fenlatec.media.base.BaseFragment;
import com.fenlatec.media.callback.ViewClickListener;
import com.fenlatec.media.data.bean.DynamicBean;
import com.fenlatec.media.data.bean.PictureTransitionBean;
import com.fenlatec.media.data.bean.TagBean;
import com.fenlatec.media.dialog2.EnterLiveRoomManager;
import com.fenlatec.media.utils.ClickUtil;
import com.fenlatec.media.utils.CollectionUtils;
import com.fenlatec.media.views.CommonEmptyView;
import com.fenlatec.media.views.DividerItemDecoration;
import com.fenlatec.media.views.SwipeLayout;
import com.fenlatec.media.widget.pop.UserPop;

import java.util.ArrayList;
import java.util.List;

public class SquareCircleFragment extends BaseFragment implements View.OnClickListener, com.aspsine.swipetoloadlayout.OnLoadMoreListener, OnRefreshListener,
        SquareDynamicAdapter.OnDynamicItemListener, SquareTabAdapter.OnTabSelectListener, SquareCircleContract.View2, ViewClickListener {

    /**
     * Request codes for startActivityForResult. onActivityResult handles REQUEST_EDIT and
     * REQUEST_CREATE alike, refreshing on RESULT_OK. REQUEST_DETAIL instead deletes or updates the
     * item at dynamicPosition.
     */
    private static final int REQUEST_DETAIL = 2;
    private static final int REQUEST_CREATE = 3;
    private static final int REQUEST_EDIT = 1;

    @BindView(R.id.swipe_target) RecyclerView mSwipeTarget;
    @BindView(R.id.swipe_layout) SwipeLayout mSwipeLayout;
    @BindView(R.id.tv_empty) TextView mTvEmpty;
    @BindView(R.id.sq_empty_view) LinearLayout mSQEmptyView;
    @BindView(R.id.btn_top) ImageButton mBtnTop;
    @BindView(R.id.empty_view)
    CommonEmptyView mEmptyView;

    private SquareTabAdapter tabAdapter;
    private SquareDynamicAdapter dynamicAdapter;
    private LinearLayoutManager tabLayoutManager;
    private LinearLayoutManager listLayoutManager;
    private SquareCirclePresenter presenter;
    private EnterLiveRoomManager topicJumper;
    /**
     * Third child of the tab header; shown only while the tab bar is scrolled past its first tab.
     */
    private View scrollTopView;
    /**
     * Second child of the tab header. Its colour is color_1a1a1a when the unfiltered feed is
     * active and color_9c9c9c when a tag is selected; tapping it clears the filter.
     */
    private TextView allTabView;
    /**
     * praiseCountView and praiseIconView are captured from the tapped item when a praise starts,
     * then written by onPraised and the animation, so only one praise may be pending at a time.
     */
    private TextView praiseCountView;
    private ImageView praiseIconView;
    /**
     * Tag id passed to every loadDynamicList call; null means no tag filter.
     */
    private String selectedTagId = null;
    /**
     * Starts true so a view recreated before any data arrived reloads in onViewCreated. It is
     * cleared when tags or dynamics are delivered.
     */
    private boolean pendingReload = true;
    /**
     * Adapter position of the last item acted on, read by onActivityResult; -1 until the first
     * item action.
     */
    private int dynamicPosition = -1;
    /**
     * Blocks further praise taps until onPraised or onPraiseFailed resets it.
     */
    private boolean praiseInProgress = false;
    private UserPop userPop;

    /**
     * True only once the tab adapter exists and holds at least one tag.
     */
    public boolean hasTags() {
        return tabAdapter != null && tabAdapter.getTagList().size() > 0;
    }

    /**
     * Does nothing before a presenter exists. Otherwise it always reloads tags, and it refreshes
     * the list with the current filter only when visible is true.
     */
    public void reloadIfVisible(boolean visible) {
        if (presenter != null) {
            presenter.loadTags();
            if (visible) {
                onRefresh();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_square_circle;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // rootView is passed only for layout parameters (attachToRoot is false); the header is
        // shown through SquareDynamicAdapter instead. Children are read by index, so the layout
        // must keep the tab list, the all tab and the scroll-top view at indexes 0, 1 and 2.
        RelativeLayout tabHeader = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.view_tab_header,
                (FrameLayout) rootView, false);
        RecyclerView tabRv = (RecyclerView) tabHeader.getChildAt(0);
        allTabView = (TextView) tabHeader.getChildAt(1);
        scrollTopView = tabHeader.getChildAt(2);
        // Without a tab RecyclerView no tabAdapter is created, and the methods that guard on
        // tabAdapter then skip their work.
        if (tabRv != null) {
            tabLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
            tabRv.setLayoutManager(tabLayoutManager);
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), LinearLayoutManager.HORIZONTAL);
            dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.square_header_tab_divider));
            tabRv.addItemDecoration(dividerItemDecoration);
            tabRv.setItemAnimator(new DefaultItemAnimator());
            tabAdapter = new SquareTabAdapter(getContext(), this);
            tabRv.setAdapter(tabAdapter);
            tabRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Shows scrollTopView whenever the first fully visible tab is past 0 and hides it otherwise.
                    if (tabLayoutManager.findFirstCompletelyVisibleItemPosition() > 0) {
                        scrollTopView.setVisibility(View.VISIBLE);
                    } else {
                        scrollTopView.setVisibility(View.GONE);
                    }
                }
            });
        }

        listLayoutManager = new LinearLayoutManager(getContext());
        mSwipeTarget.setLayoutManager(listLayoutManager);
        mSwipeTarget.setItemAnimator(new DefaultItemAnimator());
        // The tab header goes into the dynamics adapter so it scrolls together with the feed.
        dynamicAdapter = new SquareDynamicAdapter(tabHeader, this);
        mSwipeTarget.setAdapter(dynamicAdapter);
        mSwipeTarget.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Shows the back-to-top button once findFirstVisibleItemPosition() exceeds 5. Visibility is compared first,
                // so it is only changed when it differs.
                if (listLayoutManager.findFirstVisibleItemPosition() > 5) {
                    if (mBtnTop.getVisibility() == View.GONE) mBtnTop.setVisibility(View.VISIBLE);
                } else {
                    if (mBtnTop.getVisibility() == View.VISIBLE) mBtnTop.setVisibility(View.GONE);
                }
            }
        });
        // Both the all tab and the back-to-top button are handled in onClick, which switches on
        // the view id.
        allTabView.setOnClickListener(this);
        mBtnTop.setOnClickListener(this);
        mSwipeLayout.setOnLoadMoreListener(this);
        mSwipeLayout.setOnRefreshListener(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // On first view creation the presenter is made only when hosted by MainActivity and
        // attached, and then tags and the first page load. On a later recreation the existing
        // presenter reloads only while pendingReload is still set, passing true as the third
        // argument instead of false.
        if (presenter == null) {
            if (activity instanceof MainActivity && isAdded()) {
                presenter = new SquareCirclePresenter(this);
                presenter.loadTags();
                presenter.loadDynamicList(selectedTagId, HttpCallbackAdapter.MODE_REFRESH, false);
            }
        } else if (pendingReload) {
            presenter.loadTags();
            presenter.loadDynamicList(selectedTagId, HttpCallbackAdapter.MODE_REFRESH, true);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the user popup so it does not stay shown over a destroyed view.
        dismissUserPop();
    }

    @Override
    public void onViewClick(View v) {
        // Opens the editor in create mode; a RESULT_OK from it refreshes the list through
        // onActivityResult. Skipped when the fragment has no activity.
        if(activity != null){
            Intent intent = new Intent(activity, DynamicEditActivity.class);
            intent.putExtra("EXTRA_TYPE", DynamicEditActivity.TYPE_CREATE);
            startActivityForResult(intent, REQUEST_CREATE);
        }
    }

    /**
     * The tag field of each TagBean marks selection: 1 means selected, 0 means not. Tapping the
     * selected tab again clears it and shows the unfiltered feed. Tapping another tab clears every
     * flag, marks this one and filters by its id. Example: tapping position 3 scrolls position 2
     * to the left edge, so one tab stays visible before the selection; position 0 causes no
     * scroll.
     */
    @Override
    public void onTabSelected(List<TagBean> tab, int position) {
        // A null list or an out-of-range position is ignored.
        if (tab == null || tab.size() <= position) return;
        if (tab.get(position).getTag() == 1) {
            if (tabAdapter != null && tabAdapter.getTagList() != null) {
                tab.get(position).setTag(0);
                selectedTagId = null;
                allTabView.setTextColor(ContextCompat.getColor(activity, R.color.color_1a1a1a));
                tabAdapter.notifyDataSetChanged();
                onRefresh();
            }
            return;
        }
        int size = tab.size();
        for (int i = 0; i < size; i++) {
            tab.get(i).setTag(0);
        }
        tab.get(position).setTag(1);
        if (position > 0) {
            tabLayoutManager.scrollToPositionWithOffset(position - 1, 0);
        }
        tabAdapter.notifyDataSetChanged();
        allTabView.setTextColor(ContextCompat.getColor(activity, R.color.color_9c9c9c));
        selectedTagId = String.valueOf(tab.get(position).getTagId());
        onRefresh();
    }

    @Override
    public void onTagClick(String jumpParam, int pid) {
        // An empty or missing tag list makes the click do nothing, not even a reload.
        if (tabAdapter == null || tabAdapter.getTagList() == null || tabAdapter.getTagList().size() <= 0) {
            return;
        }
        // Compares pid with each tagId. A match at index 0 passes 0 rather than -1 to scrollToPositionWithOffset.
        boolean found = false;
        int size = tabAdapter.getTagList().size();
        for (int i = 0; i < size; i++) {
            tabAdapter.getTagList().get(i).setTag(0);
            if (pid == tabAdapter.getTagList().get(i).getTagId()) {
                tabAdapter.getTagList().get(i).setTag(1);
                if (i > 0) {
                    tabLayoutManager.scrollToPositionWithOffset(i - 1, 0);
                } else {
                    tabLayoutManager.scrollToPositionWithOffset(i, 0);
                }
                found = true;
            }
        }
        if (!found) {
            selectedTagId = null;
            allTabView.setTextColor(ContextCompat.getColor(activity, R.color.color_1a1a1a));
            presenter.loadDynamicList(selectedTagId, HttpCallbackAdapter.MODE_REFRESH, true);
        } else {
            mSwipeTarget.scrollToPosition(0);
            mBtnTop.setVisibility(View.GONE);
            tabAdapter.notifyDataSetChanged();
            allTabView.setTextColor(ContextCompat.getColor(activity, R.color.color_9c9c9c));
            selectedTagId = String.valueOf(pid);
            presenter.loadDynamicList(selectedTagId, HttpCallbackAdapter.MODE_REFRESH, true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_tab_all:
                resetTagFilter();
                break;
            case R.id.btn_top:
                // Jumps to the first row without smooth scrolling and hides the button at once.
                listLayoutManager.scrollToPositionWithOffset(0, 0);
                mBtnTop.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Returns to the unfiltered feed: clears the filter and every tab flag, scrolls the tab bar to
     * its start and refreshes. Does nothing while tabAdapter is null.
     */
    private void resetTagFilter() {
        if (tabAdapter != null) {
            selectedTagId = null;
            allTabView.setTextColor(ContextCompat.getColor(activity, R.color.color_1a1a1a));
            int size = tabAdapter.getTagList().size();
            for (int i = 0; i < size; i++) {
                tabAdapter.getTagList().get(i).setTag(0);
            }
            tabLayoutManager.scrollToPositionWithOffset(0, 0);
            tabAdapter.notifyDataSetChanged();
            onRefresh();
        }
    }

    @Override
    public void onPictureClick(View view, int curPos, DynamicBean bean) {
        ArrayList<PictureTransitionBean> transitions = new ArrayList<>();
        if (bean.getPicUrls().size() == 1) {
            transitions.add(PictureTransitionBean.getObject(view, CollectionUtils.isEmpty(bean.getPicUrlMinis()) ? null : bean.getPicUrlMinis().get(0), CollectionUtils.isEmpty(bean.getPicUrls()) ? null : bean.getPicUrls().get(0)));
        } else {
            RecyclerView pictureList = (RecyclerView) view;
            for (int j = 0; j < pictureList.getLayoutManager().getChildCount(); j++) {
                transitions.add(PictureTransitionBean.getObject(pictureList.getLayoutManager().getChildAt(j), CollectionUtils.isEmpty(bean.getPicUrlMinis()) ? null : bean.getPicUrlMinis().get(j), CollectionUtils.isEmpty(bean.getPicUrls()) ? null : bean.getPicUrls().get(j)));
            }
        }
        startActivity(PictureScaleActivity.createIntent(getContext(), curPos, transitions));
    }

    @Override
    public void onItemAction(DynamicBean dynamic, View hitView, int eventCode, int position) {
        // Stored before dispatching, so a later result from a detail or repost screen is applied
        // to this item.
        this.dynamicPosition = position;
        switch (eventCode) {
            case ACTION_DYNAMIC:
                // ClickUtil drops fast repeated taps. A dynamic without a target opens its detail
                // by topic pid. One with a target enters a live room, with the target parsed by
                // Long.parseLong, which throws NumberFormatException on non-numeric text. The room
                // helper is created once and reused.
                if (!ClickUtil.isFastClick()) {
                    if (!DynamicViews.hasTarget(dynamic)) {
                        Intent intent = new Intent(getActivity(), DynamicDetailActivity.class);
                        intent.putExtra("DYNAMIC_TOPIC_INTENT_KEY", dynamic.getTopicPid());
                        startActivityForResult(intent, REQUEST_DETAIL);
                    } else {
                        if(topicJumper == null){
                            topicJumper = new EnterLiveRoomManager(getActivity());
                        }
                        topicJumper.enterLiveRoom(Long.parseLong(dynamic.getTarget()));
                    }
                }
                break;
            case ACTION_USER:
                // Anonymous posts show no user popup.
                if (!dynamic.isIsAnomymous()) {
                    showUserPop(hitView, dynamic.getUserId());
                }
                break;
            case ACTION_PRAISE:
                // Captures the tapped item's count and icon views for onPraised, then sends the
                // opposite of the current state: a liked dynamic sends 0 and an unliked one sends
                // 1. The animation plays at once, before the presenter answers.
                if (!praiseInProgress) {
                    praiseCountView = (TextView) hitView.findViewById(R.id.tv_praise);
                    praiseIconView = (ImageView) hitView.findViewById(R.id.iv_praise);
                    int likeStatus = dynamic.isLike() ? 0 : 1;
                    praiseInProgress = true;
                    playPraiseAnimation();
                    presenter.praiseDynamic(dynamic, likeStatus);
                }
                break;
            case ACTION_TRANSPOND:
                // Repost opens the editor with the dynamic attached; RESULT_OK refreshes the list.
                Intent intent = new Intent(getActivity(), DynamicEditActivity.class);
                intent.putExtra("EXTRA_TYPE", DynamicEditActivity.TYPE_REPOST);
                intent.putExtra("EXTRA_DYNAMIC_BEAN", dynamic);
                startActivityForResult(intent, REQUEST_EDIT);
                break;
            case ACTION_CONTENT:
                // Content and comment taps both open the detail screen with the bean. The comment
                // path also adds EXTRA_TO_COMMENT.
                Intent detailIntent = new Intent(getActivity(), DynamicDetailActivity.class);
                detailIntent.putExtra("EXTRA_DYNAMIC_BEAN", dynamic);
                startActivityForResult(detailIntent, REQUEST_DETAIL);
                break;
            case ACTION_COMMENT:
                Intent commentIntent = new Intent(getActivity(), DynamicDetailActivity.class);
                commentIntent.putExtra("EXTRA_DYNAMIC_BEAN", dynamic);
                commentIntent.putExtra("EXTRA_TO_COMMENT", true);
                startActivityForResult(commentIntent, REQUEST_DETAIL);
                break;
        }
    }

    /**
     * Same list call as onRefresh but with mode 1. Only runs once a presenter exists.
     */
    @Override
    public void onLoadMore() {
        if (presenter != null) {
            presenter.loadDynamicList(selectedTagId, HttpCallbackAdapter.MODE_MORE, false);
        }
    }

    @Override
    public void onRefresh() {
        // With no presenter there is nothing to load, so the swipe indicators are stopped rather
        // than left running.
        if (presenter == null) {
            hideLoading();
        } else {
            presenter.loadDynamicList(selectedTagId, HttpCallbackAdapter.MODE_REFRESH, false);
        }
    }

    @Override
    public void showDefaultLoading() {
        super.showDefaultLoading();
    }

    @Override
    public void hideLoading() {
        // Stops whichever swipe indicator is running and then calls dismissLoading. All of this is
        // skipped once the bound views have been cleared and mSwipeLayout is null.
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

    private void showEmptyState(boolean show) {
        // When show is true, displays the fixed empty message and disables both swipe gestures, so
        // no refresh can start from the empty state. False hides the message and re-enables both
        // gestures.
        if (show) {
            mTvEmpty.setText("抱歉，未有相关内容");
            mSQEmptyView.setVisibility(View.VISIBLE);
            mSwipeLayout.setRefreshEnabled(false);
            mSwipeLayout.setLoadMoreEnabled(false);
        } else {
            mSQEmptyView.setVisibility(View.GONE);
            mSwipeLayout.setRefreshEnabled(true);
            mSwipeLayout.setLoadMoreEnabled(true);
        }
    }

    @Override
    public void setNoMore(boolean noMore) {
        // Tells the swipe layout whether further pages exist.
        mSwipeLayout.setNoMore(noMore);
    }

    @Override
    public void showTokenExpired() {
        // Token expiry reuses the error view below.
        showEmptyView();
    }

    private void showEmptyView() {
        // Shows the error state only when the list has no dynamics, so content already loaded
        // stays visible. Its retry button refreshes the list and reloads tags.
        if (dynamicAdapter == null || dynamicAdapter.getData().size() <= 0) {
            mEmptyView.setVisibility(View.VISIBLE);
            mEmptyView.showErrorState();
            mEmptyView.setTryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRefresh();
                    presenter.loadTags();
                }
            });
        }
    }

    @Override
    public void showTags(List<TagBean> tags) {
        // Rebuilds the tab bar, keeping the earlier selection when the new list still contains it.
        // Example: if tag 42 was marked and the new tags include id 42, that tag is marked and the
        // method returns early, leaving the filter and pendingReload untouched. If the old tag is
        // gone or none was marked, the filter resets to all and the list refreshes. On first load
        // the adapter is empty, so the tags are simply added.
        if (tabAdapter != null) {
            // The all tab is revealed once tags arrive; it is changed only while INVISIBLE.
            if (allTabView.getVisibility() == View.INVISIBLE) {
                allTabView.setVisibility(View.VISIBLE);
            }
            if (tabAdapter.getTagList().size() > 0) {
                // id of the tag selected before the reload, -111 if none
                int tagDefault = -111;
                int size = tabAdapter.getTagList().size();
                for (int i = 0; i < size; i++) {
                    // If more than one tag carries flag 1, the last one wins.
                    tagDefault = (1 == tabAdapter.getTagList().get(i).getTag() ? tabAdapter.getTagList().get(i).getTagId() : tagDefault);
                }
                tabAdapter.clearTags();
                if (tagDefault != -111) {
                    int length = tags.size();
                    for (int i = 0; i < length; i++) {
                        if (tagDefault == tags.get(i).getTagId()) {
                            tags.get(i).setTag(1);
                            tabAdapter.addTags(tags);
                            return;
                        }
                    }
                }
                selectedTagId = null;
                allTabView.setTextColor(ContextCompat.getColor(activity, R.color.color_1a1a1a));
                onRefresh();
            }
            tabAdapter.addTags(tags);
            pendingReload = false;
        }
    }

    @Override
    public void showRefreshedDynamics(List<DynamicBean> newDynamics) {
        if (newDynamics.size() == 0) {
            showEmptyState(true);
        } else {
            showEmptyState(false);
        }
        if (mEmptyView.getVisibility() == View.VISIBLE) {
            mEmptyView.setVisibility(View.GONE);
        }
        dynamicAdapter.setData(newDynamics);
        mBtnTop.setVisibility(View.GONE);
        pendingReload = false;
    }

    @Override
    public void appendDynamics(List<DynamicBean> newDynamics) {
        // Appends the next page without touching the empty or error views.
        dynamicAdapter.addAll(newDynamics);
        pendingReload = false;
    }

    @Override
    public void onPraised(DynamicBean dynamicBean) {
        praiseInProgress = false;
        dynamicBean.setLike(!dynamicBean.isLike());
        if (dynamicBean.isLike()) {
            dynamicBean.setLikeCount(dynamicBean.getLikeCount() + 1);
            praiseCountView.setText(String.valueOf(dynamicBean.getLikeCount()));
            praiseIconView.setSelected(true);
        } else {
            dynamicBean.setLikeCount(dynamicBean.getLikeCount() - 1);
            if (dynamicBean.getLikeCount() == 0) {
                praiseCountView.setText(getString(R.string.square_praise));
            } else {
                praiseCountView.setText(String.valueOf(dynamicBean.getLikeCount()));
            }
            praiseIconView.setSelected(false);
        }
    }

    @Override
    public void onPraiseFailed() {
        // Only releases the guard; the like state and count stay as they were.
        praiseInProgress = false;
    }

    private void playPraiseAnimation() {
        // Two-step pulse around the icon's centre: 250 ms from scale 0.7 to 1.2, then, on end, 200
        // ms from 0.8 to 1.0, settling at normal size.
        ScaleAnimation scaleAnim = new ScaleAnimation(0.7f, 1.2f, 0.7f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnim.setDuration(250);
        scaleAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ScaleAnimation scaleAnim = new ScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnim.setDuration(200);
                praiseIconView.startAnimation(scaleAnim);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        praiseIconView.startAnimation(scaleAnim);
    }

    @Override
    public void setPresenter(SquareCirclePresenter p) {
        // Lets the presenter register itself; onViewCreated creates one only while this field is
        // still null.
        this.presenter = p;
    }

    private void showUserPop(View v, long id) {
        // One popup instance is kept and reused for every user shown. Its result callback does
        // nothing.
        if (userPop == null) {
            userPop = new UserPop(getActivity());
        }
        userPop.show(v, id);
        userPop.setListener(new UserPop.UserPopCallback() {

            @Override
            public void onResult(boolean succ) {

            }
        });
    }

    public void dismissUserPop() {
        // Closes the popup only while it is showing; also called from onDestroyView.
        if (userPop != null && userPop.isShowing()) {
            userPop.onDismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After a create or repost, refreshes only on RESULT_OK. For a detail screen it applies
        // the returned data to the item at dynamicPosition. A null data intent does nothing, and a
        // delete extra takes priority over an updated bean.
        switch (requestCode) {
            case REQUEST_EDIT:
            case REQUEST_CREATE:
                if (resultCode == Activity.RESULT_OK) {
                    onRefresh();
                }
                break;
            case REQUEST_DETAIL:
                if (data != null) {
                    if (data.hasExtra("EXTRA_DELETE")) {
                        if (dynamicAdapter.getDynamic(dynamicPosition) != null) {
                            // The item is looked up by dynamicPosition but removed from getData at
                            // dynamicPosition - 1; the whole list is then redrawn.
                            dynamicAdapter.getData().remove(dynamicPosition - 1);
                            dynamicAdapter.notifyDataSetChanged();
                        }
                    } else if (data.hasExtra("EXTRA_DYNAMIC_BEAN")) {
                        DynamicBean returnDynamic = data.getParcelableExtra("EXTRA_DYNAMIC_BEAN");
                        DynamicBean shownDynamic = dynamicAdapter.getDynamic(dynamicPosition);
                        if (returnDynamic != null && shownDynamic != null) {
                            // Copies back only the three counts and the like state; other fields
                            // of the shown bean keep their values.
                            shownDynamic.setCommentCount(returnDynamic.getCommentCount());
                            shownDynamic.setLikeCount(returnDynamic.getLikeCount());
                            shownDynamic.setRepostCount(returnDynamic.getRepostCount());
                            shownDynamic.setLike(returnDynamic.isLike());
                            dynamicAdapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
        }
    }
}
