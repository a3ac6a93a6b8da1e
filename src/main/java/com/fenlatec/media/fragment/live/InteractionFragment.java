/*
 * Runs the overlay of a live room or playback screen: the comment list, the text and voice
 * composer, the gift panel with its custom count input, like bursts, the share and collect menu,
 * first-run guide overlays and an elapsed-time clock for live rooms. Arguments are read in
 * onLazyLoad, which initViews calls before setupBottomBar, because that method picks the bar,
 * buttons and guide from fromType, isHost and liveStatus. Delayed and cross-thread UI work all
 * goes through one Handler keyed by the MSG_ codes, plus the timer, like and recorder runnables.
 * Outgoing text, voice and like messages are CommentMsg objects serialized to JSON in a
 * TIMCustomElem and handed to the MessagePresenter given to setPresenter, so that call must come
 * before any send. Incoming batches arrive through onMessageResult, and older history is prepended
 * by pull-to-refresh.
 */
package com.fenlatec.media.fragment.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.tencent.TIMCustomElem;
import com.tencent.TIMMessage;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.fenlatec.media.R;
import com.fenlatec.media.activity.LoginActivity;
import com.fenlatec.media.activity.live.LiveActivity;
import com.fenlatec.media.activity.live.PlayActivity;
import com.fenlatec.media.activity.message.MessageContract;
import com.fenlatec.media.activity.message.MessagePresenter;
import com.fenlatec.media.adapter.live.LiveCommentAdapter;
import com.fenlatec.media.audio.AudioPlayer;
import com.fenlatec.media.audio.AudioRecorder;
import com.fenlatec.media.base.BaseFragment;
import com.fenlatec.media.callback.PlaybackCallback;
import com.fenlatec.media.common.Logger;
import com.fenlatec.media.common.ToastUtils;
import com.fenlatec.media.data.bean.AnnouncementBean;
import com.fenlatec.media.data.bean.CommentListBean;
import com.fenlatec.media.data.bean.CommentMsg;
import com.fenlatec.media.data.bean.MsgBase;
import com.fenlatec.media.data.bean.GiftBean;
import com.fenlatec.media.data.bean.GiftMsg;
import com.fenlatec.media.data.bean.LMsgResult;
import com.fenlatec.media.data.bean.LiveDetailInfo;
import com.fenlatec.media.data.bean.MessageEvent;
import com.fenlatec.media.data.bean.ProfileBean;
import com.fenlatec.media.data.bean.UserInfoBean;
import com.fenlatec.media.data.http.Constants;
import com.fenlatec.media.data.http.Constants.MsgType;
import com.fenlatec.media.data.http.Global;
import com.fenlatec.media.data.http.RespCallback;
import com.fenlatec.media.data.http.live.LiveApi;
import com.fenlatec.media.data.http.upload.UploadApi;
import com.fenlatec.media.data.http.upload.UploadFile;
import com.fenlatec.media.data.http.upload.UploadUtil;
import com.fenlatec.media.download.DownloadListener;
import com.fenlatec.media.download.DownloadTask;
import com.fenlatec.media.image.ImageUtils;
import com.fenlatec.media.utils.ClickUtil;
import com.fenlatec.media.utils.CountdownTimer;
import com.fenlatec.media.utils.DialogUtils;
import com.fenlatec.media.utils.DisplayUtils;
import com.fenlatec.media.utils.DisplayUtils2;
import com.fenlatec.media.utils.EmojiUtil;
import com.fenlatec.media.utils.NumberUtils;
import com.fenlatec.media.utils.SoftKeyboardDetector;
import com.fenlatec.media.utils.SpUtils;
import com.fenlatec.media.utils.StorageUtils;
import com.fenlatec.media.utils.UmengUtils;
import com.fenlatec.media.utils.UserInfoUtils;
import com.fenlatec.media.views.BubbleLikeView;
import com.fenlatec.media.views.DisplayGiftView;
import com.fenlatec.media.views.GuideTooltip;
import com.fenlatec.media.views.SendGiftView;
import com.fenlatec.media.views.ShareDialog;
import com.fenlatec.media.views.SlideRelativeLayout;
import com.fenlatec.media.views.SwipeLayout;
import com.fenlatec.media.widget.pop.LiveMenuPop;
import com.fenlatec.media.widget.pop.UserPop;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the click listener for its own views, for comment rows (the adapter is built with this)
 * and for the menu popup, as the refresh listener of the swipe layout, as the gift view the
 * presenter reports to, and as the action listener of the gift panel.
 */
public class InteractionFragment extends BaseFragment implements View.OnClickListener, OnRefreshListener,
        MessageContract.GiftView, UserInfoUtils.UserInfoListener, SendGiftView.GiftActionListener {
    public static final String TAG = "InteractionFragment";

    @BindView(R.id.mic_image)
    ImageView micImage;

    @BindView(R.id.mic_image_back)
    ImageView mic_image_back;
    @BindView(R.id.iv_count_down)
    ImageView iv_count_down;
    @BindView(R.id.tv_recorder)
    TextView tvRecorder;

    /**
     * The voice icon of the comment row that was tapped last. A tap on ll_length compares the
     * tapped row's icon with this one to choose between stopping, replaying or switching rows, and
     * PLAYER_COMPLETION resets its animation.
     */
    private ImageView voiceAnimView;

    @BindView(R.id.live_room_comment_et)
    EditText commentInputView;

    @BindView(R.id.cb_anonymous)
    CheckBox cbAnonymous;

    @BindView(R.id.cb_send_sound)
    CheckBox cbSendSound;

    // trigger gift panel
    private ImageView giftIcon;
    private ImageView commentIcon;

    @BindView(R.id.swipe_layout)
    SwipeLayout mSwipeLayout;

    @BindView(R.id.live_room_send_comment_btn)
    Button sendCommentBtn;

    /*vs gift*/
    @BindView(R.id.vs_gift)
    ViewStub mVsGift;

    @BindView(R.id.vs_input_gift_count)
    ViewStub mVsInputGiftCount;

    private ImageView switchCameraIcon;

    private ImageView landscapeToggleIcon;

    @BindView(R.id.display_gift_view)
    DisplayGiftView mDisplayGiftView;

    @BindView(R.id.live_room_send_comment_layout)
    LinearLayout mCommentLayout;

    @BindView(R.id.iv_send_multiplay)
    ImageView ivSendMultiplay;
    @BindView(R.id.recording_container)
    LinearLayout mRecordingContainer;
    @BindView(R.id.recording_hint)
    TextView mRecordingHint;
    @BindView(R.id.comment_root)
    RelativeLayout mCommentRoot;


    /**
     * Counts down the recording limit. Each tick becomes a MSG_COUNT_DOWN message with the seconds
     * left in arg1; from 9 seconds left the countdown images show, and at 0 the clip is stopped
     * and sent.
     */
    private CountdownTimer voiceRecordHelper;
    private ImageView menuIcon, guideCloseView, gestureView;
    private TextView guideText;
    private LinearLayout guideLayout;
    private Button guideNextButton;

    //Here is vertical prompt
    private ImageView verticalGuideCloseView, verticalGestureView;
    private LinearLayout verticalGuideLayout;
    private Button verticalGuideNextButton;
    private TextView verticalGuideClearText, verticalSendCommentText, verticalVideoChatText;

    private RelativeLayout bottomBar;
    private TextView timeText;
    /**
     * Tracks the two-page landscape guide: while false, the next button shows the second page and
     * sets it; once true, the next button closes the guide.
     */
    private boolean guideStepDone = false;

    //Here is the vertical screen cue
    private boolean verticalGuideStepDone = false;
    private ImageView verticalArrowsView, verticalCommentIcon, verticalGiftIcon;
    private TextView sendCommentGuideText;
    private TextView nextVideoChatText;
    private ImageView commentArrowsView;
    private ImageView guideCommentIcon;
    private GuideTooltip guideTooltip;

    private LiveMenuPop morePop;
    private ShareDialog shareDialog;

    private MessagePresenter messageSender;

    private UserInfoBean userInfo;

    private boolean isHost;
    private long liveId;
    private long userId;
    private long anchorUserId;
    private LiveDetailInfo.CreateUserBean anchorInfo;

    private String liveTitle;
    private String shareTitle;
    private String coverImageUrl;
    private String shareUrl;

    private long createTime;

    /**
     * Cached coin count: filled from userInfo when the gift panel opens or after a result for
     * request 1003, reduced by each gift price in showGift, then written back into userInfo.
     */
    private int coinBalance;
    private PlaybackCallback liveListener;

    /**
     * Either ANONYMITY_OFF or ANONYMITY_ON, set by the anonymous checkbox and copied into each
     * text and voice message. It starts at 0, which equals ANONYMITY_OFF.
     */
    private int anonymity;
    /**
     * Read from the "slide_enable" argument, which defaults to true when absent, and passed to the
     * SlideRelativeLayout.
     */
    private boolean slideEnable;
    private AudioRecorder voiceRecorder;
    private AudioPlayer voicePlayer;
    //1: portrait, 2: landscape
    private int orientationMode;
    private ProfileBean profile;
    @BindView(R.id.swipe_target)
    ListView mListComment;
    @BindView(R.id.ll_anchor_info)
    LinearLayout ll_anchor_info;
    @BindView(R.id.slide)
    SlideRelativeLayout slide;
    @BindView(R.id.bubble_view)
    BubbleLikeView mBubbleView;
    private SendGiftView sendGiftView;
    private InputMethodManager inputMethodManager;
    private SoftKeyboardDetector soundHelper;
    /**
     * Registered with the SoftKeyboardDetector in initSoundHelper. Its callback body is empty, so
     * keyboard changes cause no action here.
     */
    private KeyboardStateListener soundCallback = new KeyboardStateListener();
    private LiveCommentAdapter commentAdapter;
    private RelativeLayout giftCountLayout;
    private EditText giftCountInput;
    /**
     * True while the custom gift count panel is shown. A tap on the slide background then closes
     * that panel and hides the keyboard instead of entering full screen.
     */
    private boolean isInputtingGiftCount;
    private Button sendGiftButton;
    /**
     * Set when a stopped clip is rejected as too short, so volume frames stop replacing the error
     * image. Each new press clears it.
     */
    private boolean voiceTooShort;
    /**
     * Screen-bright wake lock, created in onLazyLoad and held only between a record press and its
     * release.
     */
    private PowerManager.WakeLock wakeLock;
    /**
     * Set once the countdown reaches 9 seconds left. ACTION_MOVE reads it to choose between the
     * countdown image and the mic image when the finger is back inside the button.
     */
    private boolean voiceTooLong;
    /**
     * Set when the countdown reaches 0 and sends the clip itself. The following ACTION_UP then
     * returns early, so the same clip is not stopped and uploaded a second time.
     */
    private boolean voiceAutoSent;
    /**
     * Like taps are batched: at or under 100 counted taps the like message waits 1.5 s after the
     * last tap, above 100 each tap posts it immediately.
     */
    private static final int BURST_THRESHOLD = 100;
    /**
     * Backing list of the comment adapter. History pages are inserted at index 0, while live
     * messages and the announcement are appended at the end, so index 0 holds the oldest loaded
     * comment.
     */
    private List<CommentMsg> comments = new ArrayList<>();
    /**
     * Time of the previous non-empty comment batch in onMessageResult, used to decide whether a
     * pending list fade is kept or replaced.
     */
    private long lastMessageTime;
    /**
     * Auto-follow flag for new comments. MSG_UPDATE_COMMENTS sets it when the last row is visible
     * before appending, and a touch scroll clears it, so reading older rows is not interrupted.
     */
    private boolean isUpdatePosition;

    /**
     * Quiet period before the comment list fades: MSG_FADE_LIST sets alpha 0.3 this many ms after
     * scrolling stops or a batch arrives.
     */
    private static final int MESSAGE_DELAY_MS = 5000;

    // 2: living
    private int liveStatus;
    /**
     * Values of the "from" argument. Only FROM_LANDSCAPE is compared in this class: it selects the
     * landscape bar, the send button and the taller menu offset.
     */
    public static final int FROM_PLAYBACK = 240;
    public static final int FROM_REPLAY = 241;
    public static final int FROM_LANDSCAPE = 242;

    /**
     * Shares the value 242 with FROM_LANDSCAPE, so a "from" of 242 matches both names.
     */
    public static final int FROM_LANDSCAPE_LIVE = 242;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * liveListener is kept only when the host activity implements PlaybackCallback; otherwise it
     * stays null and the collect and document callbacks are skipped. collectStatus is read here as
     * well as in onLazyLoad, so it is set before any view exists.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof PlaybackCallback) {
            liveListener = (PlaybackCallback) context;
        }

        // Collect status of live
        Bundle args = getArguments();
        if (args != null)
            collectStatus = args.getInt("collect_status");
    }


    /**
     * The share dialog is dismissed and dropped when the fragment leaves its activity.
     */
    @Override
    public void onDetach() {
        super.onDetach();

        if (shareDialog != null) {
            shareDialog.dismiss();
            shareDialog = null;
        }
    }

    /**
     * Stops the elapsed-time clock while the fragment is not visible. The clock reposts itself
     * every second, so removing the pending callback ends the chain; onResume restarts it for live
     * rooms.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (liveStatus == Constants.LiveStatus.LIVING) {
            handler.removeCallbacks(timerRunnable);
        }
        handler.removeCallbacks(timerRunnable);
    }

    /**
     * Starts the clock chain again for a live room. onLazyLoad also posts it when the view is
     * built.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (liveStatus == Constants.LiveStatus.LIVING) {
            handler.post(timerRunnable);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    // Initialization status bar.
    private void initImmersionBar() {
        ImmersionBar.with(getActivity())

                .titleBar(R.id.rl_top)
                .init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_interation;
    }

    /**
     * Order matters: onLazyLoad fills isHost, liveStatus, fromType and the anchor fields that
     * setupBottomBar and the announcement check read next.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        UserInfoUtils.getInstance(activity).addListener(this);
        onLazyLoad();
        setupBottomBar();

        // Load notice
        if (liveStatus == Constants.LiveStatus.LIVING) {
            loadAnnouncement();
        }

    }

    /**
     * Copies the launch arguments into fields. With a non-null bundle, a missing int or long key
     * reads as 0 and a missing string as null, so "from" missing makes fromType 0, not
     * FROM_PLAYBACK, and the portrait bar is used.
     */
    @Override
    public void onLazyLoad() {
        Bundle args = getArguments();
        if (args != null) {
            fromType = args.getInt("from");
            isHost = args.getBoolean("is_host");
            liveId = args.getLong("live_id");
            liveTitle = args.getString("live_title");
            shareTitle = args.getString("share_title");
            coverImageUrl = args.getString("cover_img_url");
            shareUrl = args.getString("share_url");
            liveStatus = args.getInt("live_status");
            createTime = args.getLong("create_time");

            collectStatus = args.getInt("collect_status");

            // Only viewers read the anchor: "create_user" gives anchorInfo and anchorUserId, which
            // stays 0 if the object is absent, and the header becomes clickable and shows the
            // audience count.
            if (!isHost) {
                anchorInfo = (LiveDetailInfo.CreateUserBean) args.getSerializable("create_user");
                if (anchorInfo != null) {
                    anchorUserId = anchorInfo.getUserId();
                }

                ll_anchor_info.setOnClickListener(this);
                tv_view_count.setText(String.format(getString(R.string.viewer_count), args.getInt("audience")));

            }

            slideEnable = args.getBoolean("slide_enable", true);
        }
        slide.setSlideEnable(slideEnable);

        // Ticks are turned into handler messages and are not applied to views here. Once the
        // fragment is no longer added, the next tick stops the timer instead.
        voiceRecordHelper = new CountdownTimer();
        voiceRecordHelper.setTickListener(new CountdownTimer.TickListener() {
            @Override
            public void onTick(int secondsLeft) {
                if (isAdded()) {
                    Message msg = handler.obtainMessage();
                    msg.what = MSG_COUNT_DOWN;
                    msg.arg1 = secondsLeft;
                    handler.sendMessage(msg);
                } else {
                    voiceRecordHelper.stop();
                }
            }
        });

        loadUserInfo();
        // The wake lock keeps the screen bright during voice recording and is acquired only in
        // ACTION_DOWN.
        PowerManager pm = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "zqf");
        // The recorder gets the handler, so its volume levels come back as
        // AudioRecorder.MSG_VOLUME messages and its results are handled on the handler's thread.
        voiceRecorder = new AudioRecorder(handler);

        // Nine volume frames, indexed by the volume level in MSG_VOLUME.
        recordAnimRes = new int[]{
                R.mipmap.record_animate_01,
                R.mipmap.record_animate_02,
                R.mipmap.record_animate_03,
                R.mipmap.record_animate_04,
                R.mipmap.record_animate_05,
                R.mipmap.record_animate_06,
                R.mipmap.record_animate_07,
                R.mipmap.record_animate_08,
                R.mipmap.record_animate_09};

        // Countdown images, where index i is shown with i + 1 seconds left: for example, 9 seconds
        // left shows countDownRes[8] and 1 second left shows countDownRes[0].
        countDownRes = new int[]{
                R.mipmap.count_down_1,
                R.mipmap.count_down_2,
                R.mipmap.count_down_3,
                R.mipmap.count_down_4,
                R.mipmap.count_down_5,
                R.mipmap.count_down_6,
                R.mipmap.count_down_7,
                R.mipmap.count_down_8,
                R.mipmap.count_down_9};
        // Starts the clock for live rooms. The runnable reposts itself, so one post keeps it
        // running until it is removed.
        if (liveStatus == Constants.LiveStatus.LIVING) {
            handler.post(timerRunnable);
        }
        // Registered here and unregistered in onDestroy. The subscriber method is
        // onMessageEvent(GiftBean) near the end of the class.
        EventBus.getDefault().register(this);
    }

    /**
     * Formats the time since createTime as hh:mm:ss. For 3725 s: second = 3725 % 60 = 5, m = 62,
     * minute = 2, hour = 1, giving "01:02:05". A zero part prints "00", and 10 or more hours print
     * as is, such as "12:00:00".
     */
    private Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            long length = (System.currentTimeMillis() - createTime) / 1000;
            long second = length % 60;
            long m = length / 60;
            long minute = m % 60;
            long hour = m / 60;

            StringBuilder builder = new StringBuilder();
            if (hour >= 0) {
                if (hour < 10) {
                    if (hour == 0)
                        builder.append("00");
                    else
                        builder.append("0").append(hour);
                } else
                    builder.append(hour);
            }
            if (minute >= 0) {
                builder.append(":");
                if (minute < 10) {
                    if (minute == 0)
                        builder.append("00");
                    else
                        builder.append("0").append(minute);
                } else
                    builder.append(minute);
            }
            if (second >= 0) {
                builder.append(":");
                if (second < 10) {
                    if (second == 0)
                        builder.append("00");
                    else
                        builder.append("0").append(second);
                } else
                    builder.append(second);
            }
            if (timeText != null) {
                timeText.setText(builder);
            }

            // The runnable reschedules itself every second. Only removeCallbacks in onStop and
            // onDestroy, or onDestroyView clearing the handler, ends the chain.
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * userId comes from the global profile and stays at its old value, 0 at first, when there is
     * none. userInfo comes from UserInfoUtils and is what outgoing messages and gift balances
     * read. It is called again after login or a result for request 1003.
     */
    private void loadUserInfo() {
        profile = Global.getUser();
        if (profile != null) {
            userId = profile.getUserid();
        }

        userInfo = UserInfoUtils.getInstance(activity).getCurrentUser();
    }

    /**
     * Default "from" type, kept only when there are no arguments at all; onLazyLoad overwrites it
     * otherwise.
     */
    private int fromType = FROM_PLAYBACK;
    private int[] recordAnimRes;
    private int[] countDownRes;
    /**
     * The guide is chosen by the real screen orientation and only on first run: landscape for
     * everyone, portrait only for viewers. The bar layout is chosen by fromType instead. In the
     * landscape branch a missing stub returns at once, skipping the composer, gift panel and
     * listener setup below.
     */
    private void setupBottomBar() {
        int orientation = getActivity().getResources().getConfiguration().orientation;
        if (SpUtils.checkFirstRun(getContext())) {
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                showLandscapeGuide();
                playGuideAnimation(orientation);
            } else if (orientation == Configuration.ORIENTATION_PORTRAIT && !isHost) {
                showVerticalGuide();
                playGuideAnimation(orientation);
            }

        }
        slide.setOnClickListener(this);
        if (fromType == FROM_LANDSCAPE) {
            orientationMode = 2;
            ViewStub stub = (ViewStub) rootView.findViewById(R.id.vs_landscape_bottom_bar);
            if (stub == null) {
                return;
            }
            View view = stub.inflate();
            bottomBar = (RelativeLayout) view.findViewById(R.id.rl_bottom);
            timeText = (TextView) view.findViewById(R.id.tv_time);
            commentIcon = (ImageView) view.findViewById(R.id.iv_comment);
            switchCameraIcon = (ImageView) view.findViewById(R.id.iv_switch_camera);
            giftIcon = (ImageView) view.findViewById(R.id.iv_gift);
            menuIcon = (ImageView) view.findViewById(R.id.iv_menu);
            landscapeToggleIcon = (ImageView) view.findViewById(R.id.iv_landscape_to_portrait);

            commentIcon.setOnClickListener(this);
            switchCameraIcon.setOnClickListener(this);
            giftIcon.setOnClickListener(this);
            menuIcon.setOnClickListener(this);
            landscapeToggleIcon.setOnClickListener(this);
        } else {
            orientationMode = 1;

            View view = ((ViewStub) rootView.findViewById(R.id.vs_portrait_bottom_bar)).inflate();
            bottomBar = (RelativeLayout) view.findViewById(R.id.rl_bottom);
            timeText = (TextView) view.findViewById(R.id.tv_time);
            commentIcon = (ImageView) view.findViewById(R.id.iv_comment);
            switchCameraIcon = (ImageView) view.findViewById(R.id.iv_switch_camera);
            giftIcon = (ImageView) view.findViewById(R.id.iv_gift);
            menuIcon = (ImageView) view.findViewById(R.id.iv_menu);

            commentIcon.setOnClickListener(this);
            switchCameraIcon.setOnClickListener(this);
            giftIcon.setOnClickListener(this);
            menuIcon.setOnClickListener(this);
            updateBottomButtons();
        }
        // The dimmed comment root closes the composer when tapped, and the recording overlay gets
        // a listener so it takes clicks itself.
        mCommentRoot.setOnClickListener(this);
        mRecordingContainer.setOnClickListener(this);
        // In playback or landscape the video-apply icon gives way to the send button. Portrait
        // viewers in playback also get a fixed comment area of 209 by 182 dp with a 46 dp bottom
        // margin.
        if (liveStatus == Constants.LiveStatus.PLAYBACK || fromType == FROM_LANDSCAPE) {
            ivSendMultiplay.setVisibility(View.GONE);
            sendCommentBtn.setVisibility(View.VISIBLE);

            if (!isHost && fromType != FROM_LANDSCAPE) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        DisplayUtils2.dpToPxInt(209f),
                        DisplayUtils2.dpToPxInt(182f));
                layoutParams.setMargins(0, 0, 0, DisplayUtils2.dpToPxInt(46f));
                mSwipeLayout.setLayoutParams(layoutParams);
            }
        }
        // The live icon marks a live room; any other status shows the playback icon.
        if (liveStatus == Constants.LiveStatus.LIVING) {
            ivLiveStatus.setImageResource(R.mipmap.ic_live_room);
        } else {
            ivLiveStatus.setImageResource(R.mipmap.ic_live_room_playback);
        }
        // The filter stops input at 60 characters. sendTextMessage also rejects text over 160
        // UTF-8 bytes, which is the tighter limit for multibyte text.
        commentInputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_COMMENT_LENGTH)});
        commentInputView.addTextChangedListener(new CommentTextWatcher());
        sendCommentBtn.setOnClickListener(this);

        // Hosts never get the video-apply icon or the voice switch; they always send with the
        // button.
        if (isHost) {
            ivSendMultiplay.setVisibility(View.GONE);
            cbSendSound.setVisibility(View.GONE);
            sendCommentBtn.setVisibility(View.VISIBLE);
        }

        // The keyboard send action reuses the send button's click path. The action is reported as
        // handled even when a fast repeat is dropped, so the keyboard takes no default action.
        commentInputView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    if (!ClickUtil.isFastClick()) {
                        Logger.logDebug(TAG, "onEditorAction: ");
                        onClick(sendCommentBtn);
                    }
                    return true;
                }

                return false;
            }

        });

        // When the input gains focus in a LiveActivity, that activity's small window is hidden.
        // The comment_root click shows it again.
        commentInputView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (activity instanceof LiveActivity) {
                        ((LiveActivity) activity).hideSmallWindow();
                    }
                }
            }
        });

        cbAnonymous.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    anonymity = ANONYMITY_ON;
                } else {
                    anonymity = ANONYMITY_OFF;
                }
            }
        });


        // The video-apply icon and the record button both route here. Recording is driven by touch
        // events, not clicks.
        ivSendMultiplay.setOnClickListener(this);
        tvRecorder.setOnTouchListener(new VoiceRecordTouchListener());
        // Checking the voice switch shows the hold-to-record button and hides the keyboard;
        // unchecking hides the button again.
        cbSendSound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tvRecorder.setVisibility(View.VISIBLE);
                    tvRecorder.setText(getString(R.string.hold_to_recorder));
                    hideSoftInput(commentInputView);
                } else {
                    tvRecorder.setVisibility(View.GONE);
                }
            }
        });

        // The detector is created only when an activity is present.
        initSoundHelper(getActivity());

        setupCommentList();
        showAnchorInfo();

        // The gift panel comes from a ViewStub, which can be inflated once, so this setup runs
        // once per view. Closing the panel brings back the bar and the comment list.
        sendGiftView = (SendGiftView) mVsGift.inflate()
                .findViewById(R.id.send_gift_view);
        sendGiftView.setLiveId(liveId);
        sendGiftView.setVisibility(View.GONE);
        sendGiftView.setOnDismissListener(new SendGiftView.DismissListener() {
            @Override
            public void onDismiss() {
                bottomBar.setVisibility(View.VISIBLE);
                mListComment.setVisibility(View.VISIBLE);
            }
        });
        // The panel reports a request for a custom count to this fragment through
        // onRequestCustomCount.
        sendGiftView.setOnClickInputGiftCountListener(this);
        // This local view shares its name with the sendGiftView field. It is the inflated
        // custom-count layout, whose input and send button are kept in fields.
        View sendGiftView = mVsInputGiftCount.inflate();
        giftCountLayout = (RelativeLayout) sendGiftView.findViewById(R.id.rl_input_gift_count);
        giftCountInput = (EditText) sendGiftView.findViewById(R.id.et_input_gift_mount);
        sendGiftButton = (Button) sendGiftView.findViewById(R.id.btn_send_gift);

        sendGiftButton.setOnClickListener(this);
        giftCountLayout.setVisibility(View.GONE);
        // The send button is enabled only while the typed count parses to a number greater than 0.
        giftCountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int giftCount = NumberUtils.toInt(s.toString());
                if (giftCount > 0) {
                    sendGiftButton.setEnabled(true);
                } else {
                    sendGiftButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Send on the keyboard submits the count unless it is a fast repeat. Every editor action
        // is reported as handled, so no action falls through to the default.
        giftCountInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    if (!ClickUtil.isFastClick()) {
                        sendGiftCount(v);
                    }

                }
                return true;
            }
        });
    }

    /**
     * Picks bar icons for three cases: the host gets camera switch and share, with no gift icon; a
     * viewer whose userId equals anchorUserId gets share and a moved like bubble, 44 by 100 dp at
     * the bottom right with 68 and 32 dp margins; other viewers get gifts plus share while live,
     * or the menu otherwise.
     */
    private void updateBottomButtons() {
        if (isHost) {
            giftIcon.setVisibility(View.GONE);
            switchCameraIcon.setImageResource(R.mipmap.ic_switch_camera);
            menuIcon.setImageResource(R.mipmap.ic_live_share);
            Logger.logDebug(TAG, "mFrom == FROM_ROOM");
        } else {
            // Before login and without anchor info both ids are 0, so this branch is taken.
            // onActivityResult calls this method again after login, when userId has changed.
            if (userId == anchorUserId) {
                giftIcon.setVisibility(View.GONE);
                menuIcon.setImageResource(R.mipmap.ic_live_share);

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        DisplayUtils2.dpToPxInt(44f), DisplayUtils2.dpToPxInt(100f));
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.setMargins(0, 0, DisplayUtils2.dpToPxInt(68f), DisplayUtils2.dpToPxInt(32f));

                mBubbleView.setLayoutParams(layoutParams);
                Logger.logDebug(TAG, "mUid == mAnchorid");
            } else {
                giftIcon.setVisibility(View.VISIBLE);
                Logger.logDebug(TAG, "mUid == mAnchorid -- else");
                if (liveStatus == Constants.LiveStatus.LIVING) {
                    menuIcon.setImageResource(R.mipmap.ic_live_share);
                    Logger.logDebug(TAG, "mUid ==onstants.LiveStatus.LIVING");
                } else {
                    menuIcon.setImageResource(R.mipmap.ic_live_menu);
                    Logger.logDebug(TAG, "mUid ==ELSE");
                }
            }
            // For viewers the camera slot becomes the like button; onClick sends its clicks to
            // likeClickWith.
            switchCameraIcon.setImageResource(R.mipmap.ic_live_like);
        }
    }

    /**
     * Builds the two-page portrait guide inside fl_vertical_screen. MessageEvent(1) is posted when
     * the guide is added, and MessageEvent(0) when it is closed in onClick. The gift hint is
     * hidden for the host and for the anchor viewing their own room.
     */
    private void showVerticalGuide() {
        FrameLayout flGuide = (FrameLayout) rootView.findViewById(R.id.fl_vertical_screen);
        LinearLayout vertical_guide = (LinearLayout) LayoutInflater.from(getContext())
                .inflate(R.layout.activity_vertical_screen_guide, flGuide, false);
        verticalGuideCloseView = (ImageView) vertical_guide.findViewById(R.id.iv_guide_vertical_screen_close);
        verticalGestureView = (ImageView) vertical_guide.findViewById(R.id.iv_guide_vertical_screen_gesture);
        verticalGuideNextButton = (Button) vertical_guide.findViewById(R.id.btn_guide_vertical_screen_next);
        verticalGuideClearText = (TextView) vertical_guide.findViewById(R.id.tv_guide_vertical_screen_clear);
        verticalGuideLayout = (LinearLayout) vertical_guide.findViewById(R.id.guide_ll_screen_guide);
        verticalSendCommentText = (TextView) vertical_guide.findViewById(R.id.tv_guide_vertical_screen_next_sendcomment);
        verticalVideoChatText = (TextView) vertical_guide.findViewById(R.id.tv_guide_vertical_screen_next_videochat);
        verticalArrowsView = (ImageView) vertical_guide.findViewById(R.id.iv_guide_vertical_screen_arrows);
        verticalCommentIcon = (ImageView) vertical_guide.findViewById(R.id.iv_comment);
        verticalGiftIcon = (ImageView) vertical_guide.findViewById(R.id.iv_gift);

        verticalGuideCloseView.setOnClickListener(this);
        verticalGuideNextButton.setOnClickListener(this);

        // Without the container the guide views are still looked up but never shown, and no
        // MessageEvent(1) is posted.
        if (flGuide != null) {
            EventBus.getDefault().post(new MessageEvent(1));
            flGuide.addView(vertical_guide);
        }
        if (userId == anchorUserId) {
            verticalGiftIcon.setVisibility(View.GONE);
        }
        if (isHost) {
            verticalGiftIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the landscape guide inside fl_guide. Its close and next buttons are handled in
     * onClick with guideStepDone tracking the page.
     */
    private void showLandscapeGuide() {
        FrameLayout flGuide = (FrameLayout) rootView.findViewById(R.id.fl_guide);
        LinearLayout guide = (LinearLayout) LayoutInflater.from(getContext())
                .inflate(R.layout.activity_guide_fl, flGuide, false);

        gestureView = (ImageView) guide.findViewById(R.id.iv_gesture);
        guideCloseView = (ImageView) guide.findViewById(R.id.iv_guide_close);
        guideNextButton = (Button) guide.findViewById(R.id.btn_guide_next);
        guideText = (TextView) guide.findViewById(R.id.tv_guide);
        sendCommentGuideText = (TextView) guide.findViewById(R.id.tv_send_comment);
        nextVideoChatText = (TextView) guide.findViewById(R.id.tv_next_videochat);
        commentArrowsView = (ImageView) guide.findViewById(R.id.iv_comment_arrows);
        guideLayout = (LinearLayout) guide.findViewById(R.id.guide_ll);
        guideCommentIcon = (ImageView) guide.findViewById(R.id.iv_comment);

        guideCloseView.setOnClickListener(this);
        guideNextButton.setOnClickListener(this);

        flGuide.addView(guide);
        ivLiveStatus.setVisibility(View.VISIBLE);
    }

    /**
     * The gesture hand fades in over 1 s and slides right over 2 s, restarting twice for three
     * passes. At a density of 3 on a 1080 px wide screen, 130 dp is 390 px and 61 dp is 183 px, so
     * it moves from 540 - 390 + 20 = 170 to 540 - 183 + 195 = 552 px.
     */
    private void playGuideAnimation(int mode) {
        AnimationSet animationSet = new AnimationSet(false);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(1000);
        alphaAnimation.setFillAfter(true);
        animationSet.addAnimation(alphaAnimation);

        int screenWidth = DisplayUtils.getScreenWidth(getContext());
        int viewWidth = DisplayUtils2.dpToPxInt(130f);
        int left = DisplayUtils2.dpToPxInt(61f);
        if (mode == Configuration.ORIENTATION_LANDSCAPE) {
            TranslateAnimation translateAnimation = new TranslateAnimation(screenWidth / 2 - viewWidth + 20, screenWidth / 2 - left + viewWidth / 2, 0, 0);
            translateAnimation.setDuration(2000);
            translateAnimation.setRepeatCount(2);
            translateAnimation.setRepeatMode(Animation.RESTART);
            animationSet.setFillAfter(true);
            animationSet.addAnimation(translateAnimation);
            gestureView.startAnimation(animationSet);
        } else if (mode == Configuration.ORIENTATION_PORTRAIT) {
            TranslateAnimation translateAnimation = new TranslateAnimation(screenWidth / 2 - viewWidth + 20, screenWidth / 2 - left + viewWidth / 2, 0, 0);
            translateAnimation.setDuration(2000);
            translateAnimation.setRepeatCount(2);
            translateAnimation.setRepeatMode(Animation.RESTART);
            animationSet.setFillAfter(true);
            animationSet.addAnimation(translateAnimation);
            verticalGestureView.startAnimation(animationSet);
        }

        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /*Display anchor's photos, nickname and job info. */
    @BindView(R.id.tv_nickname)
    TextView tv_nickname;
    @BindView(R.id.tv_job)
    TextView tv_job;
    @BindView(R.id.iv_header)
    CircleImageView ivHeader;
    @BindView(R.id.tv_view_count)
    TextView tv_view_count;
    @BindView(R.id.iv_live_status)
    ImageView ivLiveStatus;

    /**
     * Viewers see the anchor from the arguments, and the host sees the logged-in user. An auth
     * status of 2 adds the badge, a light text color and the job line; otherwise the job view
     * keeps its layout state.
     */
    private void showAnchorInfo() {
        if (!isHost) {
            if (anchorInfo != null) {
                ImageUtils.displayAvatarFallback(ivHeader, anchorInfo.getUserImg());
                tv_nickname.setText(anchorInfo.getNickName());
                if (anchorInfo.getIsAuth() == 2) {
                    tv_nickname.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.v, 0);
                    tv_nickname.setCompoundDrawablePadding(DisplayUtils2.dpToPxInt(4f));
                    tv_nickname.setTextColor(ContextCompat.getColor(activity, R.color.white_bg_text));
                    setJobText(anchorInfo.getPosition());
                }

            }
        } else {
            if (UserInfoUtils.getInstance(activity).isLoggedIn()) {
                showUserInfo(UserInfoUtils.getInstance(activity).getCurrentUser());
            }
        }
    }

    /**
     * Same header display as the anchor path but for the current user, without the extra badge
     * padding. A null user leaves the header unchanged.
     */
    private void showUserInfo(UserInfoBean user) {
        if (user != null) {
            ImageUtils.displayAvatarFallback(ivHeader, user.getAvatar());
            tv_nickname.setText(user.getNickname());

            if (user.getIsauth() == 2) {

                tv_nickname.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.v, 0);
                tv_nickname.setTextColor(getResources().getColor(R.color.white_bg_text));

                setJobText(user.getPosition());
            }
        }
    }

    /**
     * An empty or null job hides the line, so it takes no space.
     */
    private void setJobText(String job) {
        if (TextUtils.isEmpty(job)) {
            tv_job.setVisibility(View.GONE);
        } else {
            tv_job.setVisibility(View.VISIBLE);
            tv_job.setText(job);
        }
    }

    /**
     * The adapter shares the comments list and this click listener, so rows reach onClick as
     * tv_comment, tv_nickname and ll_length. Pulling down loads older history through onRefresh;
     * loading more at the bottom is disabled.
     */
    private void setupCommentList() {
        commentAdapter = new LiveCommentAdapter(getActivity(), comments, this);
        mListComment.setAdapter(commentAdapter);
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setRefreshEnabled(true);
        mSwipeLayout.setLoadMoreEnabled(false);

        mSwipeLayout.setDragRatio(100f);

        mListComment.setOnScrollListener(scrollListener);
    }

    /**
     * While the list moves it is kept fully opaque and any pending fade is cancelled. When it
     * stops, a fade is scheduled for 5 s later. Only a finger drag clears the auto-follow flag; a
     * fling does not.
     */
    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                handler.sendEmptyMessageDelayed(MSG_FADE_LIST, MESSAGE_DELAY_MS);
            } else {
                handler.removeMessages(MSG_FADE_LIST);
                mListComment.setAlpha(1f);
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    isUpdatePosition = false;
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }
    };

    /**
     * Single dispatcher for bar icons, guide buttons, comment rows, the composer and menu items.
     * The ids iv_share, iv_doc and iv_collect are not set up in this class, so their clicks come
     * from views that others register this fragment on.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_guide_close:
                guideLayout.setVisibility(View.GONE);
                commentIcon.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_guide_next:
                if (!guideStepDone) {
                    gestureView.clearAnimation();
                    guideText.setVisibility(View.GONE);
                    commentArrowsView.setVisibility(View.VISIBLE);
                    nextVideoChatText.setVisibility(View.VISIBLE);
                    sendCommentGuideText.setVisibility(View.VISIBLE);
                    gestureView.setVisibility(View.GONE);
                    guideNextButton.setText("我知道了");
                    commentIcon.setVisibility(View.INVISIBLE);
                    guideCommentIcon.setVisibility(View.VISIBLE);
                    guideStepDone = true;
                } else {
                    guideLayout.setVisibility(View.GONE);
                    ivLiveStatus.setVisibility(View.VISIBLE);
                    guideCommentIcon.setVisibility(View.GONE);
                    commentIcon.setVisibility(View.VISIBLE);
                }
                break;
            // Opening the composer needs a login; it hides the bar and shows the dimmed comment
            // root.
            case R.id.iv_comment:
                if (!UserInfoUtils.getInstance(activity).isLoggedIn()) {
                    LoginActivity.start(this);
                } else {
                    bottomBar.setVisibility(View.INVISIBLE);
                    mCommentRoot.setVisibility(View.VISIBLE);
                }
                break;

            // One icon with two roles: the host switches camera, a logged-in viewer sends a like.
            case R.id.iv_switch_camera:
                if (isHost) {
                    switchCamera(v);
                } else {
                    if (!UserInfoUtils.getInstance(activity).isLoggedIn()) {
                        LoginActivity.start(this);
                    } else {
                        likeClickWith(v);
                    }
                }
                break;
            // Shows the gift panel over the hidden bar and list and seeds coinBalance from the
            // cached user's assets. Without a user or asset object the panel keeps its previous
            // coin value.
            case R.id.iv_gift:
                if (!UserInfoUtils.getInstance(activity).isLoggedIn()) {
                    LoginActivity.start(this);
                } else {
                    sendGiftView.setVisibility(View.VISIBLE);
                    mListComment.setVisibility(View.INVISIBLE);
                    bottomBar.setVisibility(View.INVISIBLE);
                    if (userInfo != null) {
                        UserInfoBean.AssetVo assetVo = userInfo.getAssetVo();
                        if (assetVo != null) {
                            coinBalance = assetVo.getCoin();
                            sendGiftView.setCoin(assetVo.getCoin());
                        }
                    }
                }
                break;
            // Share opens directly when not in landscape and the user is the host or the room is
            // not a playback. For example, a viewer in portrait playback or anyone in landscape
            // gets the menu popup instead.
            case R.id.iv_menu:
                if (fromType != FROM_LANDSCAPE && (isHost || liveStatus != Constants.LiveStatus.PLAYBACK)) {
                    share();
                } else {
                    showMorePop(v);
                }
                break;
            case R.id.iv_landscape_to_portrait:
                close();
                break;
            // Comment rows tag these views with their position in comments, which showUserPop uses
            // as an index.
            case R.id.tv_comment:
            case R.id.tv_nickname:
                showUserPop(v, (int) v.getTag());
                break;
            case R.id.iv_guide_vertical_screen_close:
                verticalGuideLayout.setVisibility(View.GONE);
                EventBus.getDefault().post(new MessageEvent(0));
                ivLiveStatus.setVisibility(View.VISIBLE);
                commentIcon.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_guide_vertical_screen_next:
                if (!verticalGuideStepDone) {
                    verticalGestureView.clearAnimation();
                    verticalGestureView.setVisibility(View.GONE);
                    verticalGuideClearText.setVisibility(View.GONE);
                    verticalSendCommentText.setVisibility(View.VISIBLE);
                    verticalVideoChatText.setVisibility(View.VISIBLE);
                    verticalArrowsView.setVisibility(View.VISIBLE);
                    verticalGuideNextButton.setText("我知道了");

                    commentIcon.setVisibility(View.INVISIBLE);
                    verticalCommentIcon.setVisibility(View.VISIBLE);
                    verticalGuideStepDone = true;
                } else {
                    verticalGuideLayout.setVisibility(View.GONE);
                    verticalCommentIcon.setVisibility(View.GONE);
                    ivLiveStatus.setVisibility(View.INVISIBLE);
                    commentIcon.setVisibility(View.VISIBLE);
                    EventBus.getDefault().post(new MessageEvent(0));
                    ivLiveStatus.setVisibility(View.VISIBLE);
                }
                break;
            // A voice comment row. The row is disabled until playback starts or the download
            // fails, so repeated taps do not start parallel downloads. Tapping the playing row
            // stops it, tapping it when idle plays it again, and tapping another row stops the
            // current clip and plays the new one.
            case R.id.ll_length:
                v.setEnabled(false);
                CommentMsg commentMsg = (CommentMsg) v.getTag();
                if (commentMsg != null) {
                    ImageView tappedVoiceView = (ImageView) v.findViewById(R.id.iv_voice_anim);
                    if (voiceAnimView == tappedVoiceView) {
                        voiceAnimView = tappedVoiceView;
                        if (voicePlayer != null && voicePlayer.isPlaying()) {
                            voicePlayer.stop();
                            if (voiceAnimView != null) {
                                stopVoiceAnimation();
                            }
                            v.setEnabled(true);
                        } else {
                            playVoiceComment(commentMsg, v);
                        }
                    } else {
                        if (voicePlayer != null && voicePlayer.isPlaying()) {
                            voicePlayer.stop();
                            if (voiceAnimView != null) {
                                stopVoiceAnimation();
                            }
                        }
                        voiceAnimView = tappedVoiceView;
                        playVoiceComment(commentMsg, v);
                    }
                }
                break;
            // A tap on the background first closes an open custom count panel; otherwise a
            // PlayActivity host enters full screen.
            case R.id.slide:
                Logger.logDebug(TAG, "slide");
                if (isInputtingGiftCount) {
                    giftCountLayout.setVisibility(View.GONE);
                    mListComment.setVisibility(View.VISIBLE);
                    bottomBar.setVisibility(View.VISIBLE);
                    isInputtingGiftCount = false;
                    hideSoftInput(giftCountInput);
                } else {
                    if (activity instanceof PlayActivity) {
                        ((PlayActivity) activity).enterFullScreen();
                    }
                }
                break;
            case R.id.ll_anchor_info:
                if (fromType != FROM_LANDSCAPE) {
                    if (!UserInfoUtils.getInstance(activity).isLoggedIn()) {
                        LoginActivity.start(this);
                    } else {
                        showAnchorPop();
                    }
                }
                break;
            // Closing the composer: the root hides and the keyboard is dismissed now, but the bar
            // returns 200 ms later through MSG_SHOW_ROOM. A LiveActivity host shows its small
            // window again.
            case R.id.comment_root:
                handler.sendEmptyMessageDelayed(MSG_SHOW_ROOM, 200);
                mCommentRoot.setVisibility(View.GONE);

                hideSoftInput(commentInputView);
                if (activity instanceof LiveActivity) {
                    ((LiveActivity) activity).showSmallWindow();
                }

                break;
            case R.id.iv_send_multiplay:
                hideSoftInput(commentInputView);
                if (activity instanceof LiveActivity) {
                    ((LiveActivity) getActivity()).showVideoApplyDialog();
                }
                break;
            case R.id.live_room_send_comment_btn:
                sendComment();
                break;
            case R.id.btn_send_gift:
                sendGiftCount(v);
                break;
            case R.id.iv_share:
                share();
                break;
            case R.id.iv_doc:
                if (morePop != null) {
                    morePop.dismiss();
                }
                if (liveListener != null) {
                    liveListener.onShowDocument();
                }
                break;
            case R.id.iv_collect:
                onCollectClick(v);
                break;
            default:
                break;
        }
    }

    private void showGuideTooltip() {
        guideTooltip = GuideTooltip.Builder
                .with(getContext())
                .attachTo(commentIcon)
                .pointTo(commentArrowsView)
                .position(GuideTooltip.Position.RIGHT_TOP)
                .shape(GuideTooltip.Shape.CIRCULAR)
                .color(ContextCompat.getColor(getContext(), R.color.shadow))
                .listener(new GuideTooltip.OnClickListener() {
                    @Override
                    public void onClick() {
                        guideTooltip.dismiss();
                    }
                }).build();
    }

    /**
     * Callers must check that voiceAnimView is not null. Nothing changes unless the background is
     * an AnimationDrawable, that is, unless playback set the animation.
     */
    private void stopVoiceAnimation() {
        if (voiceAnimView.getBackground() != null && voiceAnimView.getBackground() instanceof AnimationDrawable) {
            AnimationDrawable voiceAnimation = (AnimationDrawable) voiceAnimView.getBackground();
            voiceAnimation.stop();
            voiceAnimView.setImageResource(R.mipmap.live_voice_defaut_fullscreen);
            voiceAnimView.clearAnimation();
        }
    }

    /**
     * Handler message codes; the comment and fade codes are sent from onMessageResult, the scroll
     * listener, loadComments and loadAnnouncement.
     */
    public static final int MSG_COUNT_DOWN = 1001;
    public static final int MSG_SCROLL_TO_LAST = 1002;
    public static final int MSG_FADE_LIST = 1003;
    private static final int MSG_UPDATE_COMMENTS = 1004;
    private static final int MSG_SHOW_ROOM = 1005;

    /**
     * Also the point at which CommentTextWatcher shows the over-limit toast.
     */
    public static final int MAX_COMMENT_LENGTH = 60;
    public static final int ANONYMITY_OFF = 0;
    public static final int ANONYMITY_ON = 1;
    public static final int TYPE_VOICE = 2;
    /**
     * One handler for countdown ticks, list updates and fades, recorder volume, player completion
     * and the runnables. It uses the looper of the thread that constructs the fragment, and it
     * reports every message as handled.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Ticks above 9 seconds do nothing. From 9 down, the countdown image replaces the
                // mic and the too-long hint shows. At 0 the overlay resets and the clip is stopped
                // and sent, with voiceAutoSent set so the coming ACTION_UP does not send it again.
                case MSG_COUNT_DOWN:
                    final int secondsLeft = msg.arg1;
                    if (secondsLeft <= 9) {
                        iv_count_down.setVisibility(View.VISIBLE);
                        micImage.setVisibility(View.GONE);
                        voiceTooLong = true;
                        mRecordingHint.setText(getString(R.string.voice_recorder_too_long));
                        if (secondsLeft == 9) {
                            iv_count_down.setImageResource(countDownRes[8]);
                        } else if (secondsLeft == 8) {
                            iv_count_down.setImageResource(countDownRes[7]);
                        } else if (secondsLeft == 7) {
                            iv_count_down.setImageResource(countDownRes[6]);
                        } else if (secondsLeft == 6) {
                            iv_count_down.setImageResource(countDownRes[5]);
                        } else if (secondsLeft == 5) {
                            iv_count_down.setImageResource(countDownRes[4]);
                        } else if (secondsLeft == 4) {
                            iv_count_down.setImageResource(countDownRes[3]);
                        } else if (secondsLeft == 3) {
                            iv_count_down.setImageResource(countDownRes[2]);
                        } else if (secondsLeft == 2) {
                            iv_count_down.setImageResource(countDownRes[1]);
                        } else if (secondsLeft == 1) {
                            iv_count_down.setImageResource(countDownRes[0]);
                        } else if (secondsLeft == 0) {
                            iv_count_down.setVisibility(View.GONE);
                            micImage.setVisibility(View.VISIBLE);
                            voiceTooLong = false;
                            tvRecorder.setText(R.string.hold_to_recorder);
                            tvRecorder.setBackgroundResource(R.drawable.send_sound_normal);
                            mic_image_back.setVisibility(View.GONE);
                            mRecordingContainer.setVisibility(View.GONE);

                            voiceAutoSent = true;
                            startVoiceRecord();
                        }
                    }
                    break;
                // Jumps to the last row without animation. It is not sent within this class.
                case MSG_SCROLL_TO_LAST:
                    mListComment.setSelection(comments.size() - 1);
                    break;
                case MSG_FADE_LIST:
                    mListComment.setAlpha(0.3f);
                    break;
                // The check runs before the new rows are added. For example, with 20 rows and last
                // visible position 19, 19 + 1 equals 20, so the list follows the new rows. The
                // flag stays set until a touch scroll clears it.
                case MSG_UPDATE_COMMENTS:
                    if (commentAdapter != null) {
                        if (mListComment.getLastVisiblePosition() + 1 == commentAdapter.getCount()) {
                            isUpdatePosition = true;
                        }

                        Logger.logDebug(TAG, "dealMsg: getLastVisiblePosition" + mListComment.getLastVisiblePosition());
                        Logger.logDebug(TAG, "dealMsg: getCount" + commentAdapter.getCount());
                        List<CommentMsg> commentMsgList = (List<CommentMsg>) msg.obj;
                        comments.addAll(commentMsgList);
                        commentAdapter.notifyDataSetChanged();
                        Logger.logDebug(TAG, "dealMsg: isUpdatePosition " + isUpdatePosition);
                        if (isUpdatePosition) {
                            mListComment.smoothScrollToPosition(comments.size() - 1);
                        }
                    }
                    break;
                case MSG_SHOW_ROOM:
                    bottomBar.setVisibility(View.VISIBLE);
                    break;
                case AudioRecorder.MSG_VOLUME:
                    if (!voiceTooShort) {
                        // arg1 is capped to the nine recordAnimRes frames, so arg1 13 gives
                        // index 8, record_animate_09. This is skipped after a too-short
                        // result so the error image set in startVoiceRecord stays visible.
                        micImage.setImageResource(recordAnimRes[Math.min(msg.arg1, 8)]);
                    }
                    break;
                // AudioPlayer was given this handler in playVoiceComment, so the end of a clip
                // arrives here and resets the row icon.
                case Constants.PLAYER_COMPLETION:
                    // stop the voice playing animation
                    if (voiceAnimView != null
                            && voiceAnimView.getBackground() instanceof AnimationDrawable) {
                        AnimationDrawable voiceAnimation = ((AnimationDrawable) voiceAnimView.getBackground());
                        voiceAnimation.stop();
                        voiceAnimView.setImageResource(R.mipmap.live_voice_defaut_fullscreen);
                        voiceAnimView.clearAnimation();
                    }
                    break;
                default:
                    break;
            }

            return true;
        }
    });

    /**
     * A custom count is sent as a gift whose price is the count. For example, 50 against a balance
     * of 30 opens the payment prompt and sends nothing. Counts of 0 or less are ignored.
     */
    private void sendGiftCount(View v) {
        String giftCountStr = giftCountInput.getText().toString();
        int giftCount = NumberUtils.toInt(giftCountStr);
        if (giftCount > 0) {
            if (UserInfoUtils.getInstance(activity).getCurrentUser().getAssetVo().getCoin() < giftCount) {
                showGiftPaymentPrompt(false);
            } else {
                GiftBean giftBean = new GiftBean();
                giftBean.setGiftPrice(giftCount);
                sendGift(giftBean);
            }
        }
    }

    /**
     * The comment content is the remote clip URL. It is downloaded first, then played from the
     * local path UploadUtil gives for that URL. The player is created once and reused, and the
     * row's view changes run through runOnUiThread.
     */
    private void playVoiceComment(CommentMsg commentMsg, View v) {
        final String url = commentMsg.getContent();
        UploadUtil.downLoadRecord(url, new DownloadListener() {
            @Override
            public void onAdded(DownloadTask downloadTask) {

            }

            @Override
            public void onStart(DownloadTask downloadTask) {

            }

            @Override
            public void onProgress(DownloadTask downloadTask) {

            }

            @Override
            public void onCancel(DownloadTask downloadTask) {

            }

            @Override
            public void onComplete(DownloadTask downloadTask) {
                if (voicePlayer == null) {
                    voicePlayer = new AudioPlayer();
                }
                voicePlayer.play(UploadUtil.getLocalRecordPath(url), handler);
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        v.setEnabled(true);
                        voiceAnimView.setBackgroundResource(R.drawable.live_voice_fullscreen_anim);
                        AnimationDrawable voiceAnimation = (AnimationDrawable) voiceAnimView.getBackground();
                        voiceAnimation.start();
                        voiceAnimView.setImageResource(0);
                    }
                });
            }

            @Override
            public void onError(DownloadTask downloadTask, int error) {
                // On failure only the row is re-enabled; no message is shown.
                v.setEnabled(true);
            }
        });
    }

    /**
     * Created on first use and reused for later comment rows.
     */
    private UserPop userPop;

    /**
     * The position indexes comments, so the list must not have changed since the row was bound.
     * Without a login, the login screen opens instead. For the host the popup is made
     * non-cancelable after it is shown.
     */
    private void showUserPop(View v, int position) {
        if (!UserInfoUtils.getInstance(activity).isLoggedIn()) {
            UserInfoUtils.openLogin(activity);
        } else {
            if (userPop == null) {
                userPop = new UserPop(activity);
            }
            userPop.show(v, comments.get(position).getUserId(), false);
            if (isHost) {
                userPop.setCancelable(false);
            }

        }

    }

    /**
     * Going back from landscape is delegated to the activity's back handling.
     */
    private void close() {
        activity.onBackPressed();
    }


    /**
     * The menu popup is dropped as well as dismissed, so the next showMorePop builds a new one
     * with the current collectStatus.
     */
    private void share() {
        if (morePop != null) {
            morePop.dismiss();
            morePop = null;
        }

        if (!UserInfoUtils.getInstance(activity).isLoggedIn()) {
            LoginActivity.start(this);
        } else {
            doShare();
        }

    }

    /**
     * The share callback is registered on DialogUtils and cleared in onDestroy. The share count is
     * reported for every platform except MORE, and only while the fragment is still added.
     */
    private void doShare() {
        Logger.logVerbose(TAG, "share: " + coverImageUrl);
        Logger.logVerbose(TAG, "share: shareUrl" + shareUrl);
        shareDialog = DialogUtils.showDialog(activity,
                getString(R.string.share_title), shareTitle,
                coverImageUrl, shareUrl, false, liveId, anchorUserId, liveTitle);

        DialogUtils.setCallback(new UmengUtils.ShareCallback() {
            @Override
            public void onShareStart(SHARE_MEDIA shareMedia) {

            }

            @Override
            public void onShareSuccess(SHARE_MEDIA shareMedia) {
                if (isAdded()) {
                    Logger.logDebug(TAG, getString(R.string.share_success));

                    if (shareMedia != SHARE_MEDIA.MORE) {
                        LiveApi.updateShareCount(liveId);
                    }

                    if (shareMedia == SHARE_MEDIA.SINA && activity instanceof PlayActivity) {
                    }

                }
            }

            @Override
            public void onShareError(SHARE_MEDIA shareMedia) {
                Logger.logDebug(TAG, getString(R.string.share_failed));
            }

            @Override
            public void onShareCancel(SHARE_MEDIA shareMedia) {
                Logger.logDebug(TAG, getString(R.string.share_canceled));
            }
        });

    }

    /**
     * The popup is reused once built and drawn above its anchor, lifted by 170 dp, or 204 dp in
     * landscape.
     */
    private void showMorePop(View anchor) {
        if (morePop == null) {
            morePop = new LiveMenuPop(activity, orientationMode, collectStatus, this);
        }
        int yOff = DisplayUtils2.dpToPxInt(170f);
        if (orientationMode == 2) {
            yOff = DisplayUtils2.dpToPxInt(204f);
        }
        morePop.showAsDropDown(anchor, 0, -yOff);

    }

    //collect status passed in when entering the live
    private int collectStatus;

    /**
     * Toggles the collect state: a logged-in user with collectStatus YES cancels, any other value
     * collects.
     */
    private void onCollectClick(View v) {
        if (!UserInfoUtils.getInstance(activity).isLoggedIn()) {
            LoginActivity.start(this);
        } else {
            if (collectStatus == Constants.CollectStatus.YES) {
                cancelCollectLive(v);
            } else {
                collectLive(v);
            }

        }
    }

    /*collect live*/
    private void collectLive(View v) {
        // The tapped view stays disabled until the request ends in any callback. Only success
        // changes collectStatus, notifies liveListener and updates an open menu.
        v.setEnabled(false);
        LiveApi.collectLive(liveId, new RespCallback<Object>() {

            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.logDebug(TAG, "collectLive error-->" + e.getMessage());
                v.setEnabled(true);
                ToastUtils.showShort(activity, getString(R.string.collect_failed));
            }

            @Override
            public void onServerError(int code, String msg, Object errorData, int id) {
                Logger.logDebug(TAG, "collectLive server error-->" + msg);
                v.setEnabled(true);
                ToastUtils.showShort(activity, getString(R.string.collect_failed));
            }

            @Override
            public void onSuccess(@Nullable Object response) {
                Logger.logDebug(TAG, "collectLive success! ");
                v.setEnabled(true);
                ToastUtils.showShort(activity, getString(R.string.collect_success));
                collectStatus = Constants.CollectStatus.YES;
                if (liveListener != null) {
                    liveListener.onCollected();
                }
                if (morePop != null && morePop.isShowing()) {
                    morePop.setCollected(collectStatus);
                }
            }


        });
    }

    /*cancel collect live*/
    private void cancelCollectLive(View v) {
        // Mirror of collectLive: disabled during the request, and on success the status becomes NO
        // and liveListener is notified.
        v.setEnabled(false);
        LiveApi.cancelCollectLive(liveId, new RespCallback<Object>() {

            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.logDebug(TAG, "collectLive error-->" + e.getMessage());
                v.setEnabled(true);
                ToastUtils.showShort(activity, getString(R.string.cancel_collect_failed));
            }

            @Override
            public void onServerError(int code, String msg, Object errorData, int id) {
                Logger.logDebug(TAG, "collectLive server error-->" + msg);
                v.setEnabled(true);
                ToastUtils.showShort(activity, getString(R.string.cancel_collect_failed));
            }

            @Override
            public void onSuccess(@Nullable Object response) {
                Logger.logDebug(TAG, "collectLive success! ");
                v.setEnabled(true);
                ToastUtils.showShort(activity, getString(R.string.cancel_collect_success));
                collectStatus = Constants.CollectStatus.NO;
                if (liveListener != null) {
                    liveListener.onCollectCanceled();
                }
                if (morePop != null && morePop.isShowing()) {
                    morePop.setCollected(collectStatus);
                }
            }


        });

    }

    /**
     * Popup for the anchor's profile, created on first use and anchored to the header.
     */
    UserPop anchorPop;

    private void showAnchorPop() {
        if (anchorPop == null) {
            anchorPop = new UserPop(activity);
        }
        anchorPop.show(ll_anchor_info, anchorUserId, false);
    }

    /**
     * Alternates between camera 0 and 1: from 0 it enables 1, from 1 it enables 0.
     */
    private void switchCamera(View v) {
        ILiveRoomManager.getInstance().enableCamera(1 - ILiveRoomManager.getInstance()
                .getCurCameraId(), true);
    }

    private int likeCount;
    private Runnable likeRunnable;

    //Like
    private void likeClickWith(View v) {
        // Each tap adds one bubble at once but the network send is debounced: the pending send is
        // removed and posted again 1.5 s later, so taps closer together than that end in one like
        // message after the last tap.
        likeCount++;
        showLikeBubble(1);

        if (likeRunnable == null) {
            likeRunnable = new Runnable() {
                @Override
                public void run() {
                    sendLikeMessage();
                }
            };
        }
        handler.removeCallbacks(likeRunnable);

        // Once likeCount passes 100, each tap posts the send with no delay.
        if (likeCount > BURST_THRESHOLD) {
            handler.post(likeRunnable);
        } else {
            handler.postDelayed(likeRunnable, 1500);
        }
    }

    private void showLikeBubble(int count) {
        if (mBubbleView != null) {
            mBubbleView.showBubbles(count);
        }
    }

    /**
     * Entry point for a batch of incoming IM results, ignored when the fragment is not added. New
     * comments make the list opaque, and if the previous batch came more than 5 s ago a fade is
     * queued; otherwise pending fades are removed. A fade 5 s out is queued in both cases.
     */
    public void onMessageResult(LMsgResult lMsgResult) {
        if (isAdded()) {
            //set comments
            if (lMsgResult.commentMsgList != null && lMsgResult.commentMsgList.size() > 0) {
                mListComment.setAlpha(1f);
                long currentTime = System.currentTimeMillis();
                if (currentTime - lastMessageTime > MESSAGE_DELAY_MS) {
                    handler.sendEmptyMessageDelayed(MSG_FADE_LIST, MESSAGE_DELAY_MS);
                } else {
                    handler.removeMessages(MSG_FADE_LIST);
                }
                lastMessageTime = currentTime;

                // Comments are appended through the handler, not directly, so the list change
                // happens in MSG_UPDATE_COMMENTS together with the auto-follow check.
                Message message = handler.obtainMessage();
                message.what = MSG_UPDATE_COMMENTS;
                message.obj = lMsgResult.commentMsgList;
                handler.sendMessage(message);

                handler.sendEmptyMessageDelayed(MSG_FADE_LIST, MESSAGE_DELAY_MS);
            }

            //Update dynamic room
            if (lMsgResult.dynamicRoomInfo != null) {
                // The audience count comes from the room info in the same batch when present.
                tv_view_count.setText(String.format(getString(R.string.viewer_count), lMsgResult.dynamicRoomInfo.getAudience()));
            }

            //Show received gifts
            if (lMsgResult.giftMsgList != null) {
                showGiftMessages(lMsgResult.giftMsgList);
            }


        }
    }

    @Override
    public void onUserUpdated(long userId) {

    }

    /**
     * Set while the announcement sits in comments, so loadComments can remove it before reading
     * the paging cursor.
     */
    private boolean hasAnnouncement = false;
    private CommentMsg announcementMsg;
    /**
     * Paging cursor for history requests. It is 0 until the list holds a real comment, and
     * otherwise the createtime of comments.get(0).
     */
    private long lastCommentTime = 0;

    private void loadComments() {
        if (hasAnnouncement) {
            // The announcement entry is dropped so that comments.get(0) below is a real
            // comment. Its createtime is then the paging cursor, sent with a page size of 10. If
            // the list is empty, the previous cursor is kept, which is 0 on the first load.
            comments.remove(announcementMsg);
            commentAdapter.notifyDataSetChanged();
            hasAnnouncement = false;
        }

        if (comments.size() > 0) {
            lastCommentTime = comments.get(0).getCreatetime();
        }
        // Asks for 10 comments before the cursor. Every result ends the refresh spinner. An empty
        // list or a failure adds nothing.
        LiveApi.getLiveComments(liveId, lastCommentTime, 10, new RespCallback<CommentListBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.logDebug(TAG, "getLiveComments error: " + e.getMessage());
                mSwipeLayout.setRefreshing(false);
            }

            @Override
            public void onServerError(int code, String msg, CommentListBean commentListBean, int id) {
                Logger.logDebug(TAG, "getLiveComments server error code: " + code + " message: " + msg);
                mSwipeLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(@Nullable CommentListBean response) {
                if (response != null && response.getList() != null && response.getList().size() != 0) {
                    List<CommentMsg> pageComments = response.getList();
                    Logger.logDebug(TAG, "getLiveComments success! ");
                    // Rows are added only while the spinner is active. The page is reversed before
                    // insertion at index 0: a page [a, b, c] becomes c, b, a ahead of the rows
                    // already shown.
                    if (mSwipeLayout.isRefreshing()) {
                        mSwipeLayout.setRefreshing(false);
                        if (pageComments.size() > 0) {
                            Collections.reverse(pageComments);
                            comments.addAll(0, pageComments);
                            commentAdapter.notifyDataSetChanged();
                            handler.sendEmptyMessageDelayed(MSG_FADE_LIST, MESSAGE_DELAY_MS);
                        }
                    }
                } else {
                    if (mSwipeLayout.isRefreshing()) {
                        mSwipeLayout.setRefreshing(false);
                    }
                }

            }
        });
    }

    //Refresh message
    @Override
    public void onRefresh() {
        // Pull-to-refresh on the list loads an older page of history.
        loadComments();
    }

    /**
     * Swaps the gift panel for the custom count input with the bar hidden, clears the old count
     * and opens the keyboard. isInputtingGiftCount lets a background tap close it again.
     */
    @Override
    public void onRequestCustomCount(GiftBean gift) {
        sendGiftView.setVisibility(View.GONE);
        bottomBar.setVisibility(View.GONE);
        giftCountLayout.setVisibility(View.VISIBLE);
        giftCountInput.setText("");
        giftCountInput.requestFocus();
        isInputtingGiftCount = true;
        showSoftInput(giftCountInput);
    }

    @Override
    public void onSendGift(GiftBean gift) {
        // Gifts from the panel go through the same balance check as custom counts in sendGift.
        sendGift(gift);
    }

    /**
     * Deducts the gift price from the cached balance, updates the panel and saves the user. This
     * needs userInfo and its asset object to be present.
     */
    @Override
    public void showGift(GiftBean bean) {
        coinBalance -= bean.getGiftPrice();
        userInfo.getAssetVo().setCoin(coinBalance);
        sendGiftView.setCoin(coinBalance);
        UserInfoUtils.getInstance(activity).saveCurrentUser(userInfo);
        hideKeyboard();
    }

    /**
     * Adds one received or sent gift to the animated gift display when the view exists.
     */
    @Override
    public void showGiftMsg(GiftMsg giftMsg) {
        if (mDisplayGiftView != null) {
            mDisplayGiftView.addGift(giftMsg);
        }
    }

    /**
     * Asks the host activity to show its coin or payment prompt. The flag is passed through;
     * callers here always pass false.
     */
    public void showGiftPaymentPrompt(boolean enough) {

        if (activity instanceof LiveActivity) {
            ((LiveActivity) activity).showCoinDialogWithGift(enough, true);
        }
        if (activity instanceof PlayActivity) {
            ((PlayActivity) activity).showPaymentPrompt(enough, true);
        }
    }

    /*message sender feedback handler*/
    @Override
    public void setPresenter(@NonNull MessagePresenter presenter) {
        messageSender = presenter;
    }

    /**
     * Input is cleared only when the send succeeded; the button, disabled in sendTextMessage, is
     * enabled again in both cases.
     */
    @Override
    public void showSendResult(boolean result) {
        if (result) {
            commentInputView.setText("");
        }
        sendCommentBtn.setEnabled(true);
    }

    /**
     * Enables the camera or like icon according to the command result.
     */
    @Override
    public void showCommandResult(boolean result) {
        if (switchCameraIcon != null) {
            switchCameraIcon.setEnabled(result);
        }
    }

    /**
     * Sends the composer text with the anonymity from the checkbox.
     */
    private void sendComment() {
        String comment = commentInputView.getText().toString();
        sendTextWithAnonymity(comment);
    }

    /**
     * Public send path for callers outside the fragment; it does nothing once the fragment is
     * detached.
     */
    public void sendTextComment(String text, boolean isAnonymity) {
        if (isAdded()) {
            sendTextMessage(text, isAnonymity ? ANONYMITY_OFF : ANONYMITY_ON);
        }
    }

    private void sendTextWithAnonymity(String text) {
        sendTextMessage(text, anonymity);
    }

    /**
     * Stops the recorder and, for a clip of 1 to 60 seconds, uploads it. Any exception from the
     * recorder shows the no-permission toast.
     */
    private void startVoiceRecord() {
        try {
            int duration = voiceRecorder.stopRecording();
            if (duration > 0 && duration <= 60) {
                uploadVoice(voiceRecorder.getRecordPath(), duration);
            } else {
                // A stopRecording result of NO_RECORD gets the no-permission toast. Any other duration
                // outside 1..60 shows the too-short hint for 1000 ms. It also sets voiceTooShort
                // so level frames no longer overwrite the error image.
                if (duration == AudioRecorder.NO_RECORD) {
                    ToastUtils.showShortRes(getActivity(), R.string.no_recorder_permission);
                } else {
                    voiceTooShort = true;
                    micImage.setImageResource(R.mipmap.voice_error_tip);
                    micImage.setVisibility(View.VISIBLE);
                    mRecordingContainer.setVisibility(View.VISIBLE);
                    mRecordingHint.setText(getString(R.string.voice_recorder_too_short));
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mRecordingContainer.setVisibility(View.GONE);
                        }
                    }, 1000);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShortRes(getActivity(), R.string.no_recorder_permission);
        }
    }

    /**
     * Uploads the clip for this user and live room, then sends a voice message with the URL of the
     * first returned file. Failures and empty results are only logged, so the clip is dropped
     * silently.
     */
    private void uploadVoice(String path, int duration) {
        UploadApi.uploadSoundFile(userId, liveId, path, new RespCallback<List<UploadFile>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.logDebug(TAG, "sendVoice-->error: " + e.getMessage());
            }

            @Override
            public void onServerError(int code, String msg, List<UploadFile> errorData, int id) {
                Logger.logDebug(TAG, "sendVoice-->server error code: " + code + " message: " + msg);
            }

            @Override
            public void onSuccess(@Nullable List<UploadFile> response) {
                if (response != null && response.size() != 0) {
                    Logger.logDebug(TAG, "sendVoice-->success! ");
                    UploadFile file = response.get(0);
                    sendVoiceMessage(file.getUrl(), duration);
                }
            }
        });

    }

    /**
     * Voice playback stops when the fragment pauses.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (voicePlayer != null && voicePlayer.isPlaying()) {
            voicePlayer.stop();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // the views are unbound now: a delayed fade or scroll of the comment list must not run
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Undoes the registrations from initViews and onLazyLoad: the user listener, the clock,
     * EventBus, the menu popup and the share callback.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        UserInfoUtils.getInstance(activity).removeListener(this);
        if (liveStatus == Constants.LiveStatus.LIVING) {
            handler.removeCallbacks(timerRunnable);
        }
        EventBus.getDefault().unregister(this);
        if (morePop != null) {
            morePop.dismiss();
            morePop = null;
        }
        DialogUtils.clearCallback();


    }

    /**
     * Hides the keyboard through the comment input's window token, and only while the fragment is
     * added and the input manager exists.
     */
    public void hideKeyboard()
    {
        if (isAdded() && inputMethodManager != null && inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(commentInputView.getWindowToken(), 0);
        }
    }

    /**
     * The input manager is set in initViews, so this must not run before it.
     */
    private void hideSoftInput(EditText et) {
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(et.getWindowToken(), 0);
        }
    }

    /**
     * Forces the keyboard open for the given field, used for the custom gift count.
     */
    private void showSoftInput(EditText et) {
        inputMethodManager.showSoftInput(et, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Lets the host activity hide or show the voice switch; both calls do nothing before views are
     * bound or after the fragment is detached.
     */
    public void hideSendSoundSwitch() {
        if (isAdded() && cbSendSound != null) {
            cbSendSound.setVisibility(View.GONE);
        }
    }

    public void showSendSoundSwitch() {
        if (isAdded() && cbSendSound != null) {
            cbSendSound.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only RESULT_OK is handled. Request 1003 reloads the user and refreshes the coin balance in
     * the gift panel. After a login the user is reloaded and the bar icons are chosen again, since
     * userId may now match the anchor.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.logDebug(TAG, "onActivityResult: ");
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1003:
                    if (isAdded()) {
                        loadUserInfo();
                        coinBalance = userInfo.getAssetVo().getCoin();
                        sendGiftView.setCoin(userInfo.getAssetVo().getCoin());
                    }
                    break;
                case LoginActivity.REQUEST_LOGIN_FRAGMENT:
                case LoginActivity.REQUEST_LOGIN:
                    loadUserInfo();
                    updateBottomButtons();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Keyboard changes are received but not acted on.
     */
    private class KeyboardStateListener implements SoftKeyboardDetector.OnKeyboardChangeListener {

        @Override
        public void onKeyboardChanged(boolean show) {

        }

    }

    /**
     * The announcement is shown as a comment row built from its type, title and content, appended
     * at the end. It is remembered so the first history refresh removes it before paging.
     */
    private void loadAnnouncement() {
        LiveApi.getLiveAnnouncement(new RespCallback<AnnouncementBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.logDebug(TAG, "getLiveAnnouncement-->error: " + e.getMessage());
            }

            @Override
            public void onServerError(int code, String msg, AnnouncementBean announcementBean, int id) {
                Logger.logDebug(TAG, "getLiveAnnouncement-->server error code: " + code + " message: " + msg);
            }

            @Override
            public void onSuccess(@Nullable AnnouncementBean response) {
                if (response != null) {
                    Logger.logDebug(TAG, "getLiveAnnouncement-->success");
                    //Treat Announcement Like Text  Comment List
                    CommentMsg commentMsg = new CommentMsg();
                    commentMsg.setType(response.getType());
                    commentMsg.setUserNickname(response.getTitle());
                    commentMsg.setContent(response.getContent());
                    addCommentMessage(commentMsg);
                    announcementMsg = commentMsg;
                    hasAnnouncement = true;
                    handler.sendEmptyMessageDelayed(MSG_FADE_LIST, MESSAGE_DELAY_MS);
                }
            }
        });
    }

    /**
     * Appends one row and refreshes the adapter at once, bypassing the auto-follow check of
     * MSG_UPDATE_COMMENTS.
     */
    private void addCommentMessage(CommentMsg commentMsg) {
        comments.add(commentMsg);
        commentAdapter.notifyDataSetChanged();
    }

    /**
     * Passes a whole list of gifts to the display view, for example the gifts in an incoming
     * batch.
     */
    public void showGiftMessages(List<GiftMsg> savedGiftMsg) {
        mDisplayGiftView.addGifts(savedGiftMsg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(GiftBean giftBean) {
    }

    /**
     * Press-and-hold voice recording on the record button: pressing starts the recorder and
     * countdown, lifting sends, lifting above the button cancels, and any other action cancels and
     * cleans up.
     */
    class VoiceRecordTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Multi-touch gestures are ignored, so a second finger cannot start or end a
            // recording.
            if (event.getPointerCount() > 1) {
                return false;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Recording needs mounted external storage; without it a toast shows and the
                    // press is not taken.
                    if (!StorageUtils.isExternalStorageMounted()) {
                        ToastUtils.showShort(getActivity(), "发送语音需要sdcard支持！");
                        return false;
                    }

                    try {
                        v.setPressed(true);
                        voiceTooShort = false;
                        voiceAutoSent = false;
                        tvRecorder.setText(R.string.release_to_cancel);
                        tvRecorder.setBackgroundResource(R.drawable.send_sound_touched);
                        // The screen-bright wake lock is held only while recording. The lift, cancel
                        // and failure paths release it after checking isHeld.
                        wakeLock.acquire();
                        mRecordingContainer.setVisibility(View.VISIBLE);
                        micImage.setImageResource(R.mipmap.record_animate_01);
                        micImage.setVisibility(View.VISIBLE);
                        iv_count_down.setVisibility(View.GONE);
                        mic_image_back.setVisibility(View.GONE);
                        mRecordingHint.setText(getString(R.string.move_up_to_cancel));
                        voiceRecorder.startRecording();
                        voiceRecordHelper.start();
                        voiceTooLong = false;
                        cbSendSound.setEnabled(false); // do not allow to change options
                        ivSendMultiplay.setEnabled(false);
                        // Returning true keeps the following MOVE and UP events coming to this
                        // listener.
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        v.setPressed(false);
                        if (wakeLock.isHeld()) {
                            wakeLock.release();
                        }
                        if (voiceRecorder != null) {
                            voiceRecorder.cancelRecording();
                        }
                        mRecordingContainer.setVisibility(View.GONE);
                        ToastUtils.showShort(getActivity(), getString(R.string.recoding_fail));
                        return false;
                    }
                // The button, wake lock and countdown are reset first for every lift, so the
                // cleanup also runs when the countdown already sent the clip.
                case MotionEvent.ACTION_UP:
                    v.setPressed(false);
                    tvRecorder.setText(R.string.hold_to_recorder);
                    tvRecorder.setBackgroundResource(R.drawable.send_sound_normal);
                    mic_image_back.setVisibility(View.GONE);

                    mRecordingContainer.setVisibility(View.GONE);
                    if (wakeLock.isHeld()) {
                        wakeLock.release();
                    }
                    if (voiceRecordHelper.isRunning()) {
                        voiceRecordHelper.stop();
                    }

                    cbSendSound.setEnabled(true); // restore

                    ivSendMultiplay.setEnabled(true);
                    // A getY below zero means the finger was lifted above the top edge of the
                    // record button, which cancels the clip. Lifting anywhere else stops the
                    // recording and uploads it, unless the countdown has already sent it.
                    if (voiceAutoSent) {
                        return true;
                    }
                    if (event.getY() < 0) {
                        voiceRecorder.cancelRecording();
                    } else {
                        startVoiceRecord();
                    }
                    return true;
                // While the finger is above the button the overlay shows the cancel state in red.
                // Moving back restores either the countdown or the mic image, depending on
                // voiceTooLong.
                case MotionEvent.ACTION_MOVE:
                    if (event.getY() < 0) {
                        mRecordingHint.setText(getString(R.string.release_to_cancel2));
                        mRecordingHint.setBackgroundResource(R.drawable.bg_rect_color_a53a39);
                        micImage.setVisibility(View.GONE);
                        iv_count_down.setVisibility(View.GONE);
                        mic_image_back.setVisibility(View.VISIBLE);

                    } else {
                        mRecordingHint.setBackgroundResource(0);
                        if (voiceTooLong) {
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
                    return true;
                // Any other action, such as a cancel, hides the overlay, releases the wake lock,
                // stops the countdown, re-enables the options and discards the recording.
                default:
                    mRecordingContainer.setVisibility(View.GONE);
                    if (wakeLock.isHeld()) {
                        wakeLock.release();
                    }
                    if (voiceRecordHelper.isRunning()) {
                        voiceRecordHelper.stop();
                    }
                    if (voiceRecorder != null) {
                        cbSendSound.setEnabled(true);
                        ivSendMultiplay.setEnabled(true);
                        voiceRecorder.cancelRecording();
                    }

                    return false;
            }
        }
    }


    /**
     * Blank or whitespace-only text is ignored. The byte limit counts UTF-8: 53 three-byte
     * characters make 159 bytes and pass, while 54 make 162 and are rejected, although both fit
     * the 60-character filter.
     */
    private void sendTextMessage(String text, int anonymity) {
        if (!TextUtils.isEmpty(text.trim())) {
            try {
                if (text.getBytes("utf8").length > 160) {
                    showToast("输入的消息过长");
                    return;
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return;
            }
            // The button is disabled here; showSendResult or a failed addElement enables it again.
            sendCommentBtn.setEnabled(false);
            // Emoji are normalized and the text trimmed before it goes into the message; the
            // sender's identity comes from the cached userInfo.
            String content = EmojiUtil.normalizeEmojiText(text).trim();
            TIMMessage msg = new TIMMessage();

            CommentMsg commentMsg = new CommentMsg();
            commentMsg.setContent(content);
            commentMsg.setType(MsgType.COMMENT_TEXT);
            commentMsg.bs = MsgBase.BS_COMMENT;
            commentMsg.setAnonymity(anonymity);
            commentMsg.setCreatetime(System.currentTimeMillis());
            commentMsg.setUserId(userInfo.getUserid());
            commentMsg.setUserNickname(userInfo.getNickname());
            commentMsg.setUserAvatar(userInfo.getAvatar());
            commentMsg.setUserAuthStatus(userInfo.getIsauth());
            // The CommentMsg is sent as JSON bytes in a custom element; the presenter gets code 1
            // for text.
            String sendText = new Gson().toJson(commentMsg);
            TIMCustomElem elem = new TIMCustomElem();
            elem.setData(sendText.getBytes());
            if (msg.addElement(elem) == 0) {
                messageSender.sendMessage(msg, 1);
            } else {
                sendCommentBtn.setEnabled(true);
            }
        }
    }

    /**
     * Sends a voice comment whose content is the uploaded URL, plus its length in seconds, under
     * presenter code 2. If the element cannot be added, nothing is sent and no error is shown.
     */
    private void sendVoiceMessage(String filePath, int duration) {
        if (!TextUtils.isEmpty(filePath.trim())) {

            TIMMessage msg = new TIMMessage();
            CommentMsg commentMsg = new CommentMsg();
            commentMsg.setContent(filePath);
            commentMsg.setDuration(duration);
            commentMsg.bs = MsgBase.BS_COMMENT;
            commentMsg.setType(MsgType.COMMENT_SOUND);
            commentMsg.setAnonymity(anonymity);
            commentMsg.setCreatetime(System.currentTimeMillis());
            commentMsg.setUserId(userInfo.getUserid());
            commentMsg.setUserNickname(userInfo.getNickname());
            commentMsg.setUserAvatar(userInfo.getAvatar());
            commentMsg.setUserAuthStatus(userInfo.getIsauth());

            String sendText = new Gson().toJson(commentMsg);
            TIMCustomElem elem = new TIMCustomElem();
            elem.setData(sendText.getBytes());
            if (msg.addElement(elem) == 0) {
                messageSender.sendMessage(msg, 2);
            }
        }
    }

    /**
     * A like goes out on two channels: the prises request, whose results are ignored, and an IM
     * message under presenter code 3.
     */
    private void sendLikeMessage() {
        LiveApi.prises(liveId, new RespCallback<Object>() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onServerError(int code, String msg, Object errorData, int id) {
            }

            @Override
            public void onSuccess(@Nullable Object response) {
            }
        });
        TIMMessage msg = new TIMMessage();
        CommentMsg commentMsg = new CommentMsg();
        // A like carries no text and no anonymity, only type 3, the time and its sender.
        commentMsg.setType(MsgType.COMMENT_LIKE);
        commentMsg.bs = MsgBase.BS_COMMENT;
        commentMsg.setCreatetime(System.currentTimeMillis());
        commentMsg.setUserId(userInfo.getUserid());
        commentMsg.setUserNickname(userInfo.getNickname());

        String sendText = new Gson().toJson(commentMsg);
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(sendText.getBytes());
        if (msg.addElement(elem) == 0) {
            messageSender.sendMessage(msg, 3);
        }
    }

    /**
     * The balance is checked again against the stored current user; the cached coinBalance is not
     * used here. The GiftMsg carries the sender and price, and the balance is reduced later in
     * showGift.
     */
    public void sendGift(GiftBean gift) {
        if (gift != null) {
            UserInfoBean user = UserInfoUtils.getInstance(activity).getCurrentUser();
            if (user.getAssetVo().getCoin() < gift.getGiftPrice()) {
                showGiftPaymentPrompt(false);
            } else {
                GiftMsg giftMsg = new GiftMsg();
                giftMsg.setUserAvatar(user.getAvatar());
                giftMsg.setCoin(gift.getGiftPrice());
                giftMsg.setUserNickname(user.getNickname());
                giftMsg.setUserId(user.getUserid());
                giftMsg.setUserAuthStatus(user.getIsauth());
                giftMsg.setReceiveTime(System.currentTimeMillis());
                messageSender.reward(liveId, gift, giftMsg);
            }
        }


    }

    /**
     * Needs an activity; without one no detector is made.
     */
    private void initSoundHelper(Activity activity) {
        if (activity != null) {
            soundHelper = new SoftKeyboardDetector(activity);
            soundHelper.setListener(soundCallback);
        }
    }

    /**
     * Watches the composer text: turns emoji tags into spans, warns at the length limit and
     * switches between the send button and the video-apply icon.
     */
    public class CommentTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // no op
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // no op
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Setting the spannable text moves the cursor to the start, so it is moved back to the
            // end.
            if (EmojiUtil.hasEmojiTags(s)) {
                commentInputView.setText(EmojiUtil.toEmojiSpannable(new SpannableStringBuilder(s), 1));
                commentInputView.setSelection(commentInputView.length());
            }

            // Any text shows the send button. An empty box shows it too in playback, in landscape
            // and for the host; only other viewers of a live room get the video-apply icon back.
            if (s.length() > 0) {
                if (s.length() >= MAX_COMMENT_LENGTH) {
                    ToastUtils.showShortRes(getActivity(), R.string.over_comment_limit);
                }
                ivSendMultiplay.setVisibility(View.GONE);
                sendCommentBtn.setVisibility(View.VISIBLE);
            } else {
                if (liveStatus == Constants.LiveStatus.PLAYBACK || fromType == FROM_LANDSCAPE) {
                    ivSendMultiplay.setVisibility(View.GONE);
                    sendCommentBtn.setVisibility(View.VISIBLE);
                } else if (isHost) {
                    ivSendMultiplay.setVisibility(View.GONE);
                    sendCommentBtn.setVisibility(View.VISIBLE);
                } else {
                    ivSendMultiplay.setVisibility(View.VISIBLE);
                    sendCommentBtn.setVisibility(View.GONE);
                }
            }
        }

    }
}
