/*
 * Shows the feed of followed users' dynamics with a horizontal strip of recommended users as the
 * list header, and acts as the View2 that SquareConnectPresenter reports to. onViewCreated builds
 * the presenter and starts the first feed and recommendation loads. Pull-to-refresh and load-more
 * ask the presenter for pages, and its callbacks fill the adapter, switch between three empty
 * panels and stop the indicators through stopRefreshing. Row actions open the detail, repost, user
 * and live-room screens. A like goes through a guarded round trip that animates the tapped row now
 * and updates it in onPraiseResult. Counts changed on the detail screen come back in
 * onActivityResult for the row recorded in pendingPosition.
 */
package com.fenlatec.media.activity.square.connects;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.fenlatec.media.R;
import com.fenlatec.media.activity.MainActivity;
import com.fenlatec.media.activity.square.DynamicDetailActivity;
import com.fenlatec.media.activity.square.DynamicViews;
import com.fenlatec.media.activity.square.HttpCallbackAdapter;
import com.fenlatec.media.activity.square.PictureScaleActivity;
import com.fenlatec.media.activity.square.circle.SquareDynamicAdapter;
import com.fenlatec.media.activity.square.circle.SquareRecommentAdapter;
import com.fenlatec.media.activity.square.dynamicedit.DynamicEditActivity;
import com.fenlatec.media.base.BaseFragment;
import com.fenlatec.media.callback.ItemActionListener;
import com.fenlatec.media.data.bean.DynamicBean;
import com.fenlatec.media.data.bean.DynamicListBean;
import com.fenlatec.media.data.bean.PictureTransitionBean;
import com.fenlatec.media.data.bean.RecommendListBean;
import com.fenlatec.media.dialog2.EnterLiveRoomManager;
import com.fenlatec.media.utils.ClickUtil;
import com.fenlatec.media.utils.CollectionUtils;
import com.fenlatec.media.utils.DisplayUtils2;
import com.fenlatec.media.views.CommonEmptyView;
import com.fenlatec.media.views.DividerItemDecoration;
import com.fenlatec.media.views.SwipeLayout;
import com.fenlatec.media.widget.pop.UserPop;

import java.util.ArrayList;

public class SquareConnectionFragment extends BaseFragment implements View.OnClickListener, OnLoadMoreListener, OnRefreshListener, SquareDynamicAdapter.OnDynamicItemListener, SquareConnectContract.View2 {
    public static final String TAG = "SquareConnectionFragment";

    public static final int SPAN_COUNT = 4;
    public static final int REQUEST_CODE_EDIT = 1;
    @BindView(R.id.swipe_layout)
    SwipeLayout swipeLayout;
    @BindView(R.id.swipe_target)
    RecyclerView rvDynamic;
    @BindView(R.id.btn_top)
    ImageButton topButton;
    @BindView(R.id.tv_randon_find)
    TextView mTvRandonFind;
    @BindView(R.id.ll_empty_follow)
    LinearLayout mLlEmptyFollow;
    @BindView(R.id.connect_empty_view)
    LinearLayout mConnectEmptyView;

    @BindView(R.id.empty_view)
    CommonEmptyView mEmptyView;

    private static final float ALPHA_OPAQUE = 1.0F;
    private static final float ALPHA_DIM = 0.4F;
    /**
     * Request code for the detail screens; it is the only code onActivityResult handles, so repost
     * results under REQUEST_CODE_EDIT fall to its default branch.
     */
    private static final int REQUEST_CODE_DETAIL = 2;
    // 当前点击动态位置，用于详情页更新赞，评论动态数量
    private int pendingPosition = -1;

    private SquareConnectPresenter presenter;
    private LinearLayoutManager layoutManager;
    private SquareDynamicAdapter dynamicAdapter;

    /**
     * When true, dismissing the menu popup fades the window back from dim to opaque; the dismiss
     * listener sets it back to true each time.
     */
    private boolean restoreAlpha = true;
    /**
     * Stays true until showRecommends runs. While it is true, a recreated view reloads everything;
     * once it is false, refreshOnVisible also refreshes the feed.
     */
    private boolean recommendNotLoaded = true;

    /**
     * Views of the row whose like button was last tapped. playPraiseAnimation and onPraiseResult
     * update them, and praiseInProgress keeps them from being replaced before the result arrives.
     */
    private TextView praiseCountView;
    private ImageView praiseIconView;
    private RecyclerView headerRecycler;
    private SquareRecommentAdapter recommendAdapter;
    private EnterLiveRoomManager followHelper;
    private UserPop userPop;
    private PopupWindow menuPopup;

    /**
     * 点赞防重复点击
     */
    private boolean praiseInProgress = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_square_connect;
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        // 动态列表标题
        headerRecycler = (RecyclerView) LayoutInflater.from(getContext()).inflate(R.layout.view_square_header, (FrameLayout) rootView, false);
        // The header is inflated against rootView only to get layout params and is not attached;
        // it is handed to SquareDynamicAdapter as its header view.
        headerRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // 标题分割线
        DividerItemDecoration divider = new DividerItemDecoration(getContext(), DividerItemDecoration.HORIZONTAL);
        divider.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.square_header_divider));
        headerRecycler.addItemDecoration(divider);
        headerRecycler.setItemAnimator(new DefaultItemAnimator());
        // 标题列表适配器
        recommendAdapter = new SquareRecommentAdapter(getContext(), new ItemActionListener<RecommendListBean.RecommendBean>() {
            @Override
            public void onItemAction(RecommendListBean.RecommendBean item, View target, int action, int position) {
                // Tapping a recommended user opens the user popup anchored on the whole header
                // strip, whatever the action code.
                showUserPop(headerRecycler, item.getUserid());
            }
        });
        headerRecycler.setAdapter(recommendAdapter);

        layoutManager = new LinearLayoutManager(getActivity());
        rvDynamic.setLayoutManager(layoutManager);
        rvDynamic.setItemAnimator(new DefaultItemAnimator());
        dynamicAdapter = new SquareDynamicAdapter(headerRecycler, this);//dynamicHeader
        rvDynamic.setAdapter(dynamicAdapter);

        rvDynamic.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The top button appears once the first visible row is past position 5 and hides
                // otherwise: row 6 shows it, row 5 hides it. The visibility checks avoid setting
                // the same state on every scroll event.
                int firstVisible = SquareConnectionFragment.this.layoutManager.findFirstVisibleItemPosition();
                if (firstVisible > 5) {
                    if (SquareConnectionFragment.this.topButton.getVisibility() == View.GONE) {
                        SquareConnectionFragment.this.topButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (SquareConnectionFragment.this.topButton.getVisibility() == View.VISIBLE) {
                        SquareConnectionFragment.this.topButton.setVisibility(View.GONE);
                    }
                }

            }
        });

        topButton.setOnClickListener(this);
        // 随机关注
        mTvRandonFind.setOnClickListener(this);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setOnLoadMoreListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The user popup is dismissed along with the view so it is not left showing over a
        // destroyed layout.
        dismissUserPop();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // On first creation the presenter is built only while the fragment is hosted in
        // MainActivity and attached, and the first feed load skips the full-screen loading; the
        // presenter's constructor also sets this field through setPresenter. A presenter that
        // already exists means the view was recreated, and data is reloaded only if
        // recommendations never arrived.
        if (presenter == null) {
            if (activity instanceof MainActivity) {
                if (isAdded()) {
                    presenter = new SquareConnectPresenter(this);
                    // 自动加载一次动态
                    presenter.loadDynamics(HttpCallbackAdapter.MODE_REFRESH, false);
                    // 加载推荐用户
                    presenter.loadRecommends();
                }
            }
        } else {
            // 如果非首次加载，就刷新动态，推荐数据
            if (recommendNotLoaded) {
                presenter.loadRecommends();
                presenter.loadDynamics(HttpCallbackAdapter.MODE_REFRESH, true);
            }
        }
    }

    /**
     * 可见时刷新列表
     */
    public void refreshOnVisible(boolean isResume) {
        // Recommendations are reloaded on every resume; the feed is refreshed too only after
        // recommendations have loaded at least once.
        if (isResume && presenter != null) {
            presenter.loadRecommends();
            // 非首次进入就刷新列表
            if (!recommendNotLoaded) {
                onRefresh();
            }
        }
    }

    public boolean hasDynamicItems() {
        return dynamicAdapter != null && dynamicAdapter.getDataCount() > 0;
    }

    private void showMenuPopup() {
        // Inflating with swipeLayout as the parent gives the root view layout params, and their
        // width and height size the popup.
        View menuView = LayoutInflater.from(getContext()).inflate(R.layout.pop_square_menu, swipeLayout, false);
        com.zhy.autolayout.utils.AutoUtils.auto(menuView);
        menuView.findViewById(R.id.tv_send).setOnClickListener(this);
        ViewGroup.LayoutParams lp = menuView.getLayoutParams();
        menuPopup = new PopupWindow(menuView, lp.width, lp.height);
        menuPopup.setAnimationStyle(R.style.UserPopAnim);
        menuPopup.setFocusable(true);
        menuPopup.setOutsideTouchable(true);
        // A background drawable lets this focusable, outside-touchable popup close on a touch
        // outside it; the dismiss listener then undoes the dim.
        menuPopup.setBackgroundDrawable(new ColorDrawable(0));
        menuPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (restoreAlpha) {
                    animateAlpha(ALPHA_DIM, ALPHA_OPAQUE);
                }
                setRestoreAlpha(true);
            }
        });
    }

    private void showPopupAt(View anchor) {
        if (menuPopup == null) {
            showMenuPopup();
        }

        // The popup's left edge sits at the screen width minus 129dp, and its top 3dp below the
        // top of rootView on screen.
        int popupX = DisplayUtils2.getScreenWidth() - DisplayUtils2.dpToPxInt(129.0F);
        int[] anchorLoc = new int[2];
        rootView.getLocationOnScreen(anchorLoc);

        menuPopup.showAtLocation(anchor, Gravity.NO_GRAVITY, popupX, anchorLoc[1] + DisplayUtils2.dpToPxInt(3.0F));

        // Dim background
        animateAlpha(ALPHA_OPAQUE, ALPHA_DIM);
    }

    private void animateAlpha(float start, float end) {
        // Skipped when the window alpha already equals the target, so a repeated call does not
        // restart the fade. Otherwise the window alpha runs from start to end over 200 ms, for
        // example from 1.0 to 0.4 when the menu opens.
        if (activity.getWindow().getAttributes().alpha != end) {
            ValueAnimator alphaAnim = ValueAnimator.ofFloat(start, end);
            alphaAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    float alpha = (float) valueAnimator.getAnimatedValue();
                    setWindowAlpha(alpha);
                }
            });
            alphaAnim.setDuration(200);
            alphaAnim.start();
        }
    }

    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        // if oldValue is the same with alpha, don't set
        if (lp.alpha != alpha) {
            lp.alpha = alpha;
            getActivity().getWindow().setAttributes(lp);
        }
    }

    private void setRestoreAlpha(boolean restoreAlpha) {
        this.restoreAlpha = restoreAlpha;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_top) {
            // Jumps to the first row with no offset and hides the button right away.
            SquareConnectionFragment.this.layoutManager.scrollToPositionWithOffset(0, 0);
            SquareConnectionFragment.this.topButton.setVisibility(View.GONE);

        } else if (id == R.id.tv_randon_find) {
            presenter.loadRandomFollow();

        }
    }

    @Override
    public void onPictureClick(final View view, int position, DynamicBean item) {
        ArrayList<PictureTransitionBean> scaleBeans = new ArrayList<>();
        // With a single picture, the clicked view itself is the transition source. With several,
        // view is the pictures RecyclerView, and each laid-out child i is paired with the i-th
        // mini URL and full URL. position is passed on to PictureScaleActivity together with the
        // list.
        if (item.getPicUrls().size() == 1) {
            scaleBeans.add(PictureTransitionBean.getObject(view,
                    CollectionUtils.isEmpty(item.getPicUrlMinis()) ? null : item.getPicUrlMinis().get(0),
                    CollectionUtils.isEmpty(item.getPicUrls()) ? null : item.getPicUrls().get(0)));

        } else {
            RecyclerView picturesRecycler = (RecyclerView) view;
            for (int i = 0, n = picturesRecycler.getLayoutManager().getChildCount(); i < n; i++) {
                scaleBeans.add(PictureTransitionBean.getObject(picturesRecycler.getLayoutManager().getChildAt(i),
                        CollectionUtils.isEmpty(item.getPicUrlMinis()) ? null : item.getPicUrlMinis().get(i),
                        CollectionUtils.isEmpty(item.getPicUrls()) ? null : item.getPicUrls().get(i)));
            }
        }
        startActivity(PictureScaleActivity.createIntent(getContext(), position, scaleBeans));
    }

    @Override
    public void onTagClick(String tag, int position) {

    }

    @Override
    public void onItemAction(DynamicBean item, View target, int action, int position) {
        // Action codes come from SquareDynamicAdapter; each case names its action.
        switch (action) {
            case ACTION_USER: // 显示用户信息
                // Anonymous dynamics do not open the author popup.
                if (!item.isIsAnomymous()) {
                    showUserPop(target, item.getUserId());
                }
                break;
            case ACTION_DYNAMIC: // 打开话题详情或进入直播间
                // Fast repeated taps are dropped. A dynamic without a target opens the detail
                // screen by its topic pid; one with a target is read as a numeric live-room id.
                if (!ClickUtil.isFastClick()) {
                    if (!DynamicViews.hasTarget(item)) {
                        Intent intent = new Intent(getActivity(), DynamicDetailActivity.class);
                        intent.putExtra("DYNAMIC_TOPIC_INTENT_KEY", item.getTopicPid());
                        startActivityForResult(intent, REQUEST_CODE_DETAIL);
                    } else {
                        if (followHelper == null) {
                            followHelper = new EnterLiveRoomManager(getActivity());
                        }
                        followHelper.enterLiveRoom(Long.parseLong(item.getTarget()));
                    }
                }
                break;
            case ACTION_CONTENT: // 打开动态详情
                // Recorded so onActivityResult knows which row to update with the counts the
                // detail screen returns.
                pendingPosition = position;
                Intent intent = new Intent(getActivity(), DynamicDetailActivity.class);
                intent.putExtra("EXTRA_DYNAMIC_BEAN", item);
                startActivityForResult(intent, REQUEST_CODE_DETAIL);
                break;
            case ACTION_COMMENT: // 打开动态详情并定位到评论
                pendingPosition = position;
                Intent detail = new Intent(getActivity(), DynamicDetailActivity.class);
                detail.putExtra("EXTRA_DYNAMIC_BEAN", item);
                // Same as ACTION_CONTENT, plus a flag asking the detail screen to open at the
                // comments.
                detail.putExtra("EXTRA_TO_COMMENT", true);
                startActivityForResult(detail, REQUEST_CODE_DETAIL);
                break;
            case ACTION_PRAISE: // 点赞
                //handler 多次点击时的帧数 ，防止出现数据跳动
                if (!praiseInProgress) {
                    // Taps are ignored while a like request is running; onPraiseResult or
                    // onPraiseFailed clears the flag. The row's count and icon views are kept for
                    // the result. type is 0 (unlike) when the item is already liked and 1
                    // otherwise.
                    praiseCountView = (TextView) target.findViewById(R.id.tv_praise);
                    praiseIconView = (ImageView) target.findViewById(R.id.iv_praise);
                    // 根据当前状态切换点赞状态
                    int type = item.isLike() ? 0 : 1;
                    praiseInProgress = true;
                    playPraiseAnimation();
                    // 更新赞个数
                    presenter.praiseDynamic(item, type);
                }
                break;
            case ACTION_TRANSPOND: // 编辑动态
                // Opens the editor in repost mode with this item; onActivityResult does not handle
                // its result code.
                Intent editIntent = new Intent(getActivity(), DynamicEditActivity.class);
                editIntent.putExtra("EXTRA_TYPE", DynamicEditActivity.TYPE_REPOST);
                editIntent.putExtra("EXTRA_DYNAMIC_BEAN", item);
                startActivityForResult(editIntent, REQUEST_CODE_EDIT);
                break;

            default:
                break;
        }
    }


    ///////////////////////////////////////////////接口回调
    @Override
    public void onRefresh() {
        // Without a presenter there is nothing to load, so the pull indicator is stopped at once.
        if (presenter == null) {
            stopRefreshing();
            return;
        }
        presenter.loadDynamics(HttpCallbackAdapter.MODE_REFRESH, false);
    }

    @Override
    public void onLoadMore() {
        if (presenter != null) {
            presenter.loadDynamics(HttpCallbackAdapter.MODE_MORE, false);
        }
    }

    @Override
    public void stopRefreshing() {
        // Finishes whichever of refresh and load-more is running and hides the default loading
        // used by full-screen loads; the presenter calls it on both its success and failure paths.
        if (swipeLayout != null) {
            if (swipeLayout.isRefreshing()) {
                swipeLayout.finishRefresh();
            }
            if (swipeLayout.isLoadingMore()) {
                swipeLayout.finishLoadMore();
            }
        }
        dismissLoading();
    }

    /**
     * 设置上拉加载更多是否允许
     */
    @Override
    public void setNoMore(boolean isEnd) {
        swipeLayout.setNoMore(isEnd);
    }

    @Override
    public void showDynamics(DynamicListBean listBean) {
        // A page that replaces the list first hides the follow-empty panel. An empty page shows
        // the connect empty view and disables both pull gestures until showDynamics receives a
        // non-empty page.
        if (mLlEmptyFollow.getVisibility() == View.VISIBLE) {

            mLlEmptyFollow.setVisibility(View.GONE);
        }

        if (listBean.getList().size() == 0) {
            mConnectEmptyView.setVisibility(View.VISIBLE);
            swipeLayout.setRefreshEnabled(false);
            swipeLayout.setLoadMoreEnabled(false);
        } else {
            mConnectEmptyView.setVisibility(View.GONE);
            swipeLayout.setRefreshEnabled(true);
            swipeLayout.setLoadMoreEnabled(true);
        }

        dynamicAdapter.setData(listBean.getList());
    }

    @Override
    public void appendDynamics(DynamicListBean listBean) {
        // Appends without touching the empty panels; the presenter calls this only with a
        // non-empty load-more page.
        dynamicAdapter.addAll(listBean.getList());
    }

    @Override
    public void showEmptyState() {
        showEmptyViewIfNeeded();
    }

    @Override
    public void showFollowEmpty() {
        // Hides the other two empty panels so only the follow-empty panel shows, disables both
        // gestures, and clears the list so no old dynamics remain behind it.
        if (mConnectEmptyView.getVisibility() == View.VISIBLE) {
            mConnectEmptyView.setVisibility(View.GONE);
        }
        if (mEmptyView.getVisibility() == View.VISIBLE) {
            mEmptyView.setVisibility(View.GONE);
        }
        mLlEmptyFollow.setVisibility(View.VISIBLE);
        swipeLayout.setRefreshEnabled(false);
        swipeLayout.setLoadMoreEnabled(false);
        if (dynamicAdapter != null) {
            dynamicAdapter.clear();
            dynamicAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPraiseResult(DynamicBean item) {
        // Flips the like state locally and adjusts the count on the kept row views. For example,
        // unliking an item with 1 like leaves 0, which shows the default praise text instead of a
        // number.
        praiseInProgress = false;// 点赞成功
        item.setLike(!item.isLike());
        if (item.isLike()) {
            item.setLikeCount(item.getLikeCount() + 1);
            praiseCountView.setText(String.valueOf(item.getLikeCount()));
            praiseIconView.setSelected(true);
        } else {
            item.setLikeCount(item.getLikeCount() - 1);
            // 取消点赞如果为0，显示默认文字
            if (item.getLikeCount() == 0) {
                praiseCountView.setText(getString(R.string.square_praise));
            } else {
                praiseCountView.setText(String.valueOf(item.getLikeCount()));
            }
            praiseIconView.setSelected(false);
        }


    }

    @Override
    public void onPraiseFailed() {
        praiseInProgress = false;// 点赞结束
    }

    @Override
    public void showRecommends(RecommendListBean recommendListBean) {

        // A successful recommendation load clears the error panel and marks recommendations as
        // loaded, which changes what refreshOnVisible and onViewCreated reload.
        if(mEmptyView.getVisibility() == View.VISIBLE){
            mEmptyView.setVisibility(View.GONE);
        }
        recommendAdapter.setItems(recommendListBean.getList());
        recommendNotLoaded = false;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////end

    private void playPraiseAnimation() {
        // Pops the tapped like icon from 60% to 120% around its centre in 250 ms, then settles it
        // from 80% to full size in 200 ms.
        ScaleAnimation scale = new ScaleAnimation(0.6f, 1.2f, 0.6f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(250);
        scale.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ScaleAnimation scale2 = new ScaleAnimation(0.8f, 1f, 0.8f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scale2.setDuration(200);
                praiseIconView.startAnimation(scale2);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        praiseIconView.startAnimation(scale);
    }

    @Override
    public void setPresenter(SquareConnectPresenter presenter) {
        // A null presenter is ignored, so an existing one is kept.
        if (presenter != null) {
            this.presenter = presenter;
        }
    }

    private void showEmptyViewIfNeeded() {
        // The error panel appears only when no dynamics are shown; its retry button reloads both
        // the feed and the recommendations.
        if (dynamicAdapter == null || dynamicAdapter.getData().size() <= 0) {
            mEmptyView.setVisibility(View.VISIBLE);
            mEmptyView.showErrorState();
            mEmptyView.setTryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRefresh();
                    if (presenter != null) {
                        presenter.loadRecommends();
                    }
                }
            });
        }
    }

    /**
     * @param target     ---行位置,背景的view
     */
    public void showUserPop(View target, long userId) {
        if (userPop == null) {
            userPop = new UserPop(getActivity());
        }
        // The popup is created once and reused; after any result it reports, the feed is
        // refreshed.
        userPop.show(target, userId);
        userPop.setListener(new UserPop.UserPopCallback() {
            @Override
            public void onResult(boolean isOk) {
                onRefresh();
            }
        });
    }

    public void dismissUserPop() {
        if (userPop != null && userPop.isShowing()) {
            userPop.onDismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_DETAIL:
                // 获得点赞评论数据
                if (data != null && data.hasExtra("EXTRA_DYNAMIC_BEAN")) {
                    // Comment, like and repost counts and the like state from the detail screen
                    // are copied onto the row recorded in pendingPosition, and then the whole list
                    // is redrawn.
                    DynamicBean newData = data.getParcelableExtra("EXTRA_DYNAMIC_BEAN");
                    DynamicBean oldData = dynamicAdapter.getDynamic(pendingPosition);
                    if (newData != null && oldData != null) {
                        oldData.setCommentCount(newData.getCommentCount());
                        oldData.setLikeCount(newData.getLikeCount());
                        oldData.setRepostCount(newData.getRepostCount());
                        oldData.setLike(newData.isLike());
                        dynamicAdapter.notifyDataSetChanged();
                    }
                }

                break;
            default:
                break;
        }
    }
}
