/*
 * Shows the live tab: one list that mixes ops entries, recommended news and live rooms, filled by
 * three network requests whose results go into lists shared with LiveRecyclerAdapter. initViews
 * starts all three loads and wires the listeners; onRefresh reloads news and lives, and onLoadMore
 * appends the next page of lives. Each request callback ends the swipe layout's refresh or
 * load-more state and records whether it failed with errorFlag -200; the error view appears only
 * when all three failure flags are set at once. Tapping a room runs enterLive, which checks login,
 * certification and a room password in that order, and then openLiveRoom picks the target activity
 * by live type and status.
 */
package com.fenlatec.media.activity.find;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.gyf.barlibrary.ImmersionBar;
import com.fenlatec.media.R;
import com.fenlatec.media.activity.LoginActivity;
import com.fenlatec.media.activity.SearchActivity;
import com.fenlatec.media.activity.find.adapter.LiveRecyclerAdapter;
import com.fenlatec.media.activity.jpushmessage.MessageActivity;
import com.fenlatec.media.activity.live.CreateLiveActivity;
import com.fenlatec.media.activity.live.LiveActivity;
import com.fenlatec.media.activity.live.LiveEndActivity;
import com.fenlatec.media.activity.live.PlayActivity;
import com.fenlatec.media.activity.mine.CertifyActivity;
import com.fenlatec.media.app.BaseApplication;
import com.fenlatec.media.base.BaseFragment;
import com.fenlatec.media.callback.ItemActionListener;
import com.fenlatec.media.common.Logger;
import com.fenlatec.media.data.bean.LiveInfoListBean;
import com.fenlatec.media.data.bean.NewsBean;
import com.fenlatec.media.data.bean.NewsListBean;
import com.fenlatec.media.data.bean.OpsBean;
import com.fenlatec.media.data.bean.UserInfoBean;
import com.fenlatec.media.data.http.Global;
import com.fenlatec.media.data.http.NewsApi;
import com.fenlatec.media.data.http.RespCallback;
import com.fenlatec.media.data.http.live.LiveApi;
import com.fenlatec.media.dialog.CommomDialog;
import com.fenlatec.media.dialog.PasswordDialog;
import com.fenlatec.media.utils.DisplayUtils2;
import com.fenlatec.media.utils.SpUtils;
import com.fenlatec.media.utils.UserInfoUtils;
import com.fenlatec.media.views.CommonEmptyView;
import com.fenlatec.media.views.PrivateLivePasswordLayout;
import com.fenlatec.media.views.SwipeLayout;
import com.fenlatec.media.widget.RedTipImageButton;
import com.fenlatec.media.widget.pop.UserPop;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 文件描述：直播界面
 */
public class LiveFragment extends BaseFragment implements View.OnClickListener,
        OnLoadMoreListener, OnRefreshListener, ItemActionListener<LiveInfoListBean.LiveInfo> {
    private static final String TAG = "LiveFragment";
    private Handler handler = new Handler();
    @BindView(R.id.swipe_layout)
    SwipeLayout mSwipeLayout;
    @BindView(R.id.swipe_target)
    RecyclerView mRecyclerView;
    @BindView(R.id.btn_top)
    ImageButton topButton;
    @BindView(R.id.empty_view)
    CommonEmptyView mCommonEmptyView;
    @BindView(R.id.ib_message_center)
    RedTipImageButton mIbMessageCenter;
    @BindView(R.id.tv_search)
    TextView mTvSearch;
    @BindView(R.id.ll_search)
    LinearLayout mLlSearch;
    @BindView(R.id.tv_start_live)
    TextView mStartLive;
    @BindView(R.id.toolbar_view)
    View mToolbarView;
    /**
     * Pixels scrolled down since the list was last at its top; it drives the back-to-top button
     * and is reset by the scroll listener and by the top button.
     */
    private int scrollOffset;
    private int unusedCount;
    private String unusedText;
    private long unusedTime;
    private LinearLayoutManager layoutManager;
    /**
     * These three lists are handed to LiveRecyclerAdapter once and afterwards are only cleared and
     * refilled, never replaced, so notifyDataSetChanged is enough to show new data.
     */
    private List<LiveInfoListBean.LiveInfo> liveList = new ArrayList<>();
    private List<NewsBean> newsList = new ArrayList<>();
    private List<OpsBean.ListBean> opsList = new ArrayList<>();
    private LiveRecyclerAdapter liveAdapter;
    /**
     * Each flag is set when its request fails with errorFlag -200 and cleared when it succeeds;
     * showEmptyIfAllFailed shows the error view only when all three are true.
     */
    private boolean opsFailed = false;
    private boolean newsFailed = false;
    private boolean liveFailed = false;
    /**
     * Page counter shared by the news and live requests: a type-0 load of either resets it to 1,
     * and only a successful live response moves it forward.
     */
    private int pageIndex = 1;

    private UserPop userPop;
    /**
     * Created the first time a password is needed and then reused for every later prompt.
     */
    private PasswordDialog passwordDialog;
    /**
     * Preference key of the saved password for the room being entered; enterLive sets it, and
     * checkPasswordThenEnter and its verify callback read it.
     */
    public String passwordKey;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_live;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Lets ImmersionBar fit the toolbar view to the status bar.
        ImmersionBar.with(this).statusBarView(mToolbarView).init();
        layoutManager = new LinearLayoutManager(getContext());

        mRecyclerView.setLayoutManager(layoutManager);
        mStartLive.setVisibility(View.VISIBLE);
        mLlSearch.setBackgroundColor(ContextCompat.getColor(activity, R.color.colorPrimary));
        // Starts the ops, news and live requests before the adapter is built; the adapter is then
        // given the same lists that these requests fill.
        onLazyLoad();

        liveAdapter = new LiveRecyclerAdapter(activity, this, liveList, newsList, opsList);
        mRecyclerView.setAdapter(liveAdapter);
        setListeners();
    }

    private void setListeners() {
        mIbMessageCenter.setOnClickListener(this);
        mTvSearch.setOnClickListener(this);
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setOnLoadMoreListener(this);
        mSwipeLayout.setLoadMoreEnabled(true);
        mSwipeLayout.setRefreshEnabled(true);
        topButton.setOnClickListener(this);
        mStartLive.setOnClickListener(this);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {// 滚动时切换回到顶部按钮
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Restarting at 0 whenever the first item is fully visible keeps the running sum
                // tied to the real top of the list.
                if (isAtTop()) {
                    scrollOffset = 0;
                }
                scrollOffset += dy;
                // Example: on a screen 1920 px tall the button shows once the summed offset passes
                // 3840 px, and hides again when the offset drops back to 3840 or less.
                if (scrollOffset > DisplayUtils2.getScreenHeight() * 2) { // 显示回到顶部按钮
                    topButton.setVisibility(View.VISIBLE);
                } else {
                    topButton.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Runs each time the view is built, also when the home pager builds it again: the news and the
     * lives load from their first page (type 0), as a refresh does.
     */
    @Override
    public void onLazyLoad() {
        loadOps();
        loadRecommendNews(0);
        loadLiveList(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 更新信息消息
        BaseApplication.messageNum = (int) SpUtils.get(activity, "message_num", BaseApplication.messageNum);
        updateMessageBadge(BaseApplication.messageNum);
    }

    @Override
    public void onRefresh() {
        // Both calls reset pageIndex to 1, so the live request asks for the first page again.
        loadRecommendNews(0);
        loadLiveList(0);
    }

    @Override
    public void onLoadMore() {
        // Type 1 keeps pageIndex, so this asks for the page after the last live page that loaded.
        loadLiveList(1);
    }

    /**
     * loadType 0 replaces the list from page 1; loadType 1 appends the page at pageIndex. Example:
     * a refresh that succeeds leaves pageIndex at 2, so the next load-more requests page 2 and, if
     * it succeeds, moves the counter to 3.
     */
    private void loadLiveList(final int loadType) {
        if (loadType == 0) {
            pageIndex = 1;
        }
        LiveApi.getLiveList(pageIndex, new RespCallback<LiveInfoListBean>() {
            @Override
            public void onServerError(int code, String message, LiveInfoListBean list, int errorFlag) {
                Logger.logDebug(TAG, "server error code: " + code + " message: " + message);
                // Server errors end the spinner but do not set liveFailed, so they never count
                // toward the error view.
                stopRefreshing();
            }

            @Override
            public void onSuccess(@Nullable LiveInfoListBean liveInfoListBean) {
                stopRefreshing();
                liveFailed = false;
                if (liveInfoListBean != null && liveInfoListBean.getList() != null) {
                    // The counter advances on any non-null list, even an empty one.
                    pageIndex++;
                    // An empty page on load-more marks the end of the list; an empty page on
                    // refresh falls through to the else branch and clears liveList.
                    if (loadType == 1 && liveInfoListBean.getList().size() == 0) {
                        mSwipeLayout.setNoMore(true);
                        mSwipeLayout.setLoadingMore(false);
                    } else {
                        mCommonEmptyView.setVisibility(View.GONE);
                        mSwipeLayout.setNoMore(false);
                        if (loadType == 0) {
                            liveList.clear();
                            liveList.addAll(liveInfoListBean.getList());
                        } else {
                            liveList.addAll(liveInfoListBean.getList());
                        }
                        liveAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int errorFlag) {
                Logger.logDebug(TAG, "error: " + e.getMessage());
                // Only errorFlag -200 counts as a live failure; any other error just stops the
                // spinner.
                if (errorFlag == -200) {
                    stopRefreshing();
                    liveFailed = true;
                    showEmptyIfAllFailed(opsFailed, newsFailed, liveFailed);
                } else {
                    stopRefreshing();
                }

            }
        });
    }

    /**
     * 停止刷新
     */
    public void stopRefreshing() {
        // The null check matters because callbacks can arrive after the view bindings have been
        // cleared, which sets mSwipeLayout to null.
        if (mSwipeLayout != null) {
            if (mSwipeLayout.isLoadingMore()) {
                mSwipeLayout.finishLoadMore();
            }
            if (mSwipeLayout.isRefreshing()) {
                mSwipeLayout.finishRefresh();
            }
            hideLoading();
        }
    }

    /**
     * The parameters are the three failure flags passed in by each callback; refresh and load-more
     * are turned off before the error view is shown.
     */
    private void showEmptyIfAllFailed(boolean opsFailed, boolean newsFailed, boolean liveFailed) {
        if (opsFailed && newsFailed && liveFailed) {
            if (mSwipeLayout != null) {
                if (mSwipeLayout.isRefreshing()) {
                    mSwipeLayout.setRefreshing(false);
                }
                if (mSwipeLayout.isLoadingMore()) {
                    mSwipeLayout.setLoadingMore(false);
                }
            }
            showEmptyView();
        }
    }

    /**
     * Type 0 loads 20 recommended news from page 1 and replaces newsList; any other type requests
     * the current pageIndex, which the live list also uses. An empty or missing list leaves
     * newsList as it was.
     */
    public void loadRecommendNews(final int type) {
        if (type == 0) {
            pageIndex = 1;
        }
        NewsApi.getRecommendNewsList(pageIndex, 20, new RespCallback<NewsListBean>() {
            @Override
            public void onServerError(int code, String message, NewsListBean newsListBean, int errorFlag) {
                stopRefreshing();
                // Unlike the live request, a server error carrying errorFlag -200 also counts as a
                // news failure.
                if (errorFlag == -200) {
                    newsFailed = true;
                    showEmptyIfAllFailed(opsFailed, newsFailed, liveFailed);
                }
            }

            @Override
            public void onSuccess(@Nullable NewsListBean newsListBean) {
                stopRefreshing();
                newsFailed = false;
                if (newsListBean != null && newsListBean.getList() != null && newsListBean.getList().size() != 0) {
                    newsList.clear();
                    newsList.addAll(newsListBean.getList());
                    liveAdapter.notifyDataSetChanged();
                    mCommonEmptyView.setVisibility(View.GONE);
                } else {
                    // An empty or missing news list turns on the swipe layout's no-more state, the
                    // same state the live load-more sets when its pages run out.
                    mSwipeLayout.setNoMore(true);
                }
            }

            @Override
            public void onError(Call call, Exception e, int errorFlag) {
                stopRefreshing();
                if (errorFlag == -200) {
                    newsFailed = true;
                    showEmptyIfAllFailed(opsFailed, newsFailed, liveFailed);
                }
            }
        });
    }

    public void enterLive(final LiveInfoListBean.LiveInfo liveInfo) {
        // Key example: live 12 entered by user 34 gives pwd_12_34, so saved passwords are kept per
        // room and per user.
        passwordKey = "pwd_" + liveInfo.getLiveId() + "_" + Global.getUserId();
        // The checks run in the order login, certification, password; a step that fails shows its
        // prompt and stops there.
        if (liveInfo.getNeedReg() == 1) { // 是否需要登录
            if (!UserInfoUtils.getInstance((Context) activity).isLoggedIn()) {
                UserInfoUtils.showLoginDialog(activity, this);
            } else {
                if (liveInfo.getNeedAuth() == 1) {   // 是否需要授权
                    // Only isauth 2 passes. A value of 0 gets a dialog whose button opens
                    // CertifyActivity, plus a cancel button; any other value gets a single
                    // acknowledge button that does nothing more.
                    if (UserInfoUtils.getInstance((Context) activity).getCurrentUser().getIsauth() != 2) {
                        final UserInfoBean user = UserInfoUtils.getInstance((Context) activity).getCurrentUser();
                        String content;
                        String button;
                        if (user.getIsauth() == 0) { // 用户没有认证
                            content = getString(R.string.tip_not_auth);
                            button = getString(R.string.go_to_auth);
                        } else { // 用户正在审核
                            content = getString(R.string.tip_authing);
                            button = getString(R.string.i_know);
                        }

                        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                                .setTitle(R.string.tip_auth)
                                .setMessage(content)
                                .setPositiveButton(button, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (user.getIsauth() == 0) {
                                            openCertify();
                                        }
                                    }
                                });
                        if (user.getIsauth() == 0) {
                            builder.setNegativeButton(R.string.cancel_text, null);
                        }

                        builder.show();
                    } else {
                        // 是否需要密码
                        if (liveInfo.getNeedPass() == 1) {
                            checkPasswordThenEnter(liveInfo);
                        } else {
                            if (liveInfo.getNeedPass() == 1) {
                                checkPasswordThenEnter(liveInfo);
                            } else {
                                openLiveRoom(liveInfo);
                            }
                        }
                    }
                } else { // 不需要认证
                    if (liveInfo.getNeedPass() == 1) {
                        checkPasswordThenEnter(liveInfo);
                    } else {
                        if (liveInfo.getNeedPass() == 1) {
                            checkPasswordThenEnter(liveInfo);
                        } else {
                            openLiveRoom(liveInfo);
                        }
                    }
                }
            }
        } else { // 不需要登录
            // Rooms without the login flag skip the certification check but still ask for the
            // password when needPass is 1.
            if (liveInfo.getNeedPass() == 1) {
                checkPasswordThenEnter(liveInfo);
            } else {
                openLiveRoom(liveInfo);
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_message_center:
                // The message list needs a logged-in user; without one, the login screen opens
                // instead.
                if(Global.getUser()==null){
                    startActivity(new Intent(activity, LoginActivity.class));
                }else {
                    startActivity(new Intent(activity, MessageActivity.class));
                    activity.overridePendingTransition(R.anim.slide_in_left, 0);
                }
                break;
            case R.id.tv_search:
                startActivity(new Intent(activity, SearchActivity.class));
                break;
            case R.id.btn_top:
                // Resetting the offset here keeps the button hidden until the user scrolls far
                // down again.
                mRecyclerView.scrollToPosition(0);
                scrollOffset=0;
                topButton.setVisibility(View.GONE);
                break;
            case R.id.tv_start_live:
                startLive();
                break;
            default:
                break;
        }
    }

    /**
     * Returns true only for a logged-in user with isauth 2. A user who is not logged in gets the
     * login screen; 0 or 3 offers to go and certify, 1 shows a notice only, and any other value
     * returns false with no prompt.
     */
    private boolean canStartLive() {
        boolean can = false;
        if (!UserInfoUtils.getInstance((Context) activity).isLoggedIn()) {
            UserInfoUtils.openLogin(activity);
        } else {
            final UserInfoBean bean = UserInfoUtils.getInstance((Context) activity).getCurrentUser();
            if (bean.getIsauth() == 0 || bean.getIsauth() == 3) {
                showAuthDialog(getString(R.string.start_live_auth), 0, false);
            } else if (bean.getIsauth() == 1) { // 认证中
                showAuthDialog(getString(R.string.start_live_authing), 1, true);
            } else if (bean.getIsauth() == 2) { // 认证成功
                can = true;
            }
        }
        return can;
    }

    /**
     * With type 0, confirm opens CertifyActivity; any other type only dismisses the dialog.
     * showSingle sets only the confirm text, while the other form sets both the cancel text and
     * the go-to-certification text.
     */
    private void showAuthDialog(String text, final int type, boolean showSingle) {
        CommomDialog dialog = new CommomDialog(activity, R.style.dialog, text, new CommomDialog.OnDialogButtonListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    if (type == 0) {
                        activity.startActivity(new Intent(activity, CertifyActivity.class));
                        dialog.dismiss();
                    } else {
                        dialog.dismiss();
                    }
                } else {
                    dialog.dismiss();
                }
            }
        });
        if (showSingle) {
            dialog.setConfirmText(getString(R.string.organ_dialog_text_i_know));
        } else {
            dialog.setCancelText(getString(R.string.organ_dialog_text_cancle));
            dialog.setConfirmText(getString(R.string.organ_dialog_text_go_certification));
        }

        dialog.show();
    }

    private void startLive() {

        if (canStartLive()) {
            startActivity(new Intent(getActivity(), CreateLiveActivity.class));
        }
    }


    /**
     * Ops are fetched only here at startup; onRefresh does not fetch them. Server errors are only
     * logged, and only errorFlag -200 from onError counts as an ops failure.
     */
    private void loadOps() {
        LiveApi.getOps(new RespCallback<OpsBean>() {
            @Override
            public void onServerError(int code, String message, OpsBean opsBean, int errorFlag) {
                Logger.logVerbose(TAG, "getOps onServerError");
            }

            @Override
            public void onSuccess(@Nullable OpsBean opsBean) {
                opsFailed = false;
                if (opsBean != null && opsBean.getList() != null) {
                    opsList.clear();
                    opsList.addAll(opsBean.getList());
                    liveAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Call call, Exception e, int errorFlag) {
                if (errorFlag == -200) {
                    opsFailed = true;
                    showEmptyIfAllFailed(opsFailed, newsFailed, liveFailed);
                }

            }
        });
    }

    /**
     * Relies on passwordKey having been set by enterLive. A non-empty saved password enters the
     * room with no server check; otherwise the dialog is shown and the room opens only after
     * verifyLivePass succeeds.
     */
    private void checkPasswordThenEnter(final LiveInfoListBean.LiveInfo liveInfo) {
        String password = (String) SpUtils.get(activity, passwordKey, "");
        if (!TextUtils.isEmpty(password)) { // 有本地保存密码去直播间
            openLiveRoom(liveInfo);
        } else {
            if (passwordDialog == null) {
                passwordDialog = new PasswordDialog(activity);
            }
            passwordDialog.show();
            // The listener is set again on each call, so the callback captures the room being
            // entered now and not one from an earlier prompt.
            passwordDialog.setEditFullListener(new PrivateLivePasswordLayout.OnEditFullListener() {
                @Override
                public void onPasswordFull(final String password) {
                    // The title switches to a loading message while the check runs.
                    passwordDialog.setTitleText(getString(R.string.private_live_input_dialog_loading_room));
                    passwordDialog.setTitleColor(Color.BLACK);
                    LiveApi.verifyLivePass(liveInfo.getLiveId(), password, new RespCallback<Object>() {
                        @Override
                        public void onError(Call call, Exception e, int errorFlag) {
                            // Network errors are only logged; the title keeps the loading text.
                            Logger.logDebug(TAG, "verifyPassward-->error: " + e.getMessage());
                        }

                        @Override
                        public void onServerError(int code, String message, Object o, int errorFlag) {
                            Logger.logDebug(TAG, "verifyPassward-->server error code: " + code + " message: " + message);
                            // Codes 1001 and 1003 turn the title into a red wrong-password
                            // message; other server codes are only logged.
                            if (code == 1001
                                    || code == 1003) {
                                passwordDialog.setTitleColor(Color.RED);
                                passwordDialog.setTitleText(getString(R.string.private_live_input_dialog_password_not_error));
                            }
                        }

                        @Override
                        public void onSuccess(@Nullable Object o) {
                            Logger.logDebug(TAG, "verifyPassward-->success");
                            // Saving the password lets this user enter this room later without the
                            // dialog.
                            SpUtils.put(activity, passwordKey, password);
                            passwordDialog.dismiss();
                            openLiveRoom(liveInfo);
                        }
                    });
                }
            });
            // Input and title are reset after show, so a reused dialog does not keep the last
            // attempt or its red error text.
            passwordDialog.clearInput();
            passwordDialog.setTitleText(activity.getString(R.string.private_live_input_dialog_title));
            passwordDialog.setTitleColor(getResources().getColor(R.color.color_title));
        }
    }

    /**
     * Rooms of liveType 2 are routed by status: 3 goes to LiveEndActivity with the live and anchor ids, 4 goes to PlayActivity
     * with the anchor id, and anything else goes to LiveActivity. All other types go to
     * PlayActivity, and play_time is added only when status is 1.
     */
    private void openLiveRoom(LiveInfoListBean.LiveInfo liveInfo) {
        if (liveInfo.getLiveType() == 2) {
            Intent intent = new Intent();
            if (liveInfo.getStatus() == 3) {// 结束直播
                intent.setClass(getActivity(), LiveEndActivity.class);
                intent.putExtra("EXTRA_TYPE", 1);
                intent.putExtra("live_id", liveInfo.getLiveId());
                intent.putExtra("anchor_id", liveInfo.getUserId());
            } else if (liveInfo.getStatus() == 4) {
                intent.setClass(getActivity(), PlayActivity.class);
                intent.putExtra("live_id", liveInfo.getLiveId());
                intent.putExtra("status", liveInfo.getStatus());
                intent.putExtra("screen_shot", liveInfo.getScreenshot());
                intent.putExtra("live_type", liveInfo.getLiveType());
                intent.putExtra("anchor_id", liveInfo.getUserId());
            } else {
                intent.setClass(getActivity(), LiveActivity.class);
                intent.putExtra("live_id", liveInfo.getLiveId());
                intent.putExtra("anchor_id", liveInfo.getUserId());
                intent.putExtra("status", liveInfo.getStatus());
                intent.putExtra("screen_shot", liveInfo.getScreenshot());
            }
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), PlayActivity.class);
            intent.putExtra("live_id", liveInfo.getLiveId());
            intent.putExtra("status", liveInfo.getStatus());
            intent.putExtra("screen_shot", liveInfo.getScreenshot());
            intent.putExtra("live_type", liveInfo.getLiveType());
            if (liveInfo.getStatus() == 1)
                intent.putExtra("play_time", liveInfo.getPlayTime());

            startActivity(intent);
        }
    }

    private void openCertify() {
        Intent intent = new Intent(activity, CertifyActivity.class);
        startActivity(intent);
    }

    @Override
    public void onItemAction(LiveInfoListBean.LiveInfo liveInfo, View v, int actionFlag, int newsAction) {
        // Null items, and action flags other than 0 and 1, are ignored.
        if (liveInfo != null) {
            if (actionFlag == 1) { // 进入直播间
                enterLive(liveInfo);
            } else if (actionFlag == 0) { // 查看用户信息
                showUserPop(liveInfo, v);
            }
        }
    }

    private void showUserPop(LiveInfoListBean.LiveInfo liveInfo, View v) {
        if (!UserInfoUtils.getInstance((Context) activity).isLoggedIn()) {
            // Viewing a user needs login, as the message center does.
            UserInfoUtils.showLoginDialog(activity, this);
        } else {
            if (userPop == null) {
                // Built once from the host activity and reused, showing the room owner's user id
                // each time.
                userPop = new UserPop((Activity) getContext());
            }
            userPop.show(v, liveInfo.getUserId());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * 判断是否滑动到了顶部
     *
     * @return true滑动到了顶部false未滑动到顶部
     */
    public boolean isAtTop() {
        // Returns false while the layout manager is not yet set; otherwise true only when the
        // first item is fully visible, so a first row that is partly scrolled counts as not at the
        // top.
        boolean atTop = false;
        if (layoutManager != null) {
            return layoutManager.findFirstCompletelyVisibleItemPosition() == 0;
        }
        return atTop;
    }

    private void showEmptyView() {
        mCommonEmptyView.setVisibility(View.VISIBLE);
        mCommonEmptyView.showErrorState();
        mCommonEmptyView.hideToolbar();
        // Retry runs onRefresh, so ops stay as they were.
        mCommonEmptyView.setTryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRefresh();
            }
        });
    }

    /**
     * 设置消息顶部View提示
     *
     * @param num 未读消息数
     */
    public void updateMessageBadge(int num) {
        // The badge is left alone when the fragment is not added or its views are unbound, so
        // callers may invoke this at any time.
        if(isAdded()&&mIbMessageCenter!=null){
            mIbMessageCenter.setMessageNum(num);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
