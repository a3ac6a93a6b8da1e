/*
 * Plays one live session or its replay and hosts the chat, audience, document and purchase flows
 * around it. onCreate reads the live id, status and type from the launching intent and asks the
 * presenter for the live's detail. onDetailLoaded then either binds the portrait layout (counts,
 * subscribe panel, tabs) or, for type 2, opens the landscape-style interaction overlay, and in
 * both cases calls enterLive. checkPlayState and startPlayback pick what the video view does from
 * the detail's status and purchase fields, and paid content goes through free-preview, pay and
 * top-up dialogs. One MessagePresenter at a time delivers room messages to whichever fragment is
 * on screen, and it is rebound on every rotation. A main-thread Handler drives the voice-recording
 * countdown, the controller auto-hide and the start-time countdown text.
 */
package com.fenlatec.media.activity.live;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.gyf.barlibrary.BarHide;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.fenlatec.media.R;
import com.fenlatec.media.activity.LoginActivity;
import com.fenlatec.media.activity.message.MessagePresenter;
import com.fenlatec.media.activity.mine.topup.MineCattleCurrencyActivity;
import com.fenlatec.media.adapter.TitledFragmentAdapter;
import com.fenlatec.media.callback.ActionCallback;
import com.fenlatec.media.callback.GestureListener;
import com.fenlatec.media.callback.PlaybackCallback;
import com.fenlatec.media.callback.PlayerEventListener;
import com.fenlatec.media.common.Logger;
import com.fenlatec.media.common.ToastUtils;
import com.fenlatec.media.base.BaseActivity;
import com.fenlatec.media.data.bean.DynamicRoomInfo;
import com.fenlatec.media.data.bean.LMsgResult;
import com.fenlatec.media.data.bean.LiveDetailInfo;
import com.fenlatec.media.data.bean.ProfileBean;
import com.fenlatec.media.data.bean.UserInfoBean;
import com.fenlatec.media.data.http.Constants;
import com.fenlatec.media.data.http.Global;
import com.fenlatec.media.data.http.Resp;
import com.fenlatec.media.data.http.RespCallback;
import com.fenlatec.media.data.http.live.LiveApi;
import com.fenlatec.media.fragment.live.InteractionFragment;
import com.fenlatec.media.fragment.live.LiveDocumentFragment;
import com.fenlatec.media.fragment.live.LiveMessageFragment;
import com.fenlatec.media.fragment.live.OnlineListFragment;
import com.fenlatec.media.utils.CountdownTimer;
import com.fenlatec.media.utils.DateUtils;
import com.fenlatec.media.utils.DialogUtils;
import com.fenlatec.media.utils.DisplayUtils;
import com.fenlatec.media.utils.DisplayUtils2;
import com.fenlatec.media.utils.SpUtils;
import com.fenlatec.media.utils.StringUtils;
import com.fenlatec.media.utils.UmengUtils;
import com.fenlatec.media.utils.UserInfoUtils;
import com.fenlatec.media.views.CommonEmptyView;
import com.fenlatec.media.views.CustomViewPager;
import com.fenlatec.media.views.player.ZqfVideoView;
import com.fenlatec.media.widget.pop.NetworkHintPop;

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

/**
 * 播放直播和回放视频页面
 */

@SuppressWarnings("Duplicates")
public class PlayActivity extends BaseActivity implements
        DialogInterface.OnDismissListener, View.OnClickListener, LiveContract.LiveView, PlayerEventListener,
        GestureListener, PlaybackCallback {
    private static final String TAG = "PlayActivity";
    /**
     * Sent by the recorder's tick listener; arg1 carries the seconds left before the recording is
     * forced to stop.
     */
    public static final int MSG_COUNT_DOWN = 1001;
    /**
     * Posted 2000 ms after scheduleAutoHide; handling it hides the player controller.
     */
    private static final int MSG_HIDE_CONTROLLER = 1002;

    private static final int STATE_IDLE = 0;
    private static final int STATE_PLAYING = 1;
    private static final int STATE_PAUSED = 2;

    /**
     * Only one presenter exists at a time, bound either to mLiveMessageFragment (portrait) or
     * mInteractionFragment (landscape); every rebind releases the old one first so a room message
     * is never delivered twice.
     */
    private MessagePresenter mMessagePresenter;
    private List<Fragment> mFragments;
    private OnlineListFragment mOnlineListFragment;
    private LiveDocumentFragment mDocumentFragment;
    private LiveMessageFragment mLiveMessageFragment;
    /**
     * Stays 0 when no global user is stored; checkPlayState compares it with the creator's user id
     * so the creator watches without paying.
     */
    private long mLoginUserId;
    private UserInfoBean mUserInfo;
    /**
     * Start time string, parsed with DATE_TIME_SECOND_FORMAT by buildCountdownText.
     */
    private String mPlayTime;
    /**
     * Makes the one-time part of bindLiveDetail (counts, collect icon, listeners, tabs) run only
     * on the first detail load; later loads only refresh the online list.
     */
    private boolean mInitialized;
    /**
     * From the intent extra "live_type" (default 1); 2 selects the full-screen layout without tabs
     * and title bar, and 3 drops the document tab.
     */
    private int mLiveType;
    private int mPendingCount;
    private DynamicRoomInfo mDynamicRoomInfo;
    /**
     * Set through showPaymentPrompt; it changes the shortage message, makes the pay dialog's
     * cancel clear the flag instead of finishing, and stops onActivityResult from re-prompting
     * after a top-up.
     */
    private boolean mGiftMode;
    /**
     * When true, the next checkPlayState consumes it and pauses the video, or restarts playback if
     * mFreeTimeEnded is also set, instead of simply starting.
     */
    private boolean mFreePlayPending;
    /**
     * Set when checkPlayState found no playable access and showed the pay dialog.
     */
    private boolean mFreeTimeEnded;
    /**
     * Holds the id sent with enter; it is non-empty from enterLive until the server confirms
     * leave, and while set, leaveLive must quit the chat room and call leave.
     */
    private String mLiveSessionId;
    private LiveContract.LiveActions mLivePresenter;
    /**
     * Last audience count from a room message, handed to the end screen when the presenter reports
     * an exit.
     */
    private int mAudienceCount;
    /**
     * Set once the start countdown reaches zero so that a later startPlayback for status 1 does
     * not restart the ticker.
     */
    private boolean mCountdownFinished;
    /**
     * Kept only so onDestroy can dismiss it if it is still showing.
     */
    private AlertDialog mFreeTimeDialog;
    private AlertDialog mPayDialog;
    /**
     * Set when the screen turns landscape before the detail has loaded; bindLiveDetail then shows
     * the interaction overlay and clears it.
     */
    private boolean mPendingRefresh;
    /**
     * True once the controller has been auto-hidden; it blocks further scheduling until
     * resetAutoHide clears it.
     */
    private boolean mHintShown;
    private boolean mVideoServerConnected;
    private NetworkHintPop mNetworkPopup;

    @BindView(R.id.root)
    RelativeLayout mRootView;
    @BindView(R.id.video_view)
    ZqfVideoView mVideoView;
    @BindView(R.id.viewPager)
    CustomViewPager mViewPager;
    @BindView(R.id.vp_indicator)
    MagicIndicator indicator;
    @BindView(R.id.ib_collect)
    ImageView ibCollect;
    @BindView(R.id.ib_share)
    ImageView ibShare;
    @BindView(R.id.tv_online)
    TextView tvOnline;
    @BindView(R.id.tv_praise)
    TextView tvPraise;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.live_back)
    ImageView live_back;
    @BindView(R.id.recording_hint)
    TextView mRecordingHint;
    @BindView(R.id.ll_bottom_container)
    LinearLayout llBottomContainer;
    @BindView(R.id.recording_container)
    LinearLayout mRecordingContainer;
    @BindView(R.id.mic_image)
    ImageView micImage;
    @BindView(R.id.mic_image_back)
    ImageView mic_image_back;
    @BindView(R.id.iv_count_down)
    ImageView iv_count_down;
    CommonEmptyView mEmptyView;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.btn_subscribe)
    Button btn_subscribe;
    @BindView(R.id.rl_subscribe)
    RelativeLayout rl_subscribe;
    @BindView(R.id.rl_statistics)
    RelativeLayout rlStatistics;
    @BindView(R.id.rl_video)
    RelativeLayout rl_video;
    @BindView(R.id.ll_close)
    LinearLayout mLlClose;
    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.ll_title_bar)
    LinearLayout mLlTitleBAr;

    private String mTempText;
    private CountdownTimer mVoiceRecorder;
    private String mTempKey;
    private long mLiveId;
    private LiveDetailInfo mLiveDetail;
    private InteractionFragment mInteractionFragment;
    private long mAnchorId;
    /**
     * Replaced in initResourcesAndRecorder by nine frames, so onVolumeStep's step must be 0 to 8.
     */
    private int[] mRecordAnimRes = new int[9];
    /**
     * Replaced by nine images; the countdown shows mCountDownRes[count - 1] for count 1 to 9.
     */
    private int[] mCountDownRes = new int[5];
    private boolean mFirstFlag = false;
    private boolean mSecondFlag = false;

    /**
     * Equals 9/16 and is passed to the video view at the end of onCreate.
     */
    private float mAspectRatio = 0.5625f;


    /**
     * Last requested orientation, refreshed in onRestart and handleBack.
     */
    private int mOrientation = 0;

    /**
     * -1 only until the intent is read. Afterwards it follows the detail: 1 shows the subscribe
     * panel and countdown, 2 plays the stream, 3 opens the end screen, and 4 plays the replay.
     */
    private int mLiveStatus = -1;

    /**
     * True during the last nine seconds of a recording, so onTouchMove can bring the countdown
     * image back when the finger moves down again.
     */
    private boolean mRecordTooLong;

    /**
     * Built with the no-argument Handler constructor during activity construction, so it runs on
     * the main looper; every recorder tick and timer update is routed here to touch views safely.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case MSG_COUNT_DOWN: {
                    // arg1 is the number of seconds left before the recording is stopped
                    int count = message.arg1;
                    // Ticks above 9 change nothing. For example, arg1 = 3 shows mCountDownRes[2],
                    // and arg1 = 0 restores the microphone image, hides the recording panel and
                    // tells the message fragment to finish the recording.
                    if (count <= 9) {
                        iv_count_down.setVisibility(View.VISIBLE);
                        micImage.setVisibility(View.GONE);
                        mRecordTooLong = true;
                        mRecordingHint.setText(getString(R.string.voice_recorder_too_long));
                        if (count >= 1) {
                            iv_count_down.setImageResource(mCountDownRes[count - 1]);
                        } else if (count == 0) {
                            iv_count_down.setVisibility(View.GONE);
                            micImage.setVisibility(View.VISIBLE);
                            mRecordTooLong = false;
                            mic_image_back.setVisibility(View.GONE);
                            mRecordingContainer.setVisibility(View.GONE);
                            if (mLiveMessageFragment != null) {
                                mLiveMessageFragment.finishRecording();
                            }
                        }
                    }
                    break;
                }
                case MSG_HIDE_CONTROLLER:
                    mVideoView.hideController();
                    // Blocks scheduleAutoHide from posting again until resetAutoHide runs.
                    mHintShown = true;
                    break;
                default:
                    break;
            }
            return true;
        }
    });

    /**
     * Self-rescheduling one-second ticker for the start countdown; it stops only when
     * buildCountdownText removes it or onDestroy clears the handler.
     */
    Runnable mTimeUpdater = new Runnable() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Reposts before updating the text, so the next tick is queued even on the
                    // call where buildCountdownText cancels it; removeCallbacks inside that call
                    // then drops the new post.
                    mHandler.postDelayed(PlayActivity.this.mTimeUpdater, 1000);
                    tv_time.setText(buildCountdownText());
                }
            });
        }
    };

    // 0: wifi, 1: mobile network, 2: disconnected
    private int mNetworkState = 0;

    /**
     * Maps each connectivity broadcast to mNetworkState and a toast. If any network is CONNECTED,
     * the popup is updated as connected and the type of the active network decides between mobile
     * (1) and wifi (0). Otherwise the state becomes 2 and the popup is updated as disconnected.
     */
    private BroadcastReceiver mNetworkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The literal is the value of ConnectivityManager.CONNECTIVITY_ACTION.
            if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
                // Creates the popup lazily on the first broadcast, so the updateNetworkPopup calls
                // below have something to update.
                initNetworkPopup();
                ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                boolean connected = false;
                boolean mobile = false;
                if (manager != null) {
                    NetworkInfo[] allNetworkInfo = manager.getAllNetworkInfo();
                    if (allNetworkInfo != null) {
                        // One CONNECTED entry among all networks is enough to count as online,
                        // even when the active network is null.
                        for (NetworkInfo info : allNetworkInfo) {
                            if (info.getState() == NetworkInfo.State.CONNECTED) {
                                connected = true;
                            }
                        }
                    }
                    NetworkInfo activeNetworkInfo = manager.getActiveNetworkInfo();
                    if (activeNetworkInfo != null) {
                        if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                            activeNetworkInfo.isConnectedOrConnecting();
                        } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                            mobile = activeNetworkInfo.isConnectedOrConnecting();
                        }
                    }
                }
                if (connected) {
                    updateNetworkPopup(true);
                    // The mobile toast shows on every broadcast while on mobile, but the wifi
                    // toast shows only when the previous state was 1 or 2.
                    if (mobile) {
                        mNetworkState = 1;
                        ToastUtils.showShortRes(PlayActivity.this, "\u79fb\u52a8\u7f51\u7edc\uff0c\u6ce8\u610f\u6d41\u91cf\u6d88\u8017");
                        disconnectVideoServer();
                    } else {
                        if (mNetworkState != 0) {
                            ToastUtils.showShortRes(PlayActivity.this, "Wifi\u5df2\u8fde\u63a5\uff0c\u653e\u5fc3\u4f7f\u7528\u5427");
                        }
                        mNetworkState = 0;
                        disconnectVideoServer();
                    }
                } else {
                    mNetworkState = 2;
                    ToastUtils.showShortRes(PlayActivity.this, "\u7f51\u7edc\u5df2\u65ad\u5f00\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc");
                    updateNetworkPopup(false);
                }
            }
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps the display awake for the whole playback screen; the flag is set before
        // super.onCreate and before the layout is inflated.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);

        Intent intent = getIntent();
        if (intent != null) {
            // Defaults used when an extra is missing: live id 0, status 2 and type 1.
            mLiveId = intent.getLongExtra("live_id", 0);
            String screenShot = intent.getStringExtra("screen_shot");
            if (!TextUtils.isEmpty(screenShot)) {
                mVideoView.setCoverUrlWithBlur(screenShot);
            }
            mLiveStatus = intent.getIntExtra("status", 2);
            mLiveType = intent.getIntExtra("live_type", 1);
        }
        mLivePresenter = new LivePresenter(this, this);
        // Type 2 uses the locked full-screen layout with only a close button, so
        // setupClickListeners and initViews are skipped and the recorder is never created for it.
        if (mLiveType == 2) {
            mVideoView.setFullScreen(true);
            mVideoView.hideFullScreenButton();
            rl_subscribe.setVisibility(View.GONE);
            mLlTitleBAr.setVisibility(View.GONE);
            llBottomContainer.setVisibility(View.GONE);
            mLlClose.setVisibility(View.VISIBLE);
            mIvClose.setOnClickListener(this);
            mVideoView.setControllerPosition(DisplayUtils2.dpToPxInt(54));
        } else {
            setupClickListeners();
            initViews();
        }

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Pushes the title bar below the status bar, because the immersion bar draws content
        // behind it.
        layoutParams.setMargins(0,getStatusBarHeight(),0,0);
        mLlTitleBAr.setLayoutParams(layoutParams);
        mVideoView.setPlayerViewCallback(this);
        // Loads the user before requesting the detail, so mLoginUserId and mUserInfo are ready
        // when onDetailLoaded runs checkPlayState.
        loadUserInfo();
        mLivePresenter.loadLiveDetail(mLiveId);
        mVideoView.setAspectRatio(mAspectRatio);

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.statusBarView(R.id.status_bar_view).keyboardEnable(true).init();
    }

    private void hideNavigationBar() {
        immersionBar.statusBarView(R.id.status_bar_view).hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).init();
    }

    private void showNavigationBar() {
        immersionBar.statusBarView(R.id.status_bar_view).hideBar(BarHide.FLAG_SHOW_BAR).init();
    }

    /**
     * Looks up the platform's status_bar_height dimension by name and returns 0 when that resource
     * is absent.
     */
    public int getStatusBarHeight() {
        int statusHeight = 0;
        int resourceId = getResources().getIdentifier(
                "status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            // 根据资源ID获取响应的尺寸值
            statusHeight = getResources().getDimensionPixelSize(resourceId);
        }
        return statusHeight;
    }

    private void initViews() {
        updateSubscribeVisibility();
        btn_subscribe.setOnClickListener(this);
        initResourcesAndRecorder();
    }

    private void updateSubscribeVisibility() {
        // A not-yet-started live (status 1) shows the subscribe panel instead of the video; every
        // other status shows the video.
        if (mLiveStatus == 1) {
            rl_subscribe.setVisibility(View.VISIBLE);
            mVideoView.setVisibility(View.GONE);
        } else {
            rl_subscribe.setVisibility(View.GONE);
            mVideoView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the animation arrays and creates the recording timer. Its tick listener only posts
     * MSG_COUNT_DOWN, so the view changes happen on the handler's main thread whatever thread the
     * timer ticks on.
     */
    private void initResourcesAndRecorder() {
        mRecordAnimRes = new int[]{
                R.mipmap.record_animate_01,
                R.mipmap.record_animate_02,
                R.mipmap.record_animate_03,
                R.mipmap.record_animate_04,
                R.mipmap.record_animate_05,
                R.mipmap.record_animate_06,
                R.mipmap.record_animate_07,
                R.mipmap.record_animate_08,
                R.mipmap.record_animate_09,
        };
        mCountDownRes = new int[]{
                R.mipmap.count_down_1,
                R.mipmap.count_down_2,
                R.mipmap.count_down_3,
                R.mipmap.count_down_4,
                R.mipmap.count_down_5,
                R.mipmap.count_down_6,
                R.mipmap.count_down_7,
                R.mipmap.count_down_8,
                R.mipmap.count_down_9
        };
        mVoiceRecorder = new CountdownTimer();
        mVoiceRecorder.setTickListener(new CountdownTimer.TickListener() {
            @Override
            public void onTick(int countdown) {
                // obtainMessage takes a pooled Message already targeted at mHandler.
                Message message = mHandler.obtainMessage();
                message.what = MSG_COUNT_DOWN;
                message.arg1 = countdown;
                mHandler.sendMessage(message);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        mOrientation = getRequestedOrientation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mVideoView.resume();

        // onPause stops a live stream (status 2) outright, so it is started again here; other
        // content only needs mVideoView.resume().
        if (mLiveDetail != null && mLiveDetail.getStatus() == 2) {
            startPlayback();
        }
        // Auto-hide is scheduled only for the portrait layout while the video is visible, not for
        // type 2 and not for the subscribe panel.
        if (mLiveType != 2 && mLiveStatus != 1) {
            scheduleAutoHide();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVideoView.pause2();
        if (mLiveDetail != null && mLiveDetail.getStatus() == 2) {
            // A live stream is stopped rather than paused, so returning to it rejoins the live
            // edge through startPlayback.
            mVideoView.stopPlay(false);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mLiveType != 2) {
            // Disables the orientation listener and re-arms the auto-hide for the next resume.
            resetAutoHide();
        }
    }

    private void setupClickListeners() {
        live_back.setOnClickListener(this);
        mRecordingContainer.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The share, collect and subscribe actions require a login first; subscribe also does
        // nothing until the detail has loaded.
        switch (v.getId()) {
            case R.id.root:
                if (mLiveMessageFragment != null) {
                    mLiveMessageFragment.hideKeyboard();
                }
                break;
            case R.id.iv_close:
                close();
                break;
            case R.id.btn_subscribe:
                if (!(UserInfoUtils.getInstance(this).isLoggedIn())) {
                    requireLogin();
                } else if (mLiveDetail != null) {
                    // Sub status 0 is the state cancelSubscribeLive restores, so 0 subscribes and
                    // any other value cancels.
                    if (mLiveDetail.getSubStatus() == 0) {
                        subscribeLive();
                    } else {
                        cancelSubscribeLive();
                    }
                }
                break;
            case R.id.live_back:
                handleBack();
                break;
            case R.id.ib_share:
                if (!(UserInfoUtils.getInstance(this).isLoggedIn())) {
                    requireLogin();
                } else {
                    share();
                }
                break;
            case R.id.ib_collect:
                if (!(UserInfoUtils.getInstance(this).isLoggedIn())) {
                    requireLogin();
                } else {
                    onCollectClicked(v);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens the share dialog with the detail's share fields, and the callback counts successful
     * shares on the server except for the MORE channel. Without a loaded detail nothing happens.
     */
    private void share() {
        if (mLiveDetail != null) {
            DialogUtils.showDialog(this, getString(R.string.share_title),
                    mLiveDetail.getShareTitle(),
                    mLiveDetail.getScreenshot(),
                    mLiveDetail.getShareUrl(),
                    false,
                    mLiveId,
                    mAnchorId,
                    mLiveDetail.getTitle());
            DialogUtils.setCallback(new UmengUtils.ShareCallback() {
                @Override
                public void onShareStart(SHARE_MEDIA share_media) {

                }

                @Override
                public void onShareSuccess(SHARE_MEDIA share_media) {
                    Logger.logDebug(TAG, getString(R.string.share_success));
                    if (share_media != SHARE_MEDIA.MORE) {
                        LiveApi.updateShareCount(mLiveId);
                    }
                }

                @Override
                public void onShareError(SHARE_MEDIA share_media) {
                    Logger.logDebug(TAG, getString(R.string.share_failed));
                }

                @Override
                public void onShareCancel(SHARE_MEDIA share_media) {
                    Logger.logDebug(TAG, getString(R.string.share_canceled));
                }
            });
        }
    }

    /**
     * Back in either landscape orientation only asks the video view to leave full screen. In
     * portrait it cancels document downloads and closes the activity. Keyboards are hidden in both
     * cases.
     */
    private void handleBack() {
        mOrientation = getRequestedOrientation();
        // In either landscape, back leaves full screen instead of closing.
        if (mOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || mOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
            mVideoView.setIsClickFullScreenButton(true);
            mVideoView.setLocked(true);
        } else {
            clearDocument();
            close();
        }
        if (mLiveMessageFragment != null) {
            mLiveMessageFragment.hideKeyboard();
        }
        if (mInteractionFragment != null) {
            mInteractionFragment.hideKeyboard();
        }

    }

    private void close() {
        // Sends leave and quits the chat room while the message presenter still exists, before
        // finish starts teardown.
        leaveLive();
        finish();
    }

    private void clearDocument() {
        if (mDocumentFragment != null) {
            mDocumentFragment.cancelAllDownloads();
        }
    }

    private void onCollectClicked(final View view) {
        if (mLiveDetail != null) {
            // Collect status 1 is the value a successful collect sets, so 1 cancels and anything
            // else collects.
            if (mLiveDetail.getCollectStatus() == 1) {
                cancelCollectLive(view);
            } else {
                collectLive(view);
            }
        }

    }

    private void collectLive(final View view) {
        // The button stays disabled until one of the three callbacks runs, which blocks duplicate
        // requests; every path re-enables it.
        view.setEnabled(false);
        LiveApi.collectLive(mLiveId, new RespCallback<Object>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.logDebug(TAG, "collectLive error-->" + e.getMessage());
                view.setEnabled(true);
                ToastUtils.showShortRes(PlayActivity.this, getString(R.string.collect_failed));
            }

            @Override
            public void onSuccess(@Nullable Object response) {
                Logger.logDebug(TAG, "collectLive success! ");
                view.setEnabled(true);
                ToastUtils.showShortRes(PlayActivity.this, getString(R.string.collect_success));
                // Local state and the icon change only after the server confirms, so a failure
                // leaves them as they were.
                mLiveDetail.setCollectStatus(1);
                ibCollect.setImageResource(R.mipmap.live_collected);
            }

            @Override
            public void onServerError(int errorCode, String message, Object response, int id) {
                Logger.logDebug(TAG, "collectLive server error-->" + message);
                view.setEnabled(true);
                ToastUtils.showShortRes(PlayActivity.this, getString(R.string.collect_failed));
            }
        });
    }

    private void cancelCollectLive(final View view) {
        view.setEnabled(false);
        LiveApi.cancelCollectLive(mLiveId, new RespCallback<Object>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.logDebug(TAG, "collectLive error-->" + e.getMessage());
                view.setEnabled(true);
                ToastUtils.showShortRes(PlayActivity.this, getString(R.string.cancel_collect_failed));
            }

            @Override
            public void onSuccess(@Nullable Object response) {
                Logger.logDebug(TAG, "collectLive success! ");
                view.setEnabled(true);
                ToastUtils.showShortRes(PlayActivity.this, getString(R.string.cancel_collect_success));
                mLiveDetail.setCollectStatus(0);
                ibCollect.setImageResource(R.mipmap.live_collect);
            }

            @Override
            public void onServerError(int errorCode, String message, Object response, int id) {
                Logger.logDebug(TAG, "collectLive server error-->" + message);
                view.setEnabled(true);
                ToastUtils.showShortRes(PlayActivity.this, getString(R.string.cancel_collect_failed));
            }
        });
    }

    public void subscribeLive() {
        LiveApi.subLive(mLiveId, new RespCallback<Object>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.logDebug(TAG, "subScrible error: " + e.getMessage());
                ToastUtils.showShortRes(PlayActivity.this, getString(R.string.subscribe_failed));
            }

            @Override
            public void onSuccess(@Nullable Object response) {
                Logger.logDebug(TAG, "subScrible success! ");
                btn_subscribe.setText(getString(R.string.subscribed));
                showSubscribeSuccessDialog();
                // The detail's sub status is updated only on success, so the next tap on the
                // button picks cancel.
                mLiveDetail.setSubStatus(1);
            }

            @Override
            public void onServerError(int errorCode, String message, Object response, int id) {
                Logger.logDebug(TAG, "subScrible server error code: " + errorCode + " message: " + message);
                ToastUtils.showShortRes(PlayActivity.this, getString(R.string.subscribe_failed));
            }
        });
    }

    public void cancelSubscribeLive() {
        LiveApi.cancelSubLive(mLiveId, new RespCallback<Object>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.logDebug(TAG, "cancelSubLive error: " + e.getMessage());
                ToastUtils.showShortRes(PlayActivity.this, getString(R.string.cancel_subscribe_failed));
            }

            @Override
            public void onSuccess(@Nullable Object response) {
                Logger.logDebug(TAG, "cancelSubLive success! ");
                btn_subscribe.setText(getString(R.string.subscribe));
                ToastUtils.showShortRes(PlayActivity.this, getString(R.string.cancel_subscribe_success));
                mLiveDetail.setSubStatus(0);
            }

            @Override
            public void onServerError(int errorCode, String message, Object response, int id) {
                Logger.logDebug(TAG, "cancelSubLive server error code: " + errorCode + " message: " + message);
                ToastUtils.showShortRes(PlayActivity.this, getString(R.string.cancel_subscribe_failed));
            }
        });
    }

    private void showSubscribeSuccessDialog() {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.subscribe_success))
                .setMessage(R.string.tip_subscribe_time)
                .setPositiveButton(R.string.i_know, null)
                .show();
    }

    /**
     * Chooses playback from the detail's status. Status 4 plays the first play-set URL in mode 4,
     * or the origin URL in mode 3 when the set is empty. Status 2 plays the RTMP address in mode 0
     * and marks it live with progress widgets hidden. Status 1 starts the start-time ticker.
     * Status 3 opens the end screen.
     */
    private void startPlayback() {
        mLiveStatus = mLiveDetail.getStatus();
        if (mLiveStatus == 4) {
            List<LiveDetailInfo.BackPlayAddrBean.PlaySetBean> playSet = mLiveDetail.getBackPlayAddr().getPlaySet();
            if (playSet != null && playSet.size() > 0) {
                mVideoView.startPlay(playSet.get(0).getPm4Url(), 4);
            } else {
                mVideoView.startPlay(mLiveDetail.getBackPlayAddr().getOriginUrl(), 3);
            }
        } else if (mLiveStatus == 2) {

            mVideoView.startPlay(mLiveDetail.getPlayAddr().getRtmp(), 0);
            mVideoView.setIsLiving(true);
            mVideoView.hideProgressWidgets();
            // Gives the player the parsed start time, shown in place of a progress bar.
            mVideoView.setCreateTime(DateUtils.parseMillis(mLiveDetail.getPlayTime(), DateUtils.DATE_TIME_SECOND_FORMAT));
        } else if (mLiveStatus == 1) {
            // Once the countdown has finished, a repeated call for status 1 must not restart the
            // ticker.
            if (!mCountdownFinished) {
                mPlayTime = mLiveDetail.getPlayTime();
                mHandler.post(mTimeUpdater);
            }
        } else if (mLiveStatus == 3) {
            goToLiveEnd(mLiveDetail.getAudience());
        }
    }

    /**
     * Builds the countdown text from mPlayTime. Example: 93,784,000 ms left gives leftOverTime
     * 1563 minutes, seconds 4, mins 3, hours 26 % 24 = 2 and days 1, so the day form is used. With
     * 5 minutes left, hours 0 and mins 5 are zero-padded to "0" + "0"+hour and "0" + "5"+min.
     */
    private Spanned buildCountdownText() {
        long playTime = DateUtils.parseMillis(mPlayTime, DateUtils.DATE_TIME_SECOND_FORMAT);
        long leftOverTime = (playTime - System.currentTimeMillis()) / 1000 / 60;
        long seconds =  (playTime- System.currentTimeMillis()) / 1000%60;
        long mins = leftOverTime % 60;
        long hours = (leftOverTime / 60) % 24;
        long days = (leftOverTime / 60) / 24;
        Spanned spanned;
        if (days > 0) {
            spanned = Html.fromHtml(getString(R.string.tip_time_before) + "<font color='#a5862d'>"
                    + String.format(getString(R.string.tip_time_0), days) + "</font>" + getString(R.string.tip_time_last));
        } else {
            String hour = String.valueOf(hours).concat(getString(R.string.hour));
            if (hours < 10) hour = "0" + hour;
            String min = String.valueOf(mins).concat(getString(R.string.min));
            if (mins < 10) min = "0" + min;
            spanned = Html.fromHtml(getString(R.string.tip_time_before) + "<font color='#a5862d'>"
                    + hour + min + "</font>" + getString(R.string.tip_time_last));
            // Under one minute the time is replaced by the start text, and the ticker is cancelled
            // when the whole-second remainder reaches 0. Integer division truncates toward zero,
            // so that holds for any difference under 1000 ms on either side of the start.
            if (hours <= 0 && mins < 1) {
                spanned = new SpannableString(getString(R.string.begin_to_live));
                if (seconds == 0) {
                    mCountdownFinished = true;
                    mHandler.removeCallbacks(mTimeUpdater);
                }
            }
        }
        return spanned;
    }

    private void pauseVideo() {
        mVideoView.stop();
    }

    /**
     * Decides whether content may play. Free content, a bought value of 0 (what onBuySuccess sets)
     * or the creator watching gives full playback. Content with a free-preview length plays with
     * the preview limit armed. Anything else shows the pay dialog and renders the countdown text.
     * The pending flags turn a start into a pause, or a pause into a restart, for one call.
     */
    private void checkPlayState() {
        if (mLiveDetail == null) {
            return;
        }
        if (mLiveDetail.getIsFree() == 0 ||
                mLiveDetail.getBought() == 0 ||
                mLoginUserId == mLiveDetail.getCreateUser().getUserId()) {
            if (mFreePlayPending) {
                mFreePlayPending = false;
                if (mFreeTimeEnded) {
                    startPlayback();
                    mFreeTimeEnded = false;
                } else {
                    pauseVideo();
                }
            } else {
                startPlayback();
            }
        } else if (mLiveDetail.getIsFree() == 1 && mLiveDetail.getFreeplaylen() > 0) {
            if (mFreePlayPending) {
                mFreePlayPending = false;
                pauseVideo();
            } else {
                startPlayback();
            }
            startFreePlay();
        } else {
            showFreeTimeEndDialog();
            mFreeTimeEnded = true;
            // Sets the play time before buildCountdownText, which parses mPlayTime.
            mPlayTime = mLiveDetail.getPlayTime();
            tv_time.setText(buildCountdownText());
        }
    }

    /**
     * Asks the player to call back when progress reaches the free-preview length. At that point
     * the video always pauses, and the pay dialog opens unless the live has already been bought
     * (bought 0).
     */
    private void startFreePlay() {
        mVideoView.setProgressListener(mLiveDetail.getFreeplaylen(), new ActionCallback() {
            @Override
            public void onAction() {
                if (mLiveDetail.getBought() != 0) {
                    showFreeTimeEndDialog();
                }
                mVideoView.pause2();
            }
        });
    }

    /**
     * False when the user's asset or the detail is missing. Otherwise coins are compared with the
     * price inclusively, so 50 coins buy a price of 50.
     */
    private boolean hasEnoughCoin() {
        return (mUserInfo.getAssetVo() != null && mLiveDetail != null)
                && mUserInfo.getAssetVo().getCoin() >= mLiveDetail.getPrice();
    }

    /**
     * The message depends on status and preview. A replay with a preview uses the type-2 or the
     * other tip, a replay without a preview uses the playback tip, and any other status uses the
     * live tip; all are formatted with the price. The dialog cannot be cancelled, so the user
     * either goes to pay (login first) or leaves the activity.
     */
    private void showFreeTimeEndDialog() {
        String message;
        if (mLiveStatus == 4) {
            if (mLiveDetail.getFreeplaylen() > 0) {
                message = String.format(getString(mLiveType == 2 ?
                        R.string.ugc_free_time_end_tip : R.string.pgc_free_time_end_tip), mLiveDetail.getPrice());
            } else {
                message = String.format(getString(R.string.playback_no_free_time_tip), mLiveDetail.getPrice());
            }
        } else {
            message = String.format(getString(R.string.live_no_free_time_tip), mLiveDetail.getPrice());
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.warm_tip).setMessage(message).setPositiveButton(R.string.go_to_pay,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!(UserInfoUtils.getInstance(PlayActivity.this).isLoggedIn())) {
                            requireLogin();
                        } else {
                            showPayDialog(hasEnoughCoin());
                        }
                    }
                }).setNegativeButton(R.string.cancel_text,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).setCancelable(false);
        mFreeTimeDialog = builder.show();
    }

    /**
     * With enough coins, confirming asks the presenter to buy, and the result comes back through
     * onBuySuccess or the buy error callbacks. Otherwise confirming opens the top-up screen.
     * Cancel only clears gift mode when it is set and finishes the activity otherwise.
     */
    public void showPayDialog(final boolean isCoinEnough) {
        String title;
        String button;
        if (isCoinEnough) {
            title = String.format(getString(R.string.coin_enough_tip), mLiveDetail.getPrice());
            button = getString(R.string.ok);
        } else {
            if (mGiftMode) {
                title = getString(R.string.gift_money_lack_tip);
            } else {
                title = getString(R.string.coin_not_enough_tip);
            }
            button = getString(R.string.go_to_charge);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.warm_tip).setMessage(title).setPositiveButton(button,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (isCoinEnough) {
                            mLivePresenter.buyLive(mLiveId);
                        } else {
                            openCurrencyCharge();
                        }
                    }
                }).setNegativeButton(R.string.cancel_text,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mGiftMode) {
                            mGiftMode = false;
                        } else {
                            finish();
                        }

                    }
                }).setCancelable(false);
        mPayDialog = builder.show();
    }

    private void openCurrencyCharge() {

        if (mInteractionFragment != null) {
            mInteractionFragment.hideKeyboard();
        }
        // REQUEST_TOPRP brings control back to onActivityResult, which reloads the balance and
        // shows the pay dialog again.
        startActivityForResult(new Intent(this, MineCattleCurrencyActivity.class), Constants.REQUEST_TOPRP);
    }

    /**
     * Sets gift mode before the dialog is built, because both the shortage text and the cancel
     * behaviour read it.
     */
    public void showPaymentPrompt(boolean isCoinEnough, boolean giftMode) {
        mGiftMode = giftMode;
        showPayDialog(isCoinEnough);
    }

    /**
     * Called by the video view on rotation. Portrait removes the interaction overlay, which
     * rebinds messages to the portrait tab, restores system UI and the controller at offset 0, and
     * re-arms auto-hide. Landscape dismisses keyboards and user popups, shows the overlay (or
     * defers it until the detail loads), raises the controller and hides system UI and the
     * navigation bar.
     */
    @Override
    public void onScreenRotated(boolean portrait) {
        if (isFinishing()) {
            return;
        }
        if (portrait) {
            hideInteraction();
            mVideoView.showSystemUi();
            live_back.setVisibility(View.VISIBLE);
            mVideoView.setControllerPosition(0);
            mVideoView.updateControllerState(-1, DisplayUtils2.dpToPxInt(35));

            if (mLiveStatus == 2) {
                mVideoView.showCurrentTime();
            }
            mVideoView.enableOrientationListener();
            // Only devices with a navigation bar get adjust-resize, so the keyboard does not cover
            // the input when the bar is shown again.
            if (DisplayUtils.hasNavigationBar(getApplicationContext())) {
                this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            scheduleAutoHide();
            showNavigationBar();
        } else {
            if (mLiveMessageFragment != null) {
                mLiveMessageFragment.hideKeyboard();
                mLiveMessageFragment.dismissUserPop();
            }
            if (mOnlineListFragment != null) {
                mOnlineListFragment.dismissUserPop();
            }
            if (mLiveDetail == null) {
                // The overlay needs the detail's creator and fields, so showing it waits until
                // bindLiveDetail sees this flag.
                mPendingRefresh = true;
            } else {
                mAnchorId = mLiveDetail.getCreateUser().getUserId();
                showInteraction();
            }
            mVideoView.hideFullScreenButton();

            live_back.setVisibility(View.INVISIBLE);
            if (mLiveStatus == 2) {
                mVideoView.hideCurrentTime();
            }
            mVideoView.setControllerPosition(DisplayUtils2.dpToPxInt(13));
            // Puts the controller's top at the screen height minus 300 dp, with a 35 dp height
            // argument.
            mVideoView.updateControllerState(DisplayUtils2.getScreenHeight() - DisplayUtils2.dpToPxInt(300), DisplayUtils2.dpToPxInt(35));
            mVideoView.hideSystemUi();
            resetAutoHide();
            hideNavigationBar();
        }
    }

    /**
     * mLoginUserId keeps its previous value when no global user exists, while mUserInfo may become
     * null; getVisitorId handles the null case.
     */
    private void loadUserInfo() {
        ProfileBean user = Global.getUser();
        if (user != null) {
            mLoginUserId = user.getUserid();
        }
        mUserInfo = UserInfoUtils.getInstance(this).getCurrentUser();
    }

    /**
     * Runs on every detail load for non-type-2 lives. It syncs the status and anchor and shows the
     * deferred overlay. The first call binds counts, the collect icon, the listeners and the tabs,
     * and later calls refresh the online list. Playback is checked only when the video is not
     * already playing, so a reload triggered by a room message starts a stream without restarting
     * one that runs.
     */
    private void bindLiveDetail() {
        if (mLiveDetail == null) {
            return;
        }
        mLiveStatus = mLiveDetail.getStatus();
        mAnchorId = mLiveDetail.getCreateUser().getUserId();
        updateSubscribeVisibility();
        if (mLiveStatus == 2 || mLiveStatus == 4) {
            scheduleAutoHide();
        }
        if (mPendingRefresh) {
            showInteraction();
            mPendingRefresh = false;
        }
        if (!mInitialized) {
            mInitialized = true;
            updateCounts(mLiveDetail.getLikes(), mLiveDetail.getAudience(), mLiveDetail.getComments());
            if (mLiveDetail.getCollectStatus() == 1) {
                ibCollect.setImageResource(R.mipmap.live_collected);
            } else {
                ibCollect.setImageResource(R.mipmap.live_collect);
            }
            ibCollect.setOnClickListener(this);
            ibShare.setOnClickListener(this);
            initViewPager();
        } else if (mOnlineListFragment != null) {
            mOnlineListFragment.onRefresh();
        }
        if (!mVideoView.isPlaying()) {
            checkPlayState();
        }
    }

    /**
     * Also resyncs the subscribe button text from the detail, so it needs mLiveDetail even when
     * called from handleMsgResult.
     */
    private void updateCounts(int praise, int online, int comment) {
        tvPraise.setText(StringUtils.formatCount(praise));
        tvOnline.setText(StringUtils.formatCount(online));
        tvComment.setText(StringUtils.formatCount(comment));
        if (mLiveDetail.getSubStatus() == 1) {
            btn_subscribe.setText(getString(R.string.subscribed));
        } else {
            btn_subscribe.setText(getString(R.string.subscribe));
        }
    }

    /**
     * Swiping is disabled, so only the tabs change pages. Fragments are added as online, document
     * (skipped for type 3) and messages, the same rule TabAdapter uses for its titles, so indices
     * line up. All three share one argument bundle.
     */
    private void initViewPager() {
        mViewPager.setScrollable(false);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new TabAdapter());
        indicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(indicator, mViewPager);
        Bundle bundle = new Bundle();
        bundle.putLong("live_id", mLiveId);
        bundle.putString("EXTRA_URL", mLiveDetail.getSummary());
        bundle.putInt("live_status", mLiveStatus);
        mFragments = new ArrayList<>();
        mOnlineListFragment = new OnlineListFragment();
        mOnlineListFragment.setArguments(bundle);
        mFragments.add(mOnlineListFragment);
        if (mLiveType != 3) {
            mDocumentFragment = new LiveDocumentFragment();
            mDocumentFragment.setArguments(bundle);
            mFragments.add(mDocumentFragment);
        }
        mLiveMessageFragment = new LiveMessageFragment();
        mLiveMessageFragment.setArguments(bundle);
        // Binds the message presenter to the message fragment before the adapter attaches it, so
        // early room messages reach it.
        setupLiveMessages();
        mFragments.add(mLiveMessageFragment);
        TitledFragmentAdapter adapter = new TitledFragmentAdapter(getSupportFragmentManager(), mFragments);
        mViewPager.setAdapter(adapter);
    }

    /**
     * Returns early when the overlay is already attached, so repeated rotations do not re-add it.
     * The instance is reused, the message presenter is rebound to it, and its arguments are
     * rebuilt from the current detail. Replays (status 4) disable sliding.
     */
    private void showInteraction() {
        if (mInteractionFragment != null && mInteractionFragment.isAdded()) {
            return;
        }
        if (mInteractionFragment == null) {
            mInteractionFragment = new InteractionFragment();
        }
        setupInteractionMessages();
        Bundle bundle = new Bundle();
        if (mLiveType == 2) {
            bundle.putInt("from", 241);
        } else {
            bundle.putInt("from", InteractionFragment.FROM_LANDSCAPE);
        }
        bundle.putLong("live_id", mLiveId);
        bundle.putLong("anchor_id", mAnchorId);
        bundle.putSerializable("create_user", mLiveDetail.getCreateUser());
        bundle.putInt("live_status", mLiveDetail.getStatus());
        bundle.putLong("create_time", DateUtils.parseMillis(mLiveDetail.getPlayTime(), DateUtils.DATE_TIME_SECOND_FORMAT));
        bundle.putString("live_title", mLiveDetail.getTitle());
        bundle.putString("share_title", mLiveDetail.getShareTitle());
        bundle.putString("cover_img_url", mLiveDetail.getScreenshot());
        bundle.putString("share_url", mLiveDetail.getShareUrl());
        bundle.putInt("audience", mLiveDetail.getAudience());
        bundle.putInt("collect_status", mLiveDetail.getCollectStatus());
        if (mLiveStatus == 4) {
            bundle.putBoolean("slide_enable", false);
        }
        mInteractionFragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.interaction_container, mInteractionFragment);
        // commitAllowingStateLoss lets the transaction go through even if rotation callbacks
        // arrive after the activity state was saved, where commit would throw.
        transaction.commitAllowingStateLoss();
    }

    private void hideInteraction() {
        // Moves messages back to the portrait tab even when the overlay was never attached.
        setupLiveMessages();
        if (mInteractionFragment == null || !mInteractionFragment.isAdded()) {
            return;
        }
        mInteractionFragment.hideKeyboard();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.remove(mInteractionFragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Replaces the presenter with one feeding the interaction fragment for the same group id.
     * Messages are ignored while finishing, and an exit opens the end screen except for replays.
     */
    private void setupInteractionMessages() {
        if (mMessagePresenter != null) {
            mMessagePresenter.release();
            mMessagePresenter = null;
        }
        mMessagePresenter = new MessagePresenter(mInteractionFragment);
        mMessagePresenter.setGroupId(mLiveId);
        mMessagePresenter.setReceiveMsgListener(new MessagePresenter.ReceiveMsgListener() {
            @Override
            public void onMessages(LMsgResult response) {
                if (!isFinishing()) {
                    handleMsgResult(response);
                }
            }
        });
        mMessagePresenter.setExitListener(new MessagePresenter.ExitListener() {
            @Override
            public void onExit() {
                if (mLiveStatus != 4) {
                    goToLiveEnd(mAudienceCount);
                }
            }
        });
    }

    /**
     * Portrait counterpart of setupInteractionMessages, with the same listeners but targeting the
     * message fragment.
     */
    private void setupLiveMessages() {
        if (mMessagePresenter != null) {
            mMessagePresenter.release();
            mMessagePresenter = null;
        }
        mMessagePresenter = new MessagePresenter(mLiveMessageFragment);
        mMessagePresenter.setGroupId(mLiveId);
        mMessagePresenter.setReceiveMsgListener(new MessagePresenter.ReceiveMsgListener() {
            @Override
            public void onMessages(LMsgResult response) {
                if (!isFinishing()) {
                    handleMsgResult(response);
                }
            }
        });
        mMessagePresenter.setExitListener(new MessagePresenter.ExitListener() {
            @Override
            public void onExit() {
                if (mLiveStatus != 4) {
                    goToLiveEnd(mAudienceCount);
                }
            }
        });
    }

    public void scheduleAutoHide() {
        if (!mHintShown) {
            // Posts nothing while mHintShown is true, so after the first hide the controller stays
            // under manual control until resetAutoHide.
            mHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLLER, 2000);
        }
    }

    public void resetAutoHide() {
        mVideoView.disableOrientationListener();
        mHintShown = false;
    }

    /**
     * Clears the connection flag only when a presenter exists and the flag was set; it only logs
     * otherwise.
     */
    public void disconnectVideoServer() {
        if (mMessagePresenter != null && mVideoServerConnected) {
            mVideoServerConnected = false;
            Logger.logDebug(TAG, "disConnVideoServer:");
        }
    }

    /**
     * Forwards each result to whichever fragments exist. Room info refreshes the counts and the
     * stored audience. A status message of 2 while this screen still believes status 1 reloads the
     * detail, which starts the stream through bindLiveDetail. A status of 3 opens the end screen
     * with the last audience, or 0.
     */
    private void handleMsgResult(LMsgResult data) {
        if (mInteractionFragment != null) {
            mInteractionFragment.onMessageResult(data);
        }
        if (mLiveMessageFragment != null) {
            mLiveMessageFragment.addLiveMessages(data);
        }
        if (data != null && data.dynamicRoomInfo != null) {
            mDynamicRoomInfo = data.dynamicRoomInfo;
            mAudienceCount = mDynamicRoomInfo.getAudience();
            updateCounts(data.dynamicRoomInfo.getPrise(), data.dynamicRoomInfo.getAudience(), data.dynamicRoomInfo.getComment());
        }
        if (data != null && data.videoStatusMsg != null) {
            if (data.videoStatusMsg.getSt() == 2) {
                if (mLiveStatus == 1) {
                    mLivePresenter.loadLiveDetail(mLiveId);
                }
            } else if (data.videoStatusMsg.getSt() == 3) {
                goToLiveEnd(mDynamicRoomInfo != null ? mDynamicRoomInfo.getAudience() : 0);
            }
        }
    }

    /**
     * Creates the popup once; its exit button closes the activity.
     */
    public void initNetworkPopup() {
        if (mNetworkPopup == null) {
            mNetworkPopup = NetworkHintPop.create(this);
            mNetworkPopup.setOnExitClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    public void updateNetworkPopup(boolean connected) {
        if (mNetworkPopup != null) {
            // The root view is passed as the popup's anchor.
            mNetworkPopup.updateNetwork(connected, mRootView);
        }
    }

    public void dismissNetworkPopup() {
        if (mNetworkPopup != null) {
            mNetworkPopup.dismiss();
        }
    }

    /**
     * Forwards the result to the share library and to both fragments before handling this screen's
     * own codes. A top-up reloads the balance and re-prompts unless it came from gift mode, and a
     * login just reloads the user.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UmengUtils.onActivityResult(this, requestCode, resultCode, data);
        if (mInteractionFragment != null) {
            mInteractionFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (mLiveMessageFragment != null) {
            mLiveMessageFragment.onActivityResult(requestCode, resultCode, data);
        }
        switch (requestCode) {
            case Constants.REQUEST_TOPRP:
                loadUserInfo();
                if (mGiftMode) {
                    mGiftMode = false;
                } else {
                    showPayDialog(hasEnoughCoin());
                }
                break;
            case LoginActivity.REQUEST_LOGIN:
                loadUserInfo();
                break;
            default:
                break;
        }
    }

    @Override
    public void onProgressChanged(int progress) {

    }

    @Override
    public void onPrepared() {

    }

    @Override
    public void onCompletion() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Detaches the callback before releasing the player, so no late event reaches a destroyed
        // activity.
        mVideoView.setPlayerViewCallback(null);
        mVideoView.release();
        // Dismissing the dialogs that are still showing avoids leaking their windows after
        // destroy.
        if (mFreeTimeDialog != null && mFreeTimeDialog.isShowing()) {
            mFreeTimeDialog.dismiss();
        }
        if (mPayDialog != null && mPayDialog.isShowing()) {
            mPayDialog.dismiss();
        }
        if (mMessagePresenter != null) {
            mMessagePresenter.release();
            mMessagePresenter = null;
        }

        if (mHandler != null) {
            mHandler.removeMessages(MSG_COUNT_DOWN);
            mHandler.removeMessages(MSG_HIDE_CONTROLLER);
            // Drops every pending message and runnable, including the countdown ticker and the
            // recording-too-short hide, before the handler reference is cleared.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        // Clears the share callback, which captures this activity.
        DialogUtils.clearCallback();
        UMShareAPI.get(this).release();
    }


    @Override
    public void onBackPressed() {
        handleBack();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }

    @Override
    public boolean isBuffering() {
        return false;
    }

    @Override
    public void onLiveEnd(int status) {
        // Audience fallback order: the latest room info, then the loaded detail, then 0.
        goToLiveEnd(mDynamicRoomInfo != null ? mDynamicRoomInfo.getAudience()
                : mLiveDetail != null ? mLiveDetail.getAudience() : 0);
    }

    @Override
    public void onError(int whatError, String extra) {

    }

    @Override
    public void onReset() {

    }

    @Override
    public void onCollected() {
        // Keeps the detail and the portrait collect icon consistent with a collect change reported
        // through this callback.
        mLiveDetail.setCollectStatus(1);
        ibCollect.setImageResource(R.mipmap.live_collected);
    }

    @Override
    public void onCollectCanceled() {
        mLiveDetail.setCollectStatus(0);
        ibCollect.setImageResource(R.mipmap.live_collect);
    }

    @Override
    public void onShowDocument() {
        // In landscape, handleBack only leaves full screen, so the tab at index 1 then becomes
        // visible.
        handleBack();
        if (mViewPager != null) {
            mViewPager.setCurrentItem(1);
        }
    }

    @Override
    public void onStop2() {

    }

    @Override
    public void onDetailError(Call call, Exception e, int id) {
        Logger.logDebug(TAG, "getLiveDetailInfo-->error: " + e.getMessage());
        finish();
    }

    @Override
    public void onDetailServerError(int errorCode, String message, Object response, int id) {
        Logger.logDebug(TAG, "getLiveDetailInfo-->server error code: " + errorCode + " message: " + message);
        // Only the not-existing and secret codes show the server's message; every server error
        // closes the screen.
        if (errorCode == Resp.LIVE_NOT_EXIST || errorCode == Resp.LIVE_IS_SECRET) {
            ToastUtils.showShortRes(this, message);
        }
        finish();
    }

    /**
     * Stores the detail, then takes the type-2 path (anchor, overlay, play check) or the regular
     * bind. Both paths end by entering the live on the server.
     */
    @Override
    public void onDetailLoaded(LiveDetailInfo liveDetail) {
        if (liveDetail != null) {
            Logger.logDebug(TAG, "getLiveDetailInfo-->success!");
            this.mLiveDetail = liveDetail;
            if (mLiveType == 2) {
                mAnchorId = this.mLiveDetail.getCreateUser().getUserId();
                showInteraction();
                checkPlayState();
            } else {
                bindLiveDetail();
            }
            enterLive();
        }
    }

    @Override
    public void onBuySuccess(@Nullable Object response) {
        Logger.logDebug(TAG, "onSuccess");
        ToastUtils.showShortRes(this, R.string.pay_success);
        // With a free preview the video was only paused at the limit, so it resumes; otherwise
        // playback starts from scratch.
        if (mLiveDetail.getFreeplaylen() > 0) {
            mVideoView.resume();
        } else {
            startPlayback();
            if (mLiveStatus == 2) {
                mVideoView.hideProgressWidgets();
            }
        }
        // Deducts the price from the cached balance locally, for example 120 coins minus a price
        // of 30 leaves 90; setBought(0) makes later checks treat the live as purchased.
        mUserInfo.getAssetVo().setCoin(mUserInfo.getAssetVo().getCoin() - mLiveDetail.getPrice());
        mLiveDetail.setBought(0);
    }

    @Override
    public void onBuyError(Call call, Exception e, int id) {
        Logger.logDebug(TAG, "onError: " + e.getMessage());
        ToastUtils.showShortRes(this, R.string.mine_net_err);
    }

    @Override
    public void onBuyServerError(int errorCode, String message, Object response, int id) {
        Logger.logDebug(TAG, "onServerError code: " + errorCode + " message: " + message);
    }

    @Override
    public void onEnterSuccess(@Nullable Object response) {
        Logger.logDebug(TAG, "enterLive-->success!");
        // Joins the chat room on whichever presenter is current when the enter call succeeds.
        mMessagePresenter.joinIMRoom();
    }

    @Override
    public void onEnterError(Call call, Exception e, int id) {
        Logger.logDebug(TAG, "enterLive-->error: " + e.getMessage());
    }

    @Override
    public void onEnterServerError(int errorCode, String message, Object response, int id) {
        Logger.logDebug(TAG, "enterLive-->server error code:" + message);
    }

    @Override
    public void onLeaveSuccess(@Nullable Object response) {
        Logger.logDebug(TAG, "leaveLive-->success!");
        // Clearing the id here is what lets the next enterLive pick a fresh one.
        mLiveSessionId = null;
    }

    @Override
    public void onLeaveError(Call call, Exception e, int id) {
        Logger.logDebug(TAG, "leaveLive-->error: " + e.getMessage());
    }

    @Override
    public void onLeaveServerError(int errorCode, String message, Object response, int id) {
        Logger.logDebug(TAG, "leaveLive-->server error code:" + message);
    }

    /**
     * A logged-in user is identified by user id; otherwise the stored "visitorid" preference is
     * used, with an empty string as its default.
     */
    private String getVisitorId() {
        return mUserInfo == null ? (String) SpUtils.get(this, "visitorid", "") : String.valueOf(mUserInfo.getUserid());
    }

    /**
     * Leaves any previous session first. Leave completes asynchronously, so the id is usually
     * still set when checked and the same id is reused for the new enter.
     */
    private void enterLive() {
        leaveLive();
        if (TextUtils.isEmpty(mLiveSessionId)) {
            mLiveSessionId = getVisitorId();
        }
        mLivePresenter.enterLive(mLiveId, mLiveSessionId);
    }

    /**
     * Does nothing before the first enter or after a confirmed leave.
     */
    private void leaveLive() {
        if (!TextUtils.isEmpty(mLiveSessionId)) {
            mMessagePresenter.quitIMRoom();
            mLivePresenter.leaveLive(mLiveId, mLiveSessionId);
        }
    }

    /**
     * Resets the recording panel to the microphone state, starts the countdown timer and clears
     * the too-long flag for the new recording.
     */
    @Override
    public void onTouchDown(MotionEvent event) {
        // 拾音
        micImage.setImageResource(R.mipmap.record_animate_01);
        micImage.setVisibility(View.VISIBLE);
        iv_count_down.setVisibility(View.GONE);
        mic_image_back.setVisibility(View.GONE);
        mRecordingHint.setText(getString(R.string.move_up_to_cancel));
        mRecordingHint.setTextColor(Color.parseColor("#b6c0be"));
        mRecordingContainer.setVisibility(View.VISIBLE);
        mVoiceRecorder.start();
        mRecordTooLong = false;
    }

    @Override
    public void onTouchMove(MotionEvent event) {
        // A negative y means the finger moved above the top of the view that received the touch,
        // which switches the panel to its release-to-cancel look.
        if (event.getY() < 0) {
            mRecordingHint.setText(getString(R.string.release_to_cancel2));
            mRecordingHint.setBackgroundResource(R.drawable.bg_rect_color_a53a39);
            micImage.setVisibility(View.GONE);
            iv_count_down.setVisibility(View.GONE);
            mic_image_back.setVisibility(View.VISIBLE);
        } else {
            mRecordingHint.setBackgroundResource(0);
            if (mRecordTooLong) {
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
        mic_image_back.setVisibility(View.GONE);
        mRecordingContainer.setVisibility(View.GONE);
        // The timer may already have stopped itself at zero, so it is stopped only while running.
        if (mVoiceRecorder.isRunning()) {
            mVoiceRecorder.stop();
        }
    }

    @Override
    public void onRecordCanceled() {
        mRecordingContainer.setVisibility(View.GONE);
    }

    @Override
    public void onRecordTooShort() {
        micImage.setImageResource(R.mipmap.voice_error_tip);
        micImage.setVisibility(View.VISIBLE);
        mRecordingContainer.setVisibility(View.VISIBLE);
        mRecordingHint.setText(getString(R.string.voice_recorder_too_short));
        // Shows the too-short error for 1000 ms; onDestroy removes the pending hide with all other
        // handler callbacks.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRecordingContainer.setVisibility(View.GONE);
            }
        }, 1000);
    }

    @Override
    public void onVolumeStep(int step) {
        // Indexes the nine-frame array, so step must be between 0 and 8.
        micImage.setImageResource(mRecordAnimRes[step]);
    }

    /**
     * Tab titles follow the same type-3 rule as initViewPager's fragment list, so each title index
     * matches its page.
     */
    private class TabAdapter extends CommonNavigatorAdapter {
        private ArrayList<String> mTitles = new ArrayList<>();

        private TabAdapter() {
            mTitles.add("在线");
            if (mLiveType != 3) {
                mTitles.add("文档");
            }
            mTitles.add("互动");
        }

        @Override
        public int getCount() {
            return mTitles == null ? 0 : mTitles.size();
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int position) {
            SimplePagerTitleView titleView = new ColorTransitionPagerTitleView(context);
            titleView.setText(mTitles.get(position));
            titleView.setNormalColor(ContextCompat.getColor(PlayActivity.this, R.color.color_565656));
            titleView.setSelectedColor(ContextCompat.getColor(PlayActivity.this, R.color.color_gold_text));
            titleView.setPadding(DisplayUtils2.dpToPxInt(28), 0, DisplayUtils2.dpToPxInt(28), 0);
            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mViewPager.setCurrentItem(position, true);

                    // Leaving for position 0 or 1 hides the message fragment's keyboard; with the
                    // document tab present, those are the non-message tabs.
                    if ((position == 0 || position == 1) && mLiveMessageFragment != null) {
                        mLiveMessageFragment.hideKeyboard();
                    }
                }
            });
            return titleView;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            // Fixed-width underline of 45 dp by 2.5 dp in the gold title colour.
            LinePagerIndicator indicator = new LinePagerIndicator(context);
            indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
            indicator.setLineWidth(DisplayUtils2.dpToPxInt(45));
            indicator.setLineHeight(DisplayUtils2.dpToPxInt(2.5f));
            indicator.setColors(Color.parseColor("#A5862D"));
            return indicator;
        }
    }

    private void requireLogin() {
        // Resets the auto-hide state before the login screen covers this one; the login result is
        // handled in onActivityResult.
        resetAutoHide();
        UserInfoUtils.openLogin(this);
    }


    /**
     * Opens the end screen with the anchor, live id, audience, status and the detail's collect
     * status, then finishes so back does not return to an ended live.
     */
    public void goToLiveEnd(int audience) {

        Intent intent = new Intent(this, LiveEndActivity.class);
        intent.putExtra("EXTRA_TYPE", LiveEndActivity.TYPE_FANS);
        intent.putExtra("anchor_id", mAnchorId);
        intent.putExtra("live_id", mLiveId);
        intent.putExtra("audience", audience);
        intent.putExtra("video_status", mLiveStatus);
        intent.putExtra("collect_status", mLiveDetail.getCollectStatus());
        startActivity(intent);
        finish();
    }

    public void enterFullScreen() {
        // Only the standard landscape orientation hides the navigation bar here; the controller
        // toggles in every orientation.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            hideNavigationBar();
        }
        mVideoView.toggleController();
    }
}
