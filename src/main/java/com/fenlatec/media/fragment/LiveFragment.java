/*
 * Shows the live-room list screen: a paged RecyclerView whose first item is a header holding an ad
 * banner, a start-live button and four shortcut tiles, under a search bar whose background fades
 * in as the list scrolls. initViews builds the header, wires every listener and calls loadData,
 * which fires three independent LiveApi requests for the list page, the banner ads and the
 * shortcut entries; each callback fills only its own part of the screen. Pull-to-refresh and
 * load-more share the page field, which failed load-more callbacks roll back. A tapped row goes
 * through enterLive, which may check login, certification and a room password before enterLiveRoom
 * picks the player activity. Callbacks can arrive after the view is unbound, so the list callbacks
 * test the bound views for null first.
 */
package com.fenlatec.media.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.fenlatec.media.R;
import com.fenlatec.media.activity.BondTraderActivity;
import com.fenlatec.media.activity.LoginActivity;
import com.fenlatec.media.activity.MessageActivity;
import com.fenlatec.media.activity.SearchActivity;
import com.fenlatec.media.activity.SpecialStudyActivity;
import com.fenlatec.media.activity.TradeActivity;
import com.fenlatec.media.activity.live.CreateLiveActivity;
import com.fenlatec.media.activity.live.LiveEndActivity;
import com.fenlatec.media.activity.live.PlayActivity;
import com.fenlatec.media.activity.live.WindowPlayActivity;
import com.fenlatec.media.activity.mine.CertifyActivity;
import com.fenlatec.media.activity.news.NewActivity;
import com.fenlatec.media.adapter.live.LiveRecyclerAdapter;
import com.fenlatec.media.base.BaseFragment;
import com.fenlatec.media.data.bean.AdsBean;
import com.fenlatec.media.data.bean.LiveInfoListBean;
import com.fenlatec.media.data.bean.OpsBean;
import com.fenlatec.media.data.bean.UserInfoBean;
import com.fenlatec.media.data.http.Global;
import com.fenlatec.media.data.http.RespCallback;
import com.fenlatec.media.data.http.live.LiveApi;
import com.fenlatec.media.dialog.PasswordDialog;
import com.fenlatec.media.listener.OnItemClickListener;
import com.fenlatec.media.log.Logger;
import com.fenlatec.media.scheme.SchemeHandler;
import com.fenlatec.media.utils.DensityUtil;
import com.fenlatec.media.utils.SchemeUtils;
import com.fenlatec.media.utils.SpUtils;
import com.fenlatec.media.utils.UrlUtils;
import com.fenlatec.media.utils.UserManager;
import com.fenlatec.media.views.BannerViewPager;
import com.fenlatec.media.views.CommonEmptyView;
import com.fenlatec.media.views.DividerDecoration;
import com.fenlatec.media.views.PrivateLivePasswordLayout;
import com.fenlatec.media.views.SwipeHeadView;
import com.fenlatec.media.views.SwipeLayout;
import com.fenlatec.media.views.banner.BannerAutoPlayTask;
import com.fenlatec.media.web.WebActivity;
import com.fenlatec.media.widget.UserPop;

import java.util.List;

import okhttp3.Call;

/**
 * 直播列表
 */
public class LiveFragment extends BaseFragment implements View.OnClickListener, OnLoadMoreListener, OnRefreshListener,
        OnItemClickListener<LiveInfoListBean.LiveInfo>,
        BannerViewPager.OnBannerPageClickListener<AdsBean.ListBean>, SwipeHeadView.OnHeaderScrollListener {

    /**
     * Log tag for this fragment's output; setAutoPlay logs under its own separate tag.
     */
    private static final String TAG = "LiveFragment";

    @BindView(R.id.btn_top)
    ImageButton topButton;
    @BindView(R.id.swipe_layout)
    SwipeLayout mSwipeLayout;
    @BindView(R.id.swipe_target)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_view)
    CommonEmptyView mCommonEmptyView;
    @BindView(R.id.ll_search)
    LinearLayout mLlSearch;
    @BindView(R.id.tv_message)
    ImageView mTvMessage;
    @BindView(R.id.tv_search)
    TextView mTvSearch;

    /**
     * Created on the first password prompt and reused afterwards; enterWithPassword replaces its
     * submit listener and resets its input and title each time it is shown.
     */
    private PasswordDialog passwordDialog;
    /**
     * Handler bound to the looper of the thread that creates the fragment; it runs the banner
     * auto-play task, and setAutoPlay clears every callback and message on it before reposting.
     */
    private Handler handler = new Handler();
    /**
     * Stays null until the first non-empty ad response, so setAutoPlay does nothing before then.
     */
    private BannerAutoPlayTask bannerAutoPlayTask;
    private LinearLayoutManager layoutManager;
    /**
     * One-based index of the last requested list page. onRefresh resets it to 1, onLoadMore
     * increments it, and a failed load-more decrements it so the retry asks for the same page.
     * Example: at page 2, load-more sets 3; if that request errors, page returns to 2 and the next
     * load-more requests 3 again.
     */
    private int page = 1;
    private LiveRecyclerAdapter adapter;
    private BannerViewPager<AdsBean.ListBean> bannerViewPager;
    private UserPop userPop;

    /**
     * Header shortcut tiles, filled by index from the first four entries of the ops response.
     */
    private ImageView placeIcon1, placeIcon2, placeIcon3, placeIcon4;
    /**
     * Each of these text views also holds its op name as a tag, which the open* methods pass on as
     * the icon_title extra.
     */
    private TextView placeText1, placeText2, placeText3, placeText4;
    LinearLayout placeLayout1, placeLayout2, placeLayout3, placeLayout4;
    private LinearLayout startLiveLayout;
    /**
     * Running total of vertical scroll deltas in pixels, used as the list offset for the
     * search-bar fade and the back-to-top button; it is reset when the list reaches the top or the
     * top button is tapped.
     */
    private int scrollY;
    private SchemeHandler schemeHandler;

    /**
     * Shared-preferences key for a saved room password, built by enterLive from the live id and
     * user id and read later by enterWithPassword and its verify callback, so enterLive must run
     * before either.
     */
    public String passwordKey;
    /**
     * Released in onDestroyView; after unbind the bound view fields are null, which the network
     * callbacks check for.
     */
    Unbinder unbinder;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_live;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binds the ButterKnife fields against the view returned by the base class's onCreateView.
        unbinder = ButterKnife.bind(this, super.onCreateView(inflater, container, savedInstanceState));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        // Kept in a field because isAtTop queries its first visible position.
        layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        DividerDecoration divider = new DividerDecoration(getContext(), 1);
        divider.setDrawable(ContextCompat.getDrawable(mActivity, R.drawable.divider_h8px));
        mRecyclerView.addItemDecoration(divider);

        adapter = new LiveRecyclerAdapter(this);

        // The root view is passed as parent only to give the header matching layout params, with
        // attachToRoot false; the root must be a RelativeLayout for this cast. The adapter then
        // owns the header, so it scrolls away with the list.
        View head = LayoutInflater.from(getActivity()).inflate(R.layout.head_headlines_layout, ((RelativeLayout) mRootView), false);
        bannerViewPager = (BannerViewPager<AdsBean.ListBean>) head.findViewById(R.id.banner);
        //set click listener
        bannerViewPager.setOnBannerPageClickListener(this);
        startLiveLayout = (LinearLayout) head.findViewById(R.id.ll_start_live);
        placeLayout1 = (LinearLayout) head.findViewById(R.id.ll_place1);
        placeLayout2 = (LinearLayout) head.findViewById(R.id.ll_place2);
        placeLayout3 = (LinearLayout) head.findViewById(R.id.ll_place3);
        placeLayout4 = (LinearLayout) head.findViewById(R.id.ll_place4);
        placeIcon1 = (ImageView) head.findViewById(R.id.iv_place1);
        placeText1 = (TextView) head.findViewById(R.id.tv_place1);
        placeIcon2 = (ImageView) head.findViewById(R.id.iv_place2);
        placeText2 = (TextView) head.findViewById(R.id.tv_place2);
        placeIcon3 = (ImageView) head.findViewById(R.id.iv_place3);
        placeText3 = (TextView) head.findViewById(R.id.tv_place3);
        placeIcon4 = (ImageView) head.findViewById(R.id.iv_place4);
        placeText4 = (TextView) head.findViewById(R.id.tv_place4);

        // All these clicks go to onClick, which switches on the view id.
        startLiveLayout.setOnClickListener(this);
        placeLayout1.setOnClickListener(this);
        placeLayout2.setOnClickListener(this);
        placeLayout3.setOnClickListener(this);
        placeLayout4.setOnClickListener(this);
        mTvMessage.setOnClickListener(this);
        mTvSearch.setOnClickListener(this);

        // Added as the adapter header, so isAtTop can treat position 0 as the top of the list.
        adapter.addHeaderView(head);
        mRecyclerView.setAdapter(adapter);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // The fade runs over the banner height minus the search bar height minus 30
                // pixels. Example: a 600 px banner and a 150 px bar give an edge of 420 px.
                float mScrollEdge = bannerViewPager.getHeight() - mLlSearch.getHeight() - 30;
                // scrollY is a running sum of dy values. When the list cannot scroll further up,
                // the sum restarts at zero before this event's dy is added.
                if (isAtTop() && !recyclerView.canScrollVertically(-1)) {
                    scrollY = 0;
                }
                scrollY += dy;
                // Inside the edge the bar's background alpha grows linearly: with edge 420 and
                // scrollY 210, scale is 0.5 and alpha is 127 after truncating 127.5. Past the edge
                // neither branch runs, so the last alpha set stays on screen.
                if (scrollY > 0 && scrollY <= mScrollEdge) {
                    float scale = scrollY / mScrollEdge;
                    float alpha = 255 * scale;
                    mLlSearch.setBackgroundColor(Color.argb((int) alpha, 14, 22, 51));

                } else if (scrollY <= 0) {
                    // At or above the top the bar goes back to the plain theme color rather than
                    // an alpha blend.
                    mLlSearch.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.colorPrimary_5));
                }

                // The back-to-top button shows only after scrolling more than two screen heights
                // as DensityUtil reports them, e.g. above 3840 px when the screen is 1920 px tall.
                if (scrollY > 2 * DensityUtil.getScreenHeight()) {
                    topButton.setVisibility(View.VISIBLE);
                } else {
                    topButton.setVisibility(View.GONE);
                }

            }
        });

        // The swipe layout drives refresh, load-more and the header drag callbacks that fade the
        // search bar.
        mSwipeLayout.setHeaderScrollListener(this);
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setOnLoadMoreListener(this);
        mSwipeLayout.setLoadMoreEnabled(true);
        mSwipeLayout.setRefreshEnabled(true);

        topButton.setOnClickListener(this);
        // First load; page is still 1 here.
        loadData();

    }

    @Override
    public void loadData() {

        // The three requests do not depend on each other and may finish in any order.
        loadLiveList(page);
        loadAds();
        loadOps();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views, so callbacks that arrive later see a null mSwipeLayout
        // and return early.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // A refresh starts over from page 1; the success callback drops the old rows while the
        // layout is still in its refreshing state.
        page = 1;
        loadLiveList(page);
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request is sent; onServerError and onError undo this
        // when the layout is still loading more.
        page++;
        loadLiveList(page);
    }

    /**
     * Each callback tells which user action it answers from the swipe layout's state: refreshing
     * means old rows are replaced, loading-more means the new page is appended, and the callback
     * ends that state. The parameter shadows the field, so rollbacks write LiveFragment.this.page.
     */
    private void loadLiveList(int page) {
        LiveApi.getLiveList(page, new RespCallback<LiveInfoListBean>() {
            @Override
            public void onServerError(int code, String message, LiveInfoListBean livePage, int id) {
                Logger.debug(TAG, "server error code: " + code + " message: " + message);
                // The response can come after onDestroyView; this check stops work on an unbound
                // view.
                if (mSwipeLayout == null) {
                    return;
                }
                if (mSwipeLayout.isRefreshing()) {
                    // A server error during a refresh drops the rows already shown.
                    adapter.setData(null);
                    mSwipeLayout.setRefreshing(false);
                }
                if (mSwipeLayout.isLoadingMore()) {
                    mSwipeLayout.setLoadingMore(false);
                    LiveFragment.this.page--;
                }

            }

            @Override
            public void onSuccess(LiveInfoListBean livePage) {
                if (mSwipeLayout == null) {
                    return;
                }
                // A missing or empty page is treated as the end of the list. Rows already in the
                // adapter are kept, except on a refresh, which clears them.
                if (livePage == null || livePage.getList() == null || livePage.getList().size() == 0) {
                    if (mSwipeLayout.isRefreshing()) {
                        adapter.setData(null);
                        adapter.notifyDataSetChanged();
                        mSwipeLayout.setRefreshing(false);
                    }
                    // Any empty page, including an empty refresh result, marks the list as having
                    // no more data.
                    mSwipeLayout.setNoMoreData(true);
                    mSwipeLayout.setLoadingMore(false);
                    return;
                }
                // A non-empty page hides any error view left from an earlier failure.
                mCommonEmptyView.setVisibility(View.GONE);
                Logger.debug(TAG, "success");
                List<LiveInfoListBean.LiveInfo> infos = livePage.getList();
                if (mSwipeLayout.isRefreshing()) {
                    // On a refresh the old rows are cleared first, so the new page replaces them;
                    // otherwise it is appended to what is there.
                    adapter.setData(null);
                    mSwipeLayout.setRefreshing(false);
                }
                if (mSwipeLayout.isLoadingMore()) {
                    mSwipeLayout.setLoadingMore(false);
                }
                if (infos != null && infos.size() > 0) {
                    adapter.addData(infos);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Network failure or other request exception, as opposed to an error answer from
                // the server.
                Logger.debug(TAG, "error: " + e.getMessage());
                if (mSwipeLayout != null) {
                    if (mSwipeLayout.isRefreshing()) {
                        mSwipeLayout.setRefreshing(false);
                    }
                    if (mSwipeLayout.isLoadingMore()) {
                        mSwipeLayout.setLoadingMore(false);
                        LiveFragment.this.page--;
                    }
                }
                // showEmptyView shows the error view only when the adapter holds no rows, so a
                // failed load-more keeps the current list visible.
                if (mCommonEmptyView != null) {
                    showEmptyView();
                }
            }
        });
    }

    private void loadAds() {
        LiveApi.getAds(new RespCallback<AdsBean>() {
            @Override
            public void onSuccess(@Nullable AdsBean bean) {
                Logger.debug(TAG, "getAds onSuccess");
                // Only a non-empty ad list fills the banner and starts auto-play; any other result
                // leaves the banner as it was.
                if (bean != null && bean.getList().size() > 0) {
                    bannerViewPager.setData(bean.getList(), new BannerViewPager.BannerImageUrlProvider<AdsBean.ListBean>() {
                        @Override
                        public String getImageUrl(AdsBean.ListBean item) {
                            return item.getImgurl();
                        }
                    });
                    //auto play task
                    bannerAutoPlayTask = new BannerAutoPlayTask(bannerViewPager, handler);
                    // A new task is built for each non-empty response; setAutoPlay clears the
                    // handler first, so a task from an earlier response is no longer queued.
                    setAutoPlay(true);
                }
            }

            @Override
            public void onServerError(int code, String message, AdsBean bean, int id) {
                //do nothing
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }


    /**
     * Decides how to open a tapped room. When getNeedReg is 1, a logged-out user is sent to login,
     * and in a room with getNeedAuth 1 a logged-in user must have getIsauth 2 to go on, otherwise
     * a dialog is shown. Rooms that pass go to enterWithPassword when getNeedPass is 1 and
     * straight to enterLiveRoom otherwise.
     */
    public void enterLive(final LiveInfoListBean.LiveInfo info) {
        // Set for every tapped room before any branch, so the saved-password lookup always uses
        // this room and the current user id.
        passwordKey = "pwd_" + info.getLiveId() + "_" + Global.getUserId();
        if (info.getNeedReg() == 1) {
            if (!UserManager.getInstance(mActivity).isLogin()) {
                UserManager.startLogin(mActivity, this);//未登录
            } else {
                //需要认证的直播间
                if (info.getNeedAuth() == 1) {
                    //未认证
                    if (UserManager.getInstance(mActivity).getUserInfo().getIsauth() != 2) {
                        final UserInfoBean userInfo = UserManager.getInstance(mActivity).getUserInfo();
                        String msg;
                        String confirm;
                        // getIsauth 0 gives the not-certified message with a button that opens
                        // CertifyActivity plus a cancel button; any other value except 2 gives the
                        // in-progress message with a single button that only closes the dialog.
                        if (userInfo.getIsauth() == 0) {
                            msg = getString(R.string.tip_not_auth);
                            confirm = getString(R.string.go_to_auth);
                        } else {
                            msg = getString(R.string.tip_authing);
                            confirm = getString(R.string.i_know);
                        }
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mActivity)
                                .setTitle(R.string.tip_auth)
                                .setMessage(msg)
                                .setPositiveButton(confirm, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // userInfo was read when the dialog was built, so the
                                        // button acts on that snapshot, not on a refreshed one.
                                        if (userInfo.getIsauth() == 0) {
                                            openCertify();
                                        }
                                    }
                                });
                        if (userInfo.getIsauth() == 0) {
                            dialogBuilder.setNegativeButton(R.string.cancel_text, null);
                        }
                        dialogBuilder.show();
                    } else {
                        //已通过审核则看是否是私密直播间
                        if (info.getNeedPass() == 1) {
                            enterWithPassword(info);
                        } else if (info.getNeedPass() == 1) {
                            enterWithPassword(info);
                        } else {
                            enterLiveRoom(info);
                        }
                    }
                } else {
                    //判断是否是加密直播间
                    if (info.getNeedPass() == 1) {
                        enterWithPassword(info);
                    } else if (info.getNeedPass() == 1) {
                        enterWithPassword(info);
                    } else {
                        enterLiveRoom(info);
                    }
                }
            }
        } else {
            // Without the registration flag, login and certification are not checked; only the
            // password flag decides the path.
            if (info.getNeedPass() == 1) {
                enterWithPassword(info);
            } else {
                enterLiveRoom(info);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatch on the clicked view id; ids not listed here do nothing.
        switch (v.getId()) {
            case R.id.btn_top:
                // scrollY is reset by hand because the fade and the button logic read only this
                // accumulator.
                mRecyclerView.scrollToPosition(0);
                scrollY = 0;
                topButton.setVisibility(View.GONE);
                break;
            case R.id.tv_message: {
                // This case tests login through Global.getUser rather than UserManager; a null
                // user opens LoginActivity directly.
                if (Global.getUser() == null) {
                startActivity(new Intent(mActivity, LoginActivity.class));
                break;
                }
                startActivity(new Intent(mActivity, MessageActivity.class));
                break;
            }
            case R.id.tv_search:
                startActivity(new Intent(mActivity, SearchActivity.class));
                break;
            case R.id.ll_place1:
                openNews(v);
                break;
            case R.id.ll_place2:
                openBondTrader(v);
                break;
            case R.id.ll_start_live:
                // Creating a live room needs a logged-in user; otherwise UserManager starts the
                // login flow with this fragment.
                if (!UserManager.getInstance(mActivity).isLogin()) {
                    // 未登录
                    UserManager.startLogin(mActivity, this);
                } else {
                    //已登录
                    startActivity(new Intent(getActivity(), CreateLiveActivity.class));
                }
                break;
            case R.id.ll_place3:
                openTrade(v);
                break;
            case R.id.ll_place4:
                openSpecialStudy(v);
                break;
        }
    }

    /**
     * Each open* method forwards its tile's tag as icon_title; before loadOps succeeds the tag is
     * unset and the extra is null. The view parameter is not read.
     */
    public void openNews(View view) {
        Intent intent = new Intent(mActivity, NewActivity.class);
        intent.putExtra("icon_title", (String) placeText1.getTag());
        startActivity(intent);
    }

    public void openBondTrader(View view) {
        Intent intent = new Intent(mActivity, BondTraderActivity.class);
        intent.putExtra("icon_title", (String) placeText2.getTag());
        startActivity(intent);
    }

    public void openTrade(View view) {
        Intent intent = new Intent(mActivity, TradeActivity.class);
        intent.putExtra("icon_title", (String) placeText3.getTag());
        startActivity(intent);
    }

    public void openSpecialStudy(View view) {
        Intent intent = new Intent(mActivity, SpecialStudyActivity.class);
        intent.putExtra("icon_title", (String) placeText4.getTag());
        startActivity(intent);
    }

    private void loadOps() {

        LiveApi.getOps(new RespCallback<OpsBean>() {
            @Override
            public void onSuccess(@Nullable OpsBean bean) {
                // Entries fill the tiles by index, entry 0 into tile 1 through entry 3 into tile
                // 4; entries past the fourth are skipped, and tiles without an entry keep their
                // layout defaults.
                if (bean != null) {
                    Logger.debug(TAG, "getOps onSuccess " + bean.getListSize());
                    if (bean.getList().size() > 0) {
                        List<OpsBean.ListBean> ops = bean.getList();
                        for (int i = 0; i < ops.size(); i++) {
                            OpsBean.ListBean op = ops.get(i);
                            switch (i) {
                                case 0: {
                                    // The name is set both as text and as tag; the tag is what the
                                    // open* methods forward.
                                    com.cyvolio.kankan.player.util.image.ImageLoader.load(placeIcon1, op.getImgurl());
                                    placeText1.setText(op.getName());
                                    placeText1.setTag(op.getName());
                                    break;
                                }
                                case 1: {
                                    com.cyvolio.kankan.player.util.image.ImageLoader.load(placeIcon2, op.getImgurl());
                                    placeText2.setText(op.getName());
                                    placeText2.setTag(op.getName());
                                    break;
                                }
                                case 2: {
                                    com.cyvolio.kankan.player.util.image.ImageLoader.load(placeIcon3, op.getImgurl());
                                    placeText3.setText(op.getName());
                                    placeText3.setTag(op.getName());
                                    break;
                                }
                                case 3: {
                                    com.cyvolio.kankan.player.util.image.ImageLoader.load(placeIcon4, op.getImgurl());
                                    placeText4.setText(op.getName());
                                    placeText4.setTag(op.getName());
                                    break;
                                }
                                default:
                                    break;
                            }
                        }
                    }
                }
            }

            @Override
            public void onServerError(int code, String message, OpsBean bean, int id) {
                // Errors only log; the tiles keep whatever they showed before.
                Logger.e(TAG, "getOps onServerError");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.e(TAG, "onError onServerError");
            }
        });
    }

    /**
     * Clearing every callback and message before posting means each call leaves at most one post
     * from this method queued, and play false just stops auto-play. Before any ads arrive the task
     * is null and the call does nothing; otherwise the task first runs 3000 ms after the post.
     */
    public void setAutoPlay(boolean play) {
        if (bannerAutoPlayTask != null) {
            //reset handler by remove all callback and messages
            handler.removeCallbacksAndMessages(null);
            Logger.debug("eee", "remove");
            if (play) {
                Logger.debug("eee", "add");
                handler.postDelayed(bannerAutoPlayTask, 3000L);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //do nothing
    }

    /**
     * A non-empty saved password under passwordKey skips the prompt and enters the room at once;
     * the saved value is not sent to verifyLivePass again. Otherwise the shared dialog is shown
     * with a fresh listener for this room and its input and title reset.
     */
    private void enterWithPassword(final LiveInfoListBean.LiveInfo info) {
        String password = (String) SpUtils.get(mActivity, passwordKey, "");
        if (!TextUtils.isEmpty(password)) {
            enterLiveRoom(info);
        } else {
            if (passwordDialog == null) {
                passwordDialog = new PasswordDialog(mActivity);
            }
            passwordDialog.show();
            passwordDialog.setOnPasswordSubmitListener(new PrivateLivePasswordLayout.OnPasswordSubmitListener() {
                @Override
                public void onPasswordSubmit(final String password) {
                    // While the password is checked, the title shows the loading text in black.
                    passwordDialog.setTitleText(getString(R.string.private_live_input_dialog_loading_room));
                    passwordDialog.setTitleColor(Color.BLACK);
                    LiveApi.verifyLivePass(info.getLiveId(), password, new RespCallback<Object>() {

                        @Override
                        public void onServerError(int code, String message, Object s, int id) {
                            Logger.debug(TAG, "verifyPassward-->server error code: " + code + " message: " + message);
                            // Codes 1001 and 1003 turn the title red with the error text; other
                            // server codes and network errors only log, leaving the loading title
                            // in place.
                            if (code == 1001 || code == 1003) {
                                passwordDialog.setTitleColor(Color.RED);
                                passwordDialog.setTitleText(getString(R.string.private_live_input_dialog_password_not_error));
                            }
                        }

                        @Override
                        public void onSuccess(@Nullable Object o) {
                            Logger.debug(TAG, "verifyPassward-->success");
                            // Only a verified password is saved, under the key from enterLive, so
                            // this user's next visit to this room skips the dialog.
                            SpUtils.put(mActivity, passwordKey, password);
                            passwordDialog.dismiss();
                            enterLiveRoom(info);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Logger.debug(TAG, "verifyPassward-->error: " + e.getMessage());
                        }
                    });
                }
            });
            passwordDialog.resetInput();
            passwordDialog.setTitleText(mActivity.getString(R.string.private_live_input_dialog_title));
            passwordDialog.setTitleColor(getResources().getColor(R.color.color_title));
        }
    }

    /**
     * getLiveType 2 with getStatus 3 opens LiveEndActivity with EXTRA_TYPE 1, and type 2 with any
     * other status opens PlayActivity with room, anchor, status and screenshot. Every other type
     * opens WindowPlayActivity, which gets play_time only when status is 1.
     */
    private void enterLiveRoom(LiveInfoListBean.LiveInfo info) {
        if (info.getLiveType() == 2) {
            Intent intent = new Intent();
            if (info.getStatus() == 3) {
                //结束
                intent.setClass(getActivity(), LiveEndActivity.class);
                intent.putExtra("EXTRA_TYPE", 1);
            } else {
                intent.setClass(getActivity(), PlayActivity.class);
                intent.putExtra("live_id", info.getLiveId());
                intent.putExtra("anchor_id", info.getUserId());
                intent.putExtra("status", info.getStatus());
                intent.putExtra("screen_shot", info.getScreenshot());
            }
            startActivity(intent);

        } else {
            //进入 观看界面
            Intent intent = new Intent(getActivity(), WindowPlayActivity.class);
            intent.putExtra("live_id", info.getLiveId());
            intent.putExtra("status", info.getStatus());
            intent.putExtra("screen_shot", info.getScreenshot());
            intent.putExtra("live_type", info.getLiveType());
            if (info.getStatus() == 1) {
                intent.putExtra("play_time", info.getPlayTime());
            }
            startActivity(intent);
        }

    }

    private void openCertify() {
        startActivity(new Intent(mActivity, CertifyActivity.class));
    }

    @Override
    public void onPageClick(AdsBean.ListBean bean) {
        // An empty jump URL does nothing; http URLs open in WebActivity, app-scheme URLs go to a
        // SchemeHandler created on first use, and any other URL is ignored.
        if (!TextUtils.isEmpty(bean.getJumpurl())) {
            Intent intent = new Intent(getContext(), WebActivity.class);
            String url = bean.getJumpurl();
            if (UrlUtils.isHttpUrl(url)) {
                intent.putExtra("EXTRA_URL", url);
                startActivity(intent);
            } else if (SchemeUtils.isAppScheme(url)) {
                if (schemeHandler == null) {
                    schemeHandler = new SchemeHandler(mActivity);
                }
                schemeHandler.handle(SchemeUtils.parse(url));
            }
        }

    }

    @Override
    public void onItemClick(LiveInfoListBean.LiveInfo item, View view, int position, int id) {
        if (item != null) {
            // position picks the action here, not a row: 0 enters the room, 1 opens the popup for
            // item.getUserId(), and other values are ignored.
            if (position == 0) {
                enterLive(item);
            } else if (position == 1) {
                showUserPop(item, view);
            }
        }

    }

    private void showUserPop(LiveInfoListBean.LiveInfo item, View view) {
        if (!UserManager.getInstance(mActivity).isLogin()) {
            // 未登录
            UserManager.startLogin(mActivity, LiveFragment.this);
        } else {
            //已登录
            if (userPop == null) {
                // Created once and reused; the cast needs the fragment's context to be an
                // Activity.
                userPop = new UserPop((Activity) getContext());
            }
            userPop.show(view, item.getUserId());
        }
    }

    public boolean isAtTop() {
        // True only when adapter position 0, the header, is the first visible item; before
        // initViews the layout manager is null and the result is false.
        if (layoutManager != null && layoutManager.findFirstVisibleItemPosition() == 0) {
            return true;
        } else {
            return false;
        }
    }

    private void showEmptyView() {
        // Shown only when there are no rows; the retry button calls onRefresh, which restarts from
        // page 1.
        if (adapter == null || adapter.getData().size() <= 0) {
            mCommonEmptyView.setVisibility(View.VISIBLE);
            mCommonEmptyView.showError();
            mCommonEmptyView.setTryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRefresh();
                }
            });
        }
    }

    @Override
    public void onHeaderPull() {

    }

    @Override
    public void onHeaderScroll(int totalDragDistance) {
        // Fades the search bar while the header is dragged: alpha is 1 minus the drag over 30 dp
        // as converted by DensityUtil.dp2px. Example: at density 3, 30 dp is 90 px, so a 45 px
        // drag gives alpha 0.5.
        if (mLlSearch != null) {
            float maxDistance = (float) DensityUtil.dp2px(30.0F);
            float rate = (float) totalDragDistance / maxDistance * 1f;
            mLlSearch.setAlpha(1f - rate);
        }
    }

    @Override
    public void onHeaderReset() {
        if (mLlSearch != null) {
            // A new Handler is used, so setAutoPlay's clearing of the field handler never cancels
            // this; the bar's alpha returns to 1 after 400 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mLlSearch.setAlpha(1f);
                }
            }, 400);
        }
    }

}
