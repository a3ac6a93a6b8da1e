/*
 * Hosts a single broadcast. It loads the live detail by id and, based on its status, either plays
 * an RTMP stream, plays the first recorded URL, shows a subscribe panel with a start countdown, or
 * goes straight to the end screen. A message socket, opened only from the connectivity receiver,
 * feeds room counters and status changes into the tab fragments and the landscape interaction
 * overlay. uiHandler drives the voice-recording countdown and the delayed orientation work. A
 * link-mic flow lets LinkMicClient negotiate a slot while LivePlaySDK pushes a camera preview on
 * top of the player; many paths read liveDetail and do nothing, or defer, until loadLiveDetail
 * succeeds.
 */
package com.fenlatec.media.activity.live;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alnolia.phone.player.KankanPlayer;
import com.quavelio.livestream.linkmic.LinkMicClient;
import com.quavelio.livestream.linkmic.LinkMicListener;
import com.quavelio.livestream.linkmic.model.MultiPlayInfo;
import com.quavelio.livestream.linkmic.model.PushInfo;
import com.quavelio.livestream.liveplay.LivePlayBuild;
import com.quavelio.livestream.liveplay.LivePlayConfig;
import com.quavelio.livestream.liveplay.LivePlaySDK;
import com.quavelio.livestream.utils.StreamUrlUtil;
import com.cyvolio.kankan.player.core.playview.PlayerViewCallback;
import com.cyvolio.kankan.player.core.playview.XCKanKanPlayViewBase;
import com.cyvolio.kankan.player.core.playview.XCLivePlayview;
import com.fenlatec.media.R;
import com.fenlatec.media.activity.LoginActivity;
import com.fenlatec.media.activity.mine.CertifyActivity;
import com.fenlatec.media.adapter.TitledFragmentAdapter;
import com.fenlatec.media.common.Logger;
import com.fenlatec.media.common.ToastUtils;
import com.fenlatec.media.base.BaseActivity;
import com.fenlatec.media.callback.GestureListener;
import com.fenlatec.media.data.bean.DynamicRoomInfo;
import com.fenlatec.media.data.bean.LMsgResult;
import com.fenlatec.media.data.bean.LiveDetailInfo;
import com.fenlatec.media.data.bean.ProfileBean;
import com.fenlatec.media.data.bean.UserInfoBean;
import com.fenlatec.media.data.http.Global;
import com.fenlatec.media.data.http.Resp;
import com.fenlatec.media.data.http.RespCallback;
import com.fenlatec.media.data.http.live.LiveApi;
import com.fenlatec.media.data.http.live.LiveManager;
import com.fenlatec.media.fragment.live.InteractionFragment;
import com.fenlatec.media.fragment.live.LiveDocumentFragment;
import com.fenlatec.media.fragment.live.LiveMessageFragment;
import com.fenlatec.media.fragment.live.OnlineListFragment;
import com.fenlatec.media.utils.UmengUtils;
import com.fenlatec.media.utils.DateUtils;
import com.fenlatec.media.utils.DisplayUtils2;
import com.fenlatec.media.utils.NetworkUtils;
import com.fenlatec.media.utils.CountdownTimer;
import com.fenlatec.media.utils.DialogUtils;
import com.fenlatec.media.utils.StringUtils;
import com.fenlatec.media.utils.UserInfoUtils;
import com.fenlatec.media.views.CommonEmptyView;
import com.fenlatec.media.views.CustomViewPager;
import com.fenlatec.media.views.TipDialog;
import com.fenlatec.media.widget.pop.NetworkHintPop;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import okhttp3.Call;

import org.json.JSONException;

import utils.ScreenUtil;

/**
 * Implements the dialog dismiss, recording gesture, click, mobile-network refuse, centre pause and
 * player-view callbacks, so the player and the message fragment call back into this activity
 * directly.
 */
public class WindowPlayActivity extends BaseActivity implements DialogInterface.OnDismissListener, GestureListener,
        View.OnClickListener, XCKanKanPlayViewBase.RefuseMobileNetWorkListener,
        XCLivePlayview.CenterPauseBtnListener, PlayerViewCallback {

    private static final String TAG = "WindowPlayActivity";
    /**
     * What value of the delayed message that restarts the player's orientation listener; handled
     * in uiHandler.
     */
    private static final int MSG_SHOW_VIDEO = 1002;
    /**
     * Carries the recorder's remaining countdown in arg1 from the CountdownTimer listener to
     * uiHandler.
     */
    public static final int MSG_RECORD_TICK = 1001;
    @BindView(R.id.root)
    RelativeLayout mRootView;
    @BindView(R.id.video)
    XCLivePlayview mVideoView;
    @BindView(R.id.tv_praise)
    TextView tvPraise;
    @BindView(R.id.tv_online)
    TextView tvOnline;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.ib_collect)
    ImageView ibCollect;
    @BindView(R.id.ib_share)
    ImageView ibShare;
    @BindView(R.id.vp_indicator)
    MagicIndicator indicator;
    @BindView(R.id.viewPager)
    CustomViewPager mViewPager;
    @BindView(R.id.btn_subscribe)
    Button btn_subscribe;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.rl_video)
    RelativeLayout rl_video;
    @BindView(R.id.rl_subscribe)
    RelativeLayout rl_subscribe;
    @BindView(R.id.rl_statistics)
    RelativeLayout rlStatistics;
    @BindView(R.id.ll_bottom_container)
    LinearLayout llBottomContainer;
    @BindView(R.id.live_back)
    ImageView live_back;
    @BindView(R.id.recording_hint)
    TextView mRecordingHint;
    @BindView(R.id.recording_container)
    LinearLayout mRecordingContainer;
    @BindView(R.id.mic_image)
    ImageView micImage;
    @BindView(R.id.iv_count_down)
    ImageView iv_count_down;
    @BindView(R.id.mic_image_back)
    ImageView mic_image_back;

    /**
     * Set in onRestart when the activity returns in either landscape orientation; the next
     * onResume consumes it, clears it and reapplies full-screen mode.
     */
    private boolean restoreFullScreen;
    /**
     * 9f / 16 evaluates to 0.5625; the same ratio goes to every setVideoSource call: the main
     * stream, link-mic streams and the return from pushing.
     */
    private float aspectRatio = 9f / 16;
    /**
     * Last requested orientation, read by onRestart, handleBackPress or adjustForOrientation;
     * applyOrientation compares it only with SCREEN_ORIENTATION_LANDSCAPE.
     */
    private int orientation = 0;
    /**
     * 语音录制
     */
    private CountdownTimer voiceRecorder;
    /**
     * True from the first tick at or below 9 until the countdown reaches 0 or a new touch-down;
     * onTouchMove uses it to show the countdown icon instead of the mic while the finger stays
     * inside.
     */
    private boolean recordTooLong;
    /**
     * Both arrays are replaced by nine-entry arrays in initVoiceRecorder during onCreate, before
     * any tick or volume step reads them.
     */
    private int[] recordAnimIcons = new int[9];
    private int[] countDownIcons = new int[5];
    private String liveUrl;
    private long liveId;
    private LiveDetailInfo liveDetail;
    private List<Fragment> fragments;
    private OnlineListFragment onlineFragment;
    private LiveDocumentFragment introFragment;
    private LiveMessageFragment messageFragment;
    private InteractionFragment interactionFragment;
    /**
     * -1 until onCreate reads the intent extra, which defaults to 2; onDetailLoaded then
     * overwrites it with the server's status, and that value picks the branch in startPlayback.
     */
    private int liveStatus = -1;
    /**
     * Makes the one-time setup in onDetailLoaded (counters, collect icon, share and collect
     * listeners, tab pager) run for the first detail only; later reloads just refresh the online
     * list.
     */
    private boolean dataLoaded;
    /**
     * Set once startPlayback has found a playable address; onDetailLoaded calls startPlayback only
     * while it is false, so a reload does not restart a running stream. The countdown branch
     * resets it to false.
     */
    private boolean playerStarted;
    private long anchorId;

    /**
     * Read from the intent with a default of 1; the value 3 drops both the intro fragment and its
     * tab title, which keeps the pager and the titles aligned.
     */
    private int liveType;
    private LiveManager liveManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Added before super.onCreate and setContentView so the window keeps the screen on for the
        // whole session.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_window);
        // initViews dereferences live_back and mRecordingContainer, so the bound views must
        // already be set once setContentView returns.
        initViews();
        // Registering starts the connectivity callbacks, and the live message socket is opened
        // only from the connected branch of that receiver.
        registerNetworkReceiver();
        //获取传过来的直播信息和封面图地址
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra leaves liveId at 0, and the detail request is still sent with that
            // id.
            liveId = intent.getLongExtra("live_id", 0);
            String screenshot = intent.getStringExtra("screen_shot");//视频封面图
            if (!TextUtils.isEmpty(screenshot)) {
                mVideoView.setCoverUrlWithBlur(screenshot);
            }
            // These intent values are provisional; the status is replaced once the detail arrives.
            liveStatus = intent.getIntExtra("status", 2);
            liveType = intent.getIntExtra("live_type", 1);
        }
        // initListeners reads liveStatus to set the subscribe panel, so it must run after the
        // intent parsing above.
        initListeners();
        // userId must be set before the detail request, because enterLive and setVideoSource turn
        // it into a string once the detail returns.
        loadCurrentUser();
        loadLiveDetail(liveId);
        mVideoView.setPlayerViewCallback(this);
    }

    private void initListeners() {
        updateSubscribeView();
        btn_subscribe.setOnClickListener(this);
        mRootView.setOnClickListener(this);
        initVoiceRecorder();
    }

    private void updateSubscribeView() {
        // Status 1 swaps the player for the subscribe panel; every other status, including the
        // initial -1, shows the player. onDetailLoaded calls this again with the server's status.
        if (liveStatus == 1) {
            rl_subscribe.setVisibility(View.VISIBLE);
            mVideoView.setVisibility(View.GONE);
        } else {
            rl_subscribe.setVisibility(View.GONE);
            mVideoView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化语音录制
     */
    private void initVoiceRecorder() {
        recordAnimIcons = new int[]{R.mipmap.record_animate_01, R.mipmap.record_animate_02,
                R.mipmap.record_animate_03, R.mipmap.record_animate_04, R.mipmap.record_animate_05,
                R.mipmap.record_animate_06, R.mipmap.record_animate_07, R.mipmap.record_animate_08,
                R.mipmap.record_animate_09};
        countDownIcons = new int[]{R.mipmap.count_down_1, R.mipmap.count_down_2,
                R.mipmap.count_down_3, R.mipmap.count_down_4, R.mipmap.count_down_5,
                R.mipmap.count_down_6, R.mipmap.count_down_7, R.mipmap.count_down_8,
                R.mipmap.count_down_9};
        voiceRecorder = new CountdownTimer();
        // Each tick is posted to uiHandler as MSG_RECORD_TICK, so the view changes in
        // handleMessage run on the handler's looper, whatever thread the timer ticks on.
        voiceRecorder.setTickListener(new CountdownTimer.TickListener() {
            @Override
            public void onTick(int countdown) {
                Message msg = uiHandler.obtainMessage();
                msg.what = MSG_RECORD_TICK;
                msg.arg1 = countdown;
                uiHandler.sendMessage(msg);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Only landscape and reverse landscape set the flag; onResume then reapplies full-screen
        // mode through applyOrientation.
        orientation = getRequestedOrientation();
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                || orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
            restoreFullScreen = true;
        }
    }

    private void applyOrientation() {
        // Posted so it runs after onResume has returned. Only SCREEN_ORIENTATION_LANDSCAPE passes
        // false; reverse landscape falls into the else branch and passes true.
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    mVideoView.enterFullScreenMode(false);
                } else {
                    mVideoView.enterFullScreenMode(true);
                }
                updatePlayerLayout();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The push SDK is resumed on every resume, whether or not a link-mic session exists.
        LivePlaySDK.getInstance().onResume();
        // On the first resume liveDetail is still null, so this does nothing and playback starts
        // from onDetailLoaded. Later resumes restart the stream that onPause released.
        startPlayback();
        if (restoreFullScreen) {
            restoreFullScreen = false;
            applyOrientation();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (messageFragment != null) messageFragment.hideKeyboard();
        LivePlaySDK.getInstance().onPause();
        if (mVideoView != null) {
            // The player is released on every pause. For a detail with status 4 the current
            // position is also kept, so startPlayback can seek back to it.
            mVideoView.release();
            if (liveDetail != null && liveDetail.getStatus() == 4) {
                savedPosition = mVideoView.getCurrentPosition();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        updatePlayerLayout();
        // Marks that the activity went to the background; startPlayback clears it and calls
        // setPrepared(true) for status 4.
        stopped = true;
    }

    private void initViews() {
        if (mVideoView != null) {
            // Connects the player's receivers and routes its refuse event to onRefused.
            mVideoView.registerReceivers();
            mVideoView.setOnRefuseUseMobileNetWorkListener(this);
        }
        live_back.setOnClickListener(this);
        mRecordingContainer.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One handler serves the root, back, subscribe, share and collect views. The share and
        // collect listeners are attached only on the first detail load, so those cases cannot run
        // before it.
        switch (v.getId()) {
            case R.id.root:
                if (messageFragment != null) {
                    messageFragment.hideKeyboard();
                }
                break;
            case R.id.live_back:
            case R.id.tv_top_onplaycomplete:
                handleBackPress();
                break;
            case R.id.btn_subscribe:
                // Subscribe, share and collect all require login. When logged out they open login
                // and return, and onActivityResult reloads the detail after a login result.
                if (!UserInfoUtils.getInstance(this).isLoggedIn()) {
                    UserInfoUtils.openLogin(this);
                    return;
                }
                if (liveDetail == null) {
                    break;
                }
                // subStatus 0 calls subscribeLive; any other value calls cancelSubscribe.
                if (liveDetail.getSubStatus() == 0) {
                    subscribeLive();
                } else {
                    cancelSubscribe();
                }
                break;
            case R.id.ib_share:
                if (!UserInfoUtils.getInstance(this).isLoggedIn()) {
                    UserInfoUtils.openLogin(this);
                    return;
                }
                shareLive();
                break;
            case R.id.ib_collect:
                if (!UserInfoUtils.getInstance(this).isLoggedIn()) {
                    UserInfoUtils.openLogin(this);
                    return;
                }
                toggleCollect(v);
                break;
            default:
                break;
        }
    }

    private void shareLive() {
        // Does nothing before the detail loads. Only a successful share reports to
        // LiveApi.updateShareCount; error and cancel just log.
        if (liveDetail != null) {
            DialogUtils.showDialog(this, getString(R.string.share_title), liveDetail.getShareTitle(),
                    liveDetail.getScreenshot(), liveDetail.getShareUrl(), false,
                    liveId, anchorId, liveDetail.getTitle());
            DialogUtils.setCallback(new UmengUtils.ShareCallback() {
                @Override
                public void onShareStart(SHARE_MEDIA platform) {
                }

                @Override
                public void onShareSuccess(SHARE_MEDIA platform) {
                    Logger.d(TAG, getString(R.string.share_success));
                    LiveApi.updateShareCount(liveId);
                }

                @Override
                public void onShareError(SHARE_MEDIA platform) {
                    Logger.d(TAG, getString(R.string.share_failed));
                }

                @Override
                public void onShareCancel(SHARE_MEDIA platform) {
                    Logger.d(TAG, getString(R.string.share_canceled));
                }
            });
        }
    }

    private void handleBackPress() {
        // In either landscape orientation, back only leaves full screen. Only from portrait does
        // it report leaveLive and finish.
        orientation = getRequestedOrientation();
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                || orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
            mVideoView.setIsClickFullScreenButton(true);
            mVideoView.disableOrientationChange();
            mVideoView.exitFullScreenMode();
        } else {
            // leaveLive is fired just before finish and its callbacks only log, so its result is
            // never awaited.
            leaveLive();
            finish();
        }
    }

    private void toggleCollect(View view) {
        // collectStatus 1 cancels and any other value collects; nothing happens before the detail
        // loads.
        if (liveDetail != null) {
            if (liveDetail.getCollectStatus() == 1) {
                cancelCollect(view);
            } else {
                collectLive(view);
            }
        }
    }

    private void collectLive(final View view) {

        // The tapped view stays disabled while the request runs so repeated taps send no
        // duplicates; each of the three callbacks enables it again.
        view.setEnabled(false);
        LiveApi.collectLive(liveId, new RespCallback<Object>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.d(TAG, "collectLive error-->" + e.getMessage());
                view.setEnabled(true);
                ToastUtils.showShort(WindowPlayActivity.this,getString(R.string.collect_failed));
            }

            @Override
            public void onSuccess(@Nullable Object data) {
                Logger.d(TAG, "collectLive success! ");
                view.setEnabled(true);
                ToastUtils.showShort(WindowPlayActivity.this,getString(R.string.collect_success));
                // Local state and icon change only on success, so the next toggle reads the new
                // status without reloading the detail.
                liveDetail.setCollectStatus(1);
                ibCollect.setImageResource(R.mipmap.live_collected);
            }

            @Override
            public void onServerError(int errorCode, String errorMessage, Object data, int id) {
                Logger.d(TAG, "collectLive server error-->" + errorMessage);
                view.setEnabled(true);
                ToastUtils.showShort(WindowPlayActivity.this,getString(R.string.collect_failed));
            }
        });
    }

    private void cancelCollect(final View view) {
        // Mirrors collectLive: disabled while the request runs, and only success resets
        // collectStatus to 0 and restores the uncollected icon.
        view.setEnabled(false);
        LiveApi.cancelCollectLive(liveId, new RespCallback<Object>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.d(TAG, "collectLive error-->" + e.getMessage());
                view.setEnabled(true);
                ToastUtils.showShort(WindowPlayActivity.this,getString(R.string.cancel_collect_failed));
            }

            @Override
            public void onSuccess(@Nullable Object data) {
                Logger.d(TAG, "collectLive success! ");
                view.setEnabled(true);
                ToastUtils.showShort(WindowPlayActivity.this,getString(R.string.cancel_collect_success));
                liveDetail.setCollectStatus(0);
                ibCollect.setImageResource(R.mipmap.live_collect);
            }

            @Override
            public void onServerError(int errorCode, String errorMessage, Object data, int id) {
                Logger.d(TAG, "collectLive server error-->" + errorMessage);
                view.setEnabled(true);
                ToastUtils.showShort(WindowPlayActivity.this,getString(R.string.cancel_collect_failed));
            }
        });
    }

    /**
     * 预约直播
     */
    public void subscribeLive() {
        // On success the button text, a confirmation dialog and subStatus are updated; subStatus 1
        // makes the next tap cancel. Failures only toast.
        LiveApi.subLive(liveId, new RespCallback<Object>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.d(TAG, "subScrible error: " + e.getMessage());
                ToastUtils.showShort(WindowPlayActivity.this,getString(R.string.subscribe_failed));
            }

            @Override
            public void onSuccess(@Nullable Object data) {
                Logger.d(TAG, "subScrible success! ");
                btn_subscribe.setText(getString(R.string.subscribed));
                showSubscribeDialog();
                liveDetail.setSubStatus(1);
            }

            @Override
            public void onServerError(int errorCode, String errorMessage, Object data, int id) {
                Logger.d(TAG, "subScrible server error code: " + errorCode + " message: " + errorMessage);
                ToastUtils.showShort(WindowPlayActivity.this,getString(R.string.subscribe_failed));
            }
        });
    }

    /**
     * 取消预约
     */
    public void cancelSubscribe() {
        // On success the button text returns to subscribe and subStatus goes back to 0, so the
        // next tap subscribes again.
        LiveApi.cancelSubLive(liveId, new RespCallback<Object>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.d(TAG, "cancelSubLive error: " + e.getMessage());
                ToastUtils.showShort(WindowPlayActivity.this,getString(R.string.cancel_subscribe_failed));
            }

            @Override
            public void onSuccess(@Nullable Object data) {
                Logger.d(TAG, "cancelSubLive success! ");
                btn_subscribe.setText(getString(R.string.subscribe));
                ToastUtils.showShort(WindowPlayActivity.this,getString(R.string.cancel_subscribe_success));
                liveDetail.setSubStatus(0);
            }

            @Override
            public void onServerError(int errorCode, String errorMessage, Object data, int id) {
                Logger.d(TAG, "cancelSubLive server error code: " + errorCode + " message: " + errorMessage);
                ToastUtils.showShort(WindowPlayActivity.this,getString(R.string.cancel_subscribe_failed));
            }
        });
    }

    private void showSubscribeDialog() {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.subscribe_success))
                .setMessage(R.string.tip_subscribe_time)
                .setPositiveButton(R.string.i_know, null)
                .show();
    }

    /**
     * Last URL handed to the player by startPlayback. reportStreamUrl derives the link-mic stream
     * name from it, and stopPushing switches the player back to it.
     */
    private String streamUrl;
    private long userId;
    private boolean stopped = false;
    /**
     * Server start time as a string; countDownTask parses it with
     * DateUtils.DATE_TIME_SECOND_FORMAT every second.
     */
    private String playTime;
    /**
     * Set when the countdown reaches zero; startPlayback then no longer posts countDownTask.
     */
    private boolean liveBegun;
    /**
     * Replay position saved by onPause. 0 means none, and it is reset to 0 after each seek.
     */
    private int savedPosition;

    private void startPlayback() {
        if (liveDetail != null) {
            // For status 4 after onStop, the player is marked prepared again before the branch
            // below chooses between seeking and a fresh start.
            if (4 == liveDetail.getStatus() && mVideoView != null) {
                if (stopped) {
                    stopped = false;
                    mVideoView.setPrepared(true);
                }
            }
            if (liveStatus == 2) {
                LiveDetailInfo.PlayAddrBean addr = liveDetail.getPlayAddr();
                // Without an RTMP address nothing plays and playerStarted stays false, so a later
                // detail load retries.
                if (addr != null && addr.getRtmp() != null) {
                    streamUrl = addr.getRtmp();
                    mVideoView.setVideoSource(streamUrl, aspectRatio, String.valueOf(userId));
                    mVideoView.setIsLiveActivity(true);
                    mVideoView.setCreateTime(liveDetail.getCreateTime());
                    mVideoView.playWithNetworkCheck(true);
                    mVideoView.showControllerBars();
                    playerStarted = true;
                }
            } else if (liveStatus == 4) {
                LiveDetailInfo.BackPlayAddrBean backPlayAddr = liveDetail.getBackPlayAddr();
                if (backPlayAddr != null) {
                    // Only the first entry of the play set is used; a missing or empty set leaves
                    // the player idle and playerStarted unchanged.
                    List<LiveDetailInfo.BackPlayAddrBean.PlaySetBean> data = backPlayAddr.getPlaySet();
                    if (data != null && data.size() > 0) {
                        streamUrl = data.get(0).getPm4Url();
                        mVideoView.setVideoSource(streamUrl, aspectRatio, String.valueOf(userId));
                        mVideoView.setOnCenterPauseBtnListener(this);
                        mVideoView.setLiveState(false, false, false);
                        boolean playing = mVideoView.isPlaying();
                        boolean inPlay = mVideoView.isInPlayState();
                        // A player that is already playing or in a play state is released and
                        // repositioned. It seeks to savedPosition from onPause when that is
                        // non-zero, then clears it; otherwise it seeks to its own current
                        // position. An idle player starts fresh with the network check.
                        if (playing || inPlay) {
                            mVideoView.release();
                            if (savedPosition != 0) {
                                mVideoView.setCurrentPosition(savedPosition);
                                savedPosition = 0;
                            } else {
                                mVideoView.setCurrentPosition(mVideoView.getCurrentPosition());
                            }
                        } else {
                            mVideoView.playWithNetworkCheck(true);
                        }
                        playerStarted = true;
                    }
                }
            } else if (liveStatus == 1) {
                // The countdown starts once; liveBegun stops a new chain after it ends. Leaving
                // playerStarted false lets a detail reload triggered by a status message start the
                // real stream.
                if (!liveBegun) {
                    playTime = liveDetail.getPlayTime();
                    uiHandler.post(countDownTask);
                    playerStarted = false;
                }
            } else if (liveStatus == 3) {
                // Status 3 leaves at once for the end screen with the audience count from the
                // detail.
                goToLiveEnd(liveDetail.getAudience());
            }
            Logger.d(TAG, "流地址：" + streamUrl);
        }
    }

    /**
     * Reposts itself one second ahead before computing, so the text refreshes each second until
     * removeCallbacks stops it. Example: with the start 1 h 5 min 30 s away, the difference is
     * 3,930,000 ms, giving showTime 65 minutes, second 30, minute 5, hour 1 and day 0, shown as 01
     * hours 05 minutes. At 2 days 3 hours away, showTime is 3060, day is 2, and only the day count
     * is shown.
     */
    Runnable countDownTask = new Runnable() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    long showTime = 0L;
                    uiHandler.postDelayed(countDownTask, 1000);
                    String hourText = "";
                    String minuteText = "";
                    long time = DateUtils.parseMillis(playTime, DateUtils.DATE_TIME_SECOND_FORMAT);

                    // Every component comes from the same difference in milliseconds. showTime is
                    // whole minutes, so day counts whole days and hour wraps at 24.
                    showTime = (time - System.currentTimeMillis()) / 1000L / 60L;
                    long second = (time - System.currentTimeMillis()) / 1000L % 60L;
                    long minute = showTime % 60;
                    long hour = showTime / 60 % 24;
                    long day = showTime / 60 / 24;
                    Spanned text = null;
                    // One day or more shows only the day count through tip_time_0, wrapped in a
                    // coloured font tag that Html.fromHtml renders.
                    if (day > 0) {
                        text = Html.fromHtml(getString(R.string.tip_time_before) + "<font color='#a5862d'>" + String.format(getString(R.string.tip_time_0), day) + "</font>" + getString(R.string.tip_time_last));
                    } else {
                        hourText = String.valueOf(hour).concat(getString(R.string.hour));
                        // Single-digit hours and minutes get a leading zero, so 5 minutes becomes
                        // 05.
                        if (hour < 10) {
                            hourText = "0".concat(hourText);
                        }
                        minuteText = String.valueOf(minute).concat(getString(R.string.min));
                        if (minute < 10) {
                            minuteText = "0".concat(minuteText);
                        }
                        text = Html.fromHtml(getString(R.string.tip_time_before) + "<font color='#a5862d'>" + hourText + minuteText + "</font>" + getString(R.string.tip_time_last));
                        // Under one minute the text becomes begin_to_live. The task stops only on
                        // the tick where second is exactly 0: 59 s away keeps ticking, while 0 s
                        // sets liveBegun and removes the queued repeat.
                        if (hour <= 0 && minute < 1) {
                            text = new SpannableString(
                                    getString(R.string.begin_to_live));
                            if (second == 0) {
                                liveBegun = true;
                                uiHandler.removeCallbacks(countDownTask);
                            }
                        }
                    }
                    tv_time.setText(text);
                }
            });
        }
    };

    @Override
    public void onScreenModeChanged(boolean portrait) {
        if (!isFinishing()) {
            if (portrait) {
                removeInteractionFragment();
                mVideoView.hideControllerPanel();
                live_back.setVisibility(View.VISIBLE);
                mVideoView.setControllerPosition(0);
                mVideoView.layoutControllerBottomBar(-1, DisplayUtils2.dpToPxInt(35));
                // Controller state is reset here, and updated in landscape, only for status 2.
                if (liveStatus == 2) {
                    mVideoView.resetControllerState();
                }
                mVideoView.exitImmersiveMode();
                // The resize input mode is applied only where ScreenUtil reports a navigation bar.
                if (ScreenUtil.hasNavigationBar(getApplicationContext())) {
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                }
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                if (!videoReady) {
                    uiHandler.sendEmptyMessageDelayed(MSG_SHOW_VIDEO, 2000);
                }
            } else {
                // Popups and the keyboard of the portrait tabs are closed before landscape takes
                // over the screen.
                if (messageFragment != null) {
                    messageFragment.hideKeyboard();
                    messageFragment.dismissUserPop();
                }
                if (onlineFragment != null) {
                    onlineFragment.dismissUserPop();
                }
                // The overlay reads liveDetail; before it arrives, pendingInteraction defers
                // showInteractionFragment to onDetailLoaded.
                if (liveDetail != null) {
                    anchorId = liveDetail.getCreateUser().getUserId();
                    showInteractionFragment();
                } else {
                    pendingInteraction = true;
                }
                mVideoView.showControllerPanel();
                live_back.setVisibility(View.INVISIBLE);
                if (liveStatus == 2) {
                    mVideoView.updateControllerState();
                }
                mVideoView.setControllerPosition(DisplayUtils2.dpToPxInt(13.0f));
                // The landscape bottom bar position comes from the screen height minus 240 dp,
                // with the same 35 dp second argument as portrait.
                mVideoView.layoutControllerBottomBar(DisplayUtils2.getScreenHeight() - DisplayUtils2.dpToPxInt(240.0f), DisplayUtils2.dpToPxInt(35));
                mVideoView.enterImmersiveMode();
                mVideoView.stopOrientationListener();
                videoReady = false;
            }
        }
    }

    @Override
    public void onPlayerEvent(int event) {

    }

    @Override
    public void updatePlayerLayout() {

    }

    @Override
    public void onPlayCompleted() {

    }


    /**
     * Applies the window part of the mode change from the requested orientation. Outside landscape
     * it leaves immersive mode, sets resize input where a navigation bar exists and clears
     * FLAG_FULLSCREEN; in landscape it only enters immersive mode.
     */
    private void adjustForOrientation() {
        orientation = getRequestedOrientation();
        if (orientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                && orientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
            mVideoView.exitImmersiveMode();
            if (ScreenUtil.hasNavigationBar(getApplicationContext())) {
                mVideoView.exitImmersiveMode();
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            mVideoView.enterImmersiveMode();
        }
    }

    /**
     * Set by MSG_SHOW_VIDEO and cleared by the false branch of onScreenModeChanged. While it is
     * false, a 2000 ms MSG_SHOW_VIDEO may be queued.
     */
    private boolean videoReady;

    @Override
    protected void onDestroy() {
        // Teardown closes the player, stops connectivity callbacks, drops every queued message and
        // runnable on uiHandler (countdown, delayed reconnects, MSG_SHOW_VIDEO), closes the
        // message socket, stops any push and disconnects the link-mic client. The client's checked
        // exceptions are only printed.
        super.onDestroy();
        mVideoView.close();
        unregisterNetworkReceiver();
        uiHandler.removeCallbacksAndMessages(null);
        disconnectMessages();
        stopPushing();
        try {
            LinkMicClient.getInstance().disconnect();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back always goes through handleBackPress and never to super, so in landscape it only
        // leaves full screen.
        handleBackPress();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }

    /**
     * Built in a field initializer, so it binds to the looper of the thread that constructs the
     * activity, the main thread. Timer ticks and the delayed UI runnables all pass through it.
     */
    Handler uiHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Arrives 2000 ms after a portrait switch or after the first detail with a
                // playable status.
                case MSG_SHOW_VIDEO:
                    mVideoView.startOrientationListener();
                    videoReady = true;
                    break;
                case MSG_RECORD_TICK:
                    int time = msg.arg1;
                    // Only the last ten ticks, 9 down to 0, change the view; larger values are
                    // ignored. For 1 to 9 the icon is countDownIcons[time - 1], so 9 shows index
                    // 8. At 0 the overlay closes and messageFragment.finishRecording ends the
                    // recording.
                    if (time <= 9) {
                        iv_count_down.setVisibility(View.VISIBLE);
                        micImage.setVisibility(View.GONE);
                        recordTooLong = true;
                        mRecordingHint.setText(getString(R.string.voice_recorder_too_long));
                        if (time == 9) {
                            iv_count_down.setImageResource(countDownIcons[8]);
                        } else if (time == 8) {
                            iv_count_down.setImageResource(countDownIcons[7]);
                        } else if (time == 7) {
                            iv_count_down.setImageResource(countDownIcons[6]);
                        } else if (time == 6) {
                            iv_count_down.setImageResource(countDownIcons[5]);
                        } else if (time == 5) {
                            iv_count_down.setImageResource(countDownIcons[4]);
                        } else if (time == 4) {
                            iv_count_down.setImageResource(countDownIcons[3]);
                        } else if (time == 3) {
                            iv_count_down.setImageResource(countDownIcons[2]);
                        } else if (time == 2) {
                            iv_count_down.setImageResource(countDownIcons[1]);
                        } else if (time == 1) {
                            iv_count_down.setImageResource(countDownIcons[0]);
                        } else if (time == 0) {
                            iv_count_down.setVisibility(View.GONE);
                            micImage.setVisibility(View.VISIBLE);
                            recordTooLong = false;
                            mic_image_back.setVisibility(View.GONE);
                            mRecordingContainer.setVisibility(View.GONE);
                            if (messageFragment != null) {
                                messageFragment.finishRecording();
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
            // Returning true marks every message as handled, including unknown ones.
            return true;
        }
    });

    @Override
    public void onPlayerPrepared(KankanPlayer player) {
        // Hides emptyView once the player is prepared, if a view has been set.
        if (emptyView != null) {
            emptyView.hide();
        }
    }

    @Override
    public boolean interceptEvent() {
        return false;
    }

    @Override
    public void onLiveFinished(int status) {
        // The audience count prefers the latest socket figure in dynamicRoomInfo over the
        // detail's, and is 0 if neither exists.
        int audience = 0;
        if (dynamicRoomInfo != null) {
            audience = dynamicRoomInfo.getAudience();
        } else if (liveDetail != null) {
            audience = liveDetail.getAudience();
        }
        goToLiveEnd(audience);
    }

    @Override
    public void onPlayError(int what, String extra) {

    }

    @Override
    public void onPlayStarted() {

    }

    @Override
    public void onRefused() {
        // Clears the loading state and shows the small controller, so playback can be started
        // again by hand.
        mVideoView.hideLoadingView();
        mVideoView.getmXControllerViewSmall().show();
    }

    @Override
    public void onCenterPauseClick() {
        // The centre pause button reruns startPlayback, which either repositions the existing
        // player or starts it.
        startPlayback();
    }

    private void loadCurrentUser() {
        // Without a stored profile, userId stays 0 and is still sent as "0" to enterLive and the
        // player.
        ProfileBean user = Global.getUser();
        if (user != null) {
            userId = user.getUserid();
        }

    }

    /**
     * Called from onCreate, after a login result, and when a status message reports that a
     * scheduled live has begun. Any transport or server failure finishes the activity, and the
     * server message is toasted only for LIVE_NOT_EXIST and LIVE_IS_SECRET. A success with null
     * data is ignored.
     */
    private void loadLiveDetail(long liveId) {
        LiveApi.getLiveDetailInfo(liveId, new RespCallback<LiveDetailInfo>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.d(TAG, "getLiveDetailInfo-->error: " + e.getMessage());
                finish();
            }

            @Override
            public void onSuccess(LiveDetailInfo data) {
                if (data != null) {
                    Logger.d(TAG, "getLiveDetailInfo-->success!");
                    liveDetail = data;
                    onDetailLoaded();
                }
            }

            @Override
            public void onServerError(int errorCode, String errorMessage, LiveDetailInfo data, int id) {
                Logger.d(TAG, "getLiveDetailInfo-->server error code: " + errorCode + " message: " + errorMessage);
                if (errorCode == Resp.LIVE_NOT_EXIST || errorCode == Resp.LIVE_IS_SECRET) {
                    ToastUtils.showShort(WindowPlayActivity.this, errorMessage);
                }
                finish();
            }
        });
    }

    private boolean pendingInteraction;

    private void onDetailLoaded() {
        if (liveDetail != null) {
            // The server status overrides the intent's, and the subscribe panel is refreshed to
            // match.
            liveStatus = liveDetail.getStatus();
            anchorId = liveDetail.getCreateUser().getUserId();
            updateSubscribeView();
            // Statuses 2 and 4 queue MSG_SHOW_VIDEO for 2000 ms later to start the orientation
            // listener, unless it has already run.
            if (liveStatus == 2 || liveStatus == 4) {
                if (!videoReady) {
                    uiHandler.sendEmptyMessageDelayed(MSG_SHOW_VIDEO, 2000);
                }
            }
            // Set by onScreenModeChanged when it needed the interaction fragment before the detail
            // had arrived.
            if (pendingInteraction) {
                showInteractionFragment();
                pendingInteraction = false;
            }
            if (!dataLoaded) {
                dataLoaded = true;
                updateCounters(liveDetail.getLikes(),
                        liveDetail.getAudience(), liveDetail.getComments());
                if (liveDetail.getCollectStatus() == 1) {
                    ibCollect.setImageResource(R.mipmap.live_collected);
                } else {
                    ibCollect.setImageResource(R.mipmap.live_collect);
                }
                ibCollect.setOnClickListener(this);
                ibShare.setOnClickListener(this);
                setupViewPager();
            } else {
                if (onlineFragment != null) {
                    onlineFragment.onRefresh();
                }
            }
            if (!playerStarted) {
                startPlayback();
            }
            // enterLive is reported on every successful load, including reloads after login or a
            // status change.
            enterLive();
        }
    }

    /**
     * Used both for the detail's totals and for live updates from dynamicRoomInfo; each count
     * passes through StringUtils.formatCount.
     */
    private void updateCounters(int likes, int audience, int comments) {
        tvPraise.setText(StringUtils.formatCount(likes));
        tvOnline.setText(StringUtils.formatCount(audience));
        tvComment.setText(StringUtils.formatCount(comments));
        // Reads liveDetail, so the button text is set only once the detail is loaded.
        if (liveDetail == null) {
            return;
        }
        if (liveDetail.getSubStatus() == 1) {
            btn_subscribe.setText(getString(R.string.subscribed));
        } else {
            btn_subscribe.setText(getString(R.string.subscribe));
        }
    }

    /**
     * The fragment order must match TabTitleAdapter's titles: online, then intro unless liveType
     * is 3, then messages, because a tab's position selects the page at the same index. Swiping is
     * turned off, so pages change only through tab clicks.
     */
    private void setupViewPager() {
        mViewPager.setScrollable(false);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new TabTitleAdapter());
        indicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(indicator, mViewPager);

        // All fragments share one argument Bundle holding the id, the summary as EXTRA_URL, and
        // the status.
        Bundle data = new Bundle();
        data.putLong("live_id", liveId);
        data.putString("EXTRA_URL", liveDetail.getSummary());
        data.putInt("live_status", liveStatus);
        fragments = new ArrayList<>();
        onlineFragment = new OnlineListFragment();
        onlineFragment.setArguments(data);
        fragments.add(onlineFragment);
        if (liveType != 3) {
            introFragment = new LiveDocumentFragment();
            introFragment.setArguments(data);
            fragments.add(introFragment);
        }

        messageFragment = new LiveMessageFragment();
        messageFragment.setArguments(data);
        fragments.add(messageFragment);

        TitledFragmentAdapter viewPagerAdapter = new TitledFragmentAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(viewPagerAdapter);
    }

    private void enterLive() {
        // Fire-and-forget: every outcome only logs.
        LiveApi.enterLive(liveId, String.valueOf(userId), new RespCallback<Object>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.d(TAG, "enterLive-->error: " + e.getMessage());
            }

            @Override
            public void onSuccess(Object data) {
                if (data != null) {
                    Logger.d(TAG, "enterLive-->success!");
                }
            }

            @Override
            public void onServerError(int errorCode, String errorMessage, Object data, int id) {
                Logger.d(TAG, "enterLive-->server error code:" + errorMessage);
            }
        });
    }

    private void leaveLive() {
        // Same fire-and-forget pattern as enterLive; called only from the portrait back path.
        LiveApi.leaveLive(liveId, String.valueOf(userId), new RespCallback<Object>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.d(TAG, "leaveLive-->error: " + e.getMessage());
            }

            @Override
            public void onSuccess(Object data) {
                if (data != null) {
                    Logger.d(TAG, "leaveLive-->success!");
                }
            }

            @Override
            public void onServerError(int errorCode, String errorMessage, Object data, int id) {
                Logger.d(TAG, "leaveLive-->server error code:" + errorMessage);
            }
        });
    }

    private void showInteractionFragment() {
        // Reuses one fragment instance and commits only when it is not attached. Arguments are
        // rebuilt from liveDetail each time, so liveDetail must be non-null, which both callers
        // check. commitAllowingStateLoss lets this run from orientation or detail callbacks even
        // after the state has been saved.
        if (interactionFragment == null || !interactionFragment.isAdded()) {
            if (interactionFragment == null) {
                interactionFragment = new InteractionFragment();
            }
            Bundle data = new Bundle();
            data.putInt("from", InteractionFragment.FROM_LANDSCAPE);
            data.putLong("live_id", liveId);
            data.putLong("anchor_id", anchorId);
            data.putSerializable("create_user", liveDetail.getCreateUser());
            data.putInt("live_status", liveDetail.getStatus());
            data.putLong("create_time", liveDetail.getCreateTime());
            data.putString("live_title", liveDetail.getTitle());
            data.putString("share_title", liveDetail.getShareTitle());
            data.putString("cover_img_url", liveDetail.getScreenshot());
            data.putString("share_url", liveDetail.getShareUrl());
            data.putInt("audience", liveDetail.getAudience());
            // slide_enable is put only for status 4, as false; other statuses leave the key
            // absent.
            if (liveStatus == 4) {
                data.putBoolean("slide_enable", false);
            }
            interactionFragment.setArguments(data);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.interaction_container, interactionFragment);
            ft.commitAllowingStateLoss();
        }
    }

    private void removeInteractionFragment() {
        // The instance is kept for reuse; only its attachment is removed, after its keyboard is
        // hidden.
        if (interactionFragment != null && interactionFragment.isAdded()) {
            interactionFragment.hideKeyboard();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.remove(interactionFragment);
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Set as soon as receiveMsg returns; disconnectMessages checks it so the socket is closed at
     * most once per connection.
     */
    private boolean msgConnected;

    /**
     * Called only from the connectivity receiver, 3000 ms after the socket was closed. The
     * LiveManager is created once and reused; messages that arrive once finishing has started are
     * dropped, and the rest are handed to the UI thread.
     */
    private void receiveLiveMessages() {
        if (liveManager == null) {
            liveManager = new LiveManager();
        }
        liveManager.receiveMsg(liveId + "", new LiveManager.OnReceiveMsgListener() {
            @Override
            public void onReceiveMsg(final LMsgResult msg) {
                if (!isFinishing()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            handleLiveMessage(msg);
                        }
                    });
                }
            }
        });
        msgConnected = true;
    }

    public void disconnectMessages() {
        if (liveManager != null && msgConnected) {
            liveManager.disConnIOSocket();
            msgConnected = false;
            Logger.d(TAG, "disConnVideoServer:");
        }
    }

    /**
     * Latest room info from the socket; onLiveFinished and the st 3 status message read its
     * audience count.
     */
    private DynamicRoomInfo dynamicRoomInfo;

    /**
     * Every message goes to both fragments first. Room info then replaces dynamicRoomInfo and the
     * counters. A videoStatusMsg with st 2 reloads the detail only while the local status is 1,
     * letting startPlayback pick up the new status; st 3 opens the end screen with the latest
     * audience, or 0.
     */
    private void handleLiveMessage(LMsgResult msg) {
        if (interactionFragment != null) {
            interactionFragment.onMessageResult(msg);
        }
        if (messageFragment != null) {
            messageFragment.addLiveMessages(msg);
        }
        if (msg != null && msg.dynamicRoomInfo != null) {
            dynamicRoomInfo = msg.dynamicRoomInfo;
            updateCounters(msg.dynamicRoomInfo.getPrise(),
                    msg.dynamicRoomInfo.getAudience(), msg.dynamicRoomInfo.getComment());
        }
        if (msg != null && msg.videoStatusMsg != null) {
            if (msg.videoStatusMsg.getSt() == 2) {
                if (liveStatus == 1) {
                    loadLiveDetail(liveId);
                }
            } else if (msg.videoStatusMsg.getSt() == 3) {
                int audience = 0;
                if (dynamicRoomInfo != null) {
                    audience = dynamicRoomInfo.getAudience();
                }
                goToLiveEnd(audience);
            }
        }
    }

    /**
     * Titles are built once in the constructor from liveType and must stay in the same order as
     * the fragments in setupViewPager.
     */
    private class TabTitleAdapter extends CommonNavigatorAdapter {
        private ArrayList<String> titles = new ArrayList<>();

        private TabTitleAdapter() {
            titles.add("在线");
            if (liveType != 3) {
                titles.add("简介");
            }
            titles.add("互动");
        }

        @Override
        public int getCount() {
            return titles == null ? 0 : titles.size();
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int position) {
            // Each title fades between the normal and selected colours and has 28 dp side padding;
            // a click moves the pager to the same position with smooth scrolling.
            SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
            simplePagerTitleView.setText(titles.get(position));
            simplePagerTitleView.setNormalColor(getResources().getColor(R.color.color_565656));
            simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.color_gold_text));
            simplePagerTitleView.setPadding(DisplayUtils2.dpToPxInt(28), 0, DisplayUtils2.dpToPxInt(28), 0);
            simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position, true);
                }
            });
            return simplePagerTitleView;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            // A fixed-width line indicator, 45 dp wide and 2.5 dp high, through MODE_EXACTLY.
            LinePagerIndicator indicator = new LinePagerIndicator(context);
            indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
            indicator.setLineWidth(DisplayUtils2.dpToPxInt(45));
            indicator.setLineHeight(DisplayUtils2.dpToPxInt(2.5f));
            indicator.setColors(Color.parseColor("#A5862D"));
            return indicator;
        }
    }

    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // isConnected is true if any network reports CONNECTED; isMobile is true only when the
            // active network is a mobile one that is connected or connecting. When connected on
            // either type, the message socket is closed and reopened 3000 ms later; when
            // disconnected, only the state, toast and tip change.
            String action = intent.getAction();
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                showNetworkTip();
                ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                boolean isConnected = false;
                boolean isMobile = false;
                if (manager != null) {
                    NetworkInfo[] networkInfos = manager.getAllNetworkInfo();
                    if (networkInfos != null) {
                        for (int i = 0; i < networkInfos.length; i++) {
                            if (networkInfos[i].getState() == NetworkInfo.State.CONNECTED) {
                                isConnected = true;
                            }
                        }
                    }
                    NetworkInfo info = manager.getActiveNetworkInfo();
                    if (info != null) {
                        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                            isMobile = false;
                            info.isConnectedOrConnecting();
                        } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                            isMobile = info.isConnectedOrConnecting();
                        }
                    }
                }
                if (isConnected) { //网络已连接
                    setNetworkTipVisible(true);
                    if (isMobile) {
                        networkState = 1;
                        ToastUtils.showShort(WindowPlayActivity.this, "移动网络，注意流量消耗");
                        disconnectMessages();
                        uiHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                receiveLiveMessages();
                            }
                        }, 3000);
                    } else {// WiFi连接
                        // The Wi-Fi toast appears only when the previous state was mobile or none;
                        // since networkState starts at 0, the first Wi-Fi notice after registering
                        // is silent.
                        if (networkState != 0) {
                            ToastUtils.showShort(WindowPlayActivity.this, "Wifi已连接，放心使用吧");
                        }
                        networkState = 0;
                        disconnectMessages();
                        uiHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                receiveLiveMessages();
                            }
                        }, 3000);
                    }
                } else { //网络断开
                    networkState = 2;
                    ToastUtils.showShort(WindowPlayActivity.this, "网络已断开，请检查网络");
                    setNetworkTipVisible(false);
                }
            }
        }
    };

    /**
     * 网络连接监听
     */
    private NetworkHintPop networkTip;
    private int networkState = 0; // 0:wifi连接，1：移动网络，2：无网络

    private void registerNetworkReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, filter);
    }

    private void unregisterNetworkReceiver() {
        unregisterReceiver(networkReceiver);
    }

    /**
     * 创建断网Tip
     */
    public void showNetworkTip() {
        // Creates the tip once and reuses it; its exit button finishes the activity. Creating it
        // does not display it; setNetworkTipVisible passes the connected flag to updateNetwork.
        if (networkTip == null) {
            networkTip = NetworkHintPop.create(this);
            networkTip.setOnExitClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * 根据网络状态显示Tip
     */
    public void setNetworkTipVisible(boolean visible) {
        if (networkTip != null) {
            networkTip.updateNetwork(visible, mRootView);
        }
    }

    /**
     * 关闭网络Tip
     */
    public void hideNetworkTip() {
        if (networkTip != null) {
            networkTip.dismiss();
        }
    }

    /**
     * RTMP连麦
     */
    private GLSurfaceView previewView;
    /**
     * True while the push SDK is running. It gates stopPushing, the quit calls in the RTMP
     * listener and the stream switch in onReceiveJoin.
     */
    private boolean pushing = false;
    /**
     * Set by the camera listener's permissionDeny; reset to false at the start of each new push.
     */
    private boolean cameraDenied = false;

    /**
     * Link-mic sequence: reportStreamUrl connects, onConnect applies for a slot, a reply with
     * result 0 offers the push dialog, startPush configures LivePlaySDK, the RTMP success triggers
     * join, and actionType 8 confirms it. Quit, kick and disconnect events end it through
     * stopPushing.
     */
    private LinkMicListener liveListener = new LinkMicListener() {
        @Override
        public void onConnect(boolean isSuccess) {
            Logger.d(TAG, "onConnect");
            try {
                // Applies for a slot with the nickname and the anchor id narrowed to int.
                LinkMicClient.getInstance().apply(userInfo.getNickname(), "", 0, (int) anchorId);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onReceiveJoin(int joinUserId, int userCnt, MultiPlayInfo[] infos) {
            if (infos != null) {
                Logger.d(TAG, "onReceiveJoin-->juid: " + joinUserId
                        + " userCnt: "
                        + userCnt + "MultiPlayInfo.length: "
                        + infos.length);
                // While pushing, the player switches to the URL of each entry whose vtype is 1;
                // with several such entries the last one wins.
                for (int i = 0; i < infos.length; i++) {
                    if (infos[i].vtype == 1 && pushing) {
                        mVideoView.setVideoSource(infos[i].liveUrl, aspectRatio, "" + userId);
                        mVideoView.startPlayback();
                    }
                }
            }
        }

        @Override
        public void onReceiveQuit(int quitUserId, int userCnt, MultiPlayInfo[] infos) {
            if (infos != null) {
                Logger.d(TAG, "onReceiveQuit-->duid: " + quitUserId
                        + " userCnt: "
                        + userCnt + "MultiPlayInfo.length: " + infos.length);
                // If the anchor leaves, the push stops and the player goes back to streamUrl.
                if (quitUserId == (int) anchorId) {
                    stopPushing();
                }
            }
        }

        @Override
        public void onReceiveReply(int result, final PushInfo pushInfo) {
            if (pushInfo != null) {
                Logger.d(TAG,
                        "onReceiveReply-->result: " + result
                                + " pushInfo: " + pushInfo.url);
                // Result 0 opens the shared tipDialog. Confirming starts the push with this
                // PushInfo; cancelling calls stopPushing, which does nothing before a push has
                // started.
                if (result == 0) {
                    if (tipDialog == null) {
                        tipDialog = TipDialog.newInstance(getString(R.string.fans_video_tip), "");
                    }
                    tipDialog.setOnDialogClickListener(new TipDialog.OnDialogClickListener() {
                        @Override
                        public void onConfirm() {
                            startPush(pushInfo);
                        }

                        @Override
                        public void onCancel() {
                            stopPushing();
                        }
                    });
                    tipDialog.show(getFragmentManager(), "");
                    tipDialog.setConfirmText(getString(R.string.go_to_begin));
                    tipDialog.setCancelText(getString(R.string.cancel_text));
                }
            }
        }

        @Override
        public void onExceptionDisconnect() {
            Logger.d(TAG, "onExceptionDisconnect");
            ToastUtils.showShort(WindowPlayActivity.this, "连接异常，请重新连接");
            stopPushing();
        }

        @Override
        public void onActionResponse(int status, int actionType) {
            Logger.d(TAG, "onActionResponse-->status: " + status
                    + " messageType: " + actionType);

            // actionType 8 with status 0 sets joined, the flag checked by the ten-second timeout
            // in showApplyDialog; any other status stops the push. actionType 4 only shows a
            // toast.
            switch (actionType) {
                case 8:
                    ToastUtils.showShort(WindowPlayActivity.this, status == 0 ? "加入连麦成功" : "加入连麦失败");
                    if (status != 0) {
                        stopPushing();
                    }else {
                        joined=true;
                    }
                    break;
                case 4:
                    com.quavelio.livestream.utils.ToastHelper.show(status == 0 ? "申请成功" : "申请失败");
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onReceiveKick(int kickUserId, int userCnt,
                                  String reason, MultiPlayInfo[] infos) {
            if (infos != null) {
                Logger.d(TAG, "onReceiveKick-->uid: "
                        + kickUserId + " userCnt: "
                        + userCnt + " reason: "
                        + reason + "MultiPlayInfo.length: "
                        + infos.length);
                // kickUserId is compared with the local userId; only a kick of the local user
                // stops the push and clears joined.
                if (kickUserId == userId) {
                    stopPushing();
                    joined=false;
                }
            }
        }
    };

    /**
     * Connects the link-mic client with userId narrowed to int, its string form, and the stream
     * name taken from streamUrl. With no stream URL nothing connects. Called when the apply dialog
     * is confirmed and after an RTMP reconnect succeeds.
     */
    private void reportStreamUrl() {
        try {
            if (streamUrl != null) {
                LinkMicClient.getInstance().connect((int) userId, "" + userId,
                        StreamUrlUtil.getStreamName(streamUrl), liveListener);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * configurePush runs only on the first start; a call while already pushing just starts the SDK
     * again. If configurePush reports a camera denial, the preview is removed and nothing starts.
     */
    private void startPush(PushInfo pushInfo) {
        if (!pushing) {
            cameraDenied = false;
            configurePush(pushInfo);
            if (cameraDenied) {
                Logger.d(TAG, "摄像头权限拒绝，无法连麦");
                ToastUtils.showShort(WindowPlayActivity.this, "摄像头权限拒绝，无法连麦");
                // The preview added by configurePush is detached again so no empty surface stays
                // over the player.
                ViewGroup parent = (ViewGroup) previewView.getParent();
                if (parent != null) {
                    parent.removeView(previewView);
                }
                return;
            }
        }
        pushing = true;
        LivePlaySDK.getInstance().start();
    }

    /**
     * Does nothing unless pushing. Stops and destroys the SDK and detaches the preview; when the
     * stop came from a camera denial it also quits the link-mic session. Finally the player
     * returns to streamUrl.
     */
    private void stopPushing() {

        if (pushing ) {
            LivePlaySDK.getInstance().stop();
            LivePlaySDK.getInstance().onDestroy();
            ViewGroup parent = (ViewGroup) previewView.getParent();
            if (parent != null) {
                parent.removeView(previewView);
            }
            pushing = false;
            if (cameraDenied) {
                Logger.d(TAG, "摄像头权限拒绝，无法连麦");
                ToastUtils.showShort(WindowPlayActivity.this, "摄像头权限拒绝，无法连麦");
                try {
                    LinkMicClient.getInstance().quit();
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            mVideoView.setVideoSource(streamUrl, aspectRatio, "" + userId);
            mVideoView.startPlayback();
        }
    }

    private void configurePush(PushInfo pushInfo) {
        // Example: on a 1080 x 1920 screen, a PushInfo with width 0.3, height 0.25, x 0.65 and y
        // 0.1 gives a 324 x 480 view at (702, 192). setZOrderMediaOverlay keeps it above the
        // player surface, and the same size is passed as the preview size.
        previewView = new GLSurfaceView(WindowPlayActivity.this);
        // 推流画面的位置和大小按屏幕宽高的比例给出
        int width = (int) (DisplayUtils2.getScreenWidth() * pushInfo.width);
        int height = (int) (DisplayUtils2.getScreenHeight() * pushInfo.height);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        WindowPlayActivity.this.addContentView(previewView, layoutParams);
        previewView.setZOrderMediaOverlay(true);
        previewView.setX(DisplayUtils2.getScreenWidth() * pushInfo.x);
        previewView.setY(DisplayUtils2.getScreenHeight() * pushInfo.y);

        LivePlayConfig livePlayConfig =  LivePlayBuild.getInstance()
                .setLivePlayMode(2)
                .setContext(WindowPlayActivity.this)
                .setRtmp_url_tcp(pushInfo.url)
                .setFrontCamera(true)
                .setSurfaceView(previewView)
                .setSurfacePreviewSize(width, height)
                .build();
        setRtmpListener();
        setNetWorkListener2();
        setCameraListener2();

        LivePlaySDK.getInstance().onCreate(livePlayConfig);
        // The SDK is set to drop the RTMP connection on pause and to stop the preview on stop,
        // then resumed directly, since the push is configured while the activity is already in the
        // foreground.
        LivePlaySDK.getInstance().disConnectRtmpServerWhenOnPause(true);
        LivePlaySDK.getInstance().stopPreviewWhenStop(true);
        LivePlaySDK.getInstance().onResume();
    }

    private void setRtmpListener() {
        // A successful RTMP connection triggers LinkMicClient.join, whose answer comes back as
        // actionType 8. A failed connection stops the push. A finished stream or a failed
        // reconnect quits the session while still pushing. A successful reconnect connects the
        // client again through reportStreamUrl.
        LivePlaySDK.getInstance().setRtmpServerListener(new LivePlaySDK.RtmpServerListener() {
            @Override
            public void onConnectSucc() {
                Logger.d(TAG, "RTMP server 【connect success】");
                try {
                    LinkMicClient.getInstance().join();
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onConnectFailed() {
                Logger.d(TAG, "RTMP server 【connect failed】");
                stopPushing();
            }

            @Override
            public void onStreamFinish() {
                Logger.d(TAG, "RTMP server 【stream finish】");
                if (pushing) {
                    try {
                        LinkMicClient.getInstance().quit();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onStreamReconnectFail() {
                Logger.d(TAG, "RTMP server 【reconnect failed】");
                ToastUtils.showShort(WindowPlayActivity.this, "重连失败");
                if (pushing) {
                    try {
                        LinkMicClient.getInstance().quit();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onStreamStartReconnect() {
                Logger.d(TAG, "RTMP server 【reconnect】");
            }

            @Override
            public void onStreamReconnectSuccess() {
                Logger.d(TAG, "RTMP server 【reconnect success】");
                reportStreamUrl();
            }

            @Override
            public void onNetWorkBad() {
                Logger.d(TAG, "RTMP server 【network bad】");
                ToastUtils.showShort(WindowPlayActivity.this, "网络不给力");
            }
        });
    }

    private void setNetWorkListener2() {
        LivePlaySDK.getInstance().setNetWorkListener(new LivePlaySDK.NetWorkListener() {

            @Override
            public void netWorkDisconnected() {//网络断开
            }

            @Override
            public void netWorkConnected(boolean wifiChanged) {
            }
        });

    }

    private void setCameraListener2() {
        LivePlaySDK.getInstance().setCameraListener(new LivePlaySDK.CameraListener() {

            @Override
            public void permissionDeny(boolean videoPermission) {
                // videoPermission chooses between the camera and microphone message. cameraDenied
                // is set before stopPushing so that, while pushing, the stop also quits the
                // link-mic session; startPush reads the same flag after configurePush.
                Logger.d(TAG, "camera permission_deny" + (videoPermission ? "打开摄像机失败" : "打开录音失败"));
                ToastUtils.showShort(WindowPlayActivity.this, videoPermission ? "打开摄像机失败" : "打开录音失败");
                cameraDenied = true;
                stopPushing();
            }

            @Override
            public void zoomRatio(int max, int current) {
                Logger.d(TAG, "maxZoom:" + max + "  currentZoom:" + current + "  ");
            }

            @Override
            public void onFocusStart(boolean isAuto, float x, float y) {
                Logger.d(TAG, isAuto ? "手动触发  开始聚焦" : "缩放触发  开始聚焦" + "X: " + x + "Y: " + y);
            }

            @Override
            public void onFocusEnd(boolean isAuto) {
                Logger.d(TAG, isAuto ? "手动触发  聚焦" + "结束" : "缩放触发  聚焦:" + "结束");
            }

            @Override
            public void switchCameraFinished() {
            }

            @Override
            public Camera.Size getCustomPreviewSize(int phoneOrientation, List<Camera.Size> supportedPreviewSizes) {
                return null;
            }


        });

    }


    /**
     * Set only by a successful actionType 8 response and cleared by a kick of the local user; read
     * by the apply timeout.
     */
    private boolean joined = false;
    private UserInfoBean userInfo;

    /**
     * 申请连麦dialog
     */
    public void showApplyDialog() {
        if (tipDialog == null) {
            tipDialog = TipDialog.newInstance(getString(R.string.video_apply_phone_tip), "");
        }
        tipDialog.setOnDialogClickListener(new TipDialog.OnDialogClickListener() {
            @Override
            public void onConfirm() {
                if (userInfo == null) {
                    UserInfoUtils.openLogin(WindowPlayActivity.this);
                    return;
                }
                if (userInfo.getIsauth() == 2) {
                    if (pushing) {
                        try {
                            LinkMicClient.getInstance().quit();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        stopPushing();
                    } else {
                        if (!NetworkUtils.isNetworkAvailable(WindowPlayActivity.this)) {
                            Logger.d(TAG, "网络没有连接");
                            ToastUtils.showShort(WindowPlayActivity.this, "网络没有连接");
                        } else {
                            reportStreamUrl();
                            // 10000 ms after connecting, a session that never reached joined is
                            // disconnected with a timeout toast.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (!joined) {
                                        try {
                                            LinkMicClient.getInstance().disconnect();
                                            com.quavelio.livestream.utils.ToastHelper.show("连接超时。。。");
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }, 10000);
                        }
                    }
                } else {
                    Intent intent = new Intent(WindowPlayActivity.this, CertifyActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onCancel() {

            }
        });
        tipDialog.show(getFragmentManager(), "");
        tipDialog.setCancelText(getString(R.string.cancel_text));
        // userInfo is read only for a logged-in user. onConfirm sends a logged-out user to login;
        // onConnect follows only a confirm that used it.
        if (UserInfoUtils.getInstance(this).isLoggedIn()) {
            userInfo = UserInfoUtils.getInstance(this).getCurrentUser();
            // isauth 2 labels the confirm button go_to and any other value go_to_auth, matching
            // the two branches of onConfirm.
            if (userInfo.getIsauth() == 2) {
                tipDialog.setConfirmText(getString(R.string.go_to));
            } else {
                tipDialog.setConfirmText(getString(R.string.go_to_auth));
            }
        }

    }

    /**
     * 提示dialog
     */
    TipDialog tipDialog;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UmengUtils gets every result first. Request code 400 also reloads the detail.
        UmengUtils.onActivityResult(this, requestCode, resultCode, data);
        switch (requestCode) {
            case LoginActivity.REQUEST_LOGIN:
                // A login result reloads the detail, so subscribe and collect states reflect the
                // new user.
                loadLiveDetail(liveId);
                break;
            default:
                break;
        }
    }

    CommonEmptyView emptyView;

    public void toggleControllerBars() {
        mVideoView.toggleControllerBars();
    }

    @Override
    public void onTouchDown(MotionEvent event) {
        micImage.setImageResource(R.mipmap.record_animate_01);
        micImage.setVisibility(View.VISIBLE);
        iv_count_down.setVisibility(View.GONE);
        mic_image_back.setVisibility(View.GONE);
        mRecordingHint.setText(getString(R.string.move_up_to_cancel));
        mRecordingHint.setTextColor(Color.parseColor("#b6c0be"));
        mRecordingContainer.setVisibility(View.VISIBLE);
        voiceRecorder.start();
        recordTooLong = false;
    }

    @Override
    public void onTouchMove(MotionEvent event) {
        // A negative y means the finger has moved above the top edge of the touched view, so the
        // hint switches to release-to-cancel. Moving back shows the countdown or the mic again,
        // depending on recordTooLong.
        if (event.getY() < 0) {
            mRecordingHint.setText(getString(R.string.release_to_cancel2));
            mRecordingHint.setBackgroundResource(R.drawable.bg_rect_color_a53a39);
            micImage.setVisibility(View.GONE);
            iv_count_down.setVisibility(View.GONE);
            mic_image_back.setVisibility(View.VISIBLE);
        } else {
            mRecordingHint.setBackgroundResource(0);
            if (recordTooLong) {
                mRecordingHint.setText(getString(R.string.voice_recorder_too_long));
                iv_count_down.setVisibility(View.VISIBLE);
                micImage.setVisibility(View.GONE);
            } else {
                mRecordingHint.setText(getString(R.string.move_up_to_cancel));
                micImage.setVisibility(View.VISIBLE);
                iv_count_down.setVisibility(View.GONE);
            }
            mic_image_back.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTouchUp(MotionEvent event) {
        // Hides the overlay on release; the countdown timer is stopped if it is still running.
        mic_image_back.setVisibility(View.GONE);
        mRecordingContainer.setVisibility(View.GONE);
        if (voiceRecorder.isRunning()) {
            voiceRecorder.stop();
        }
    }

    @Override
    public void onRecordCanceled() {
        mRecordingContainer.setVisibility(View.GONE);
    }

    @Override
    public void onRecordTooShort() {
        // Shows an error icon and the too-short hint, then hides the overlay 1000 ms later through
        // uiHandler.
        micImage.setImageResource(R.mipmap.voice_error_tip);
        micImage.setVisibility(View.VISIBLE);
        mRecordingContainer.setVisibility(View.VISIBLE);
        mRecordingHint.setText(getString(R.string.voice_recorder_too_short));
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRecordingContainer.setVisibility(View.GONE);
            }
        }, 1000);
    }

    @Override
    public void onVolumeStep(int db) {
        // db indexes recordAnimIcons directly, so it must be between 0 and 8 for the nine frames.
        micImage.setImageResource(recordAnimIcons[db]);
    }

    public void goToLiveEnd(int audience) {
        // Opens LiveEndActivity as TYPE_FANS with the anchor, live id, audience and current
        // status, then finishes so back does not return here. leaveLive is not reported on this
        // path.
        Intent intent = new Intent(this, LiveEndActivity.class);
        intent.putExtra("EXTRA_TYPE", LiveEndActivity.TYPE_FANS);
        intent.putExtra("anchor_id", anchorId);
        intent.putExtra("live_id", liveId);
        intent.putExtra("audience", audience);
        intent.putExtra("video_status", liveStatus);
        startActivity(intent);
        finish();
    }

}
