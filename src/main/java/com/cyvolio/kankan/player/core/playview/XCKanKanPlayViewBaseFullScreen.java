/*
 * Implements a full-screen video player view on top of RelativeLayout. It inflates a layout
 * holding the video surface, controller, cover, buffering and loading views, registers itself as
 * the video view's listener for preparation, buffering, info, render, completion, error and
 * surface events, and turns those events into UI changes. Playback state is shared through a
 * PlayState object plus fields such as savedPosition, firstPlay, pendingAutoPlay and
 * mobileDialogShown. A play request runs from setPlayInfo (URL and ratio) through
 * playWithMobileCheck and playIfLoggedIn (network checks and mobile dialog) to startPlayVideo,
 * which picks a player implementation, and startPlayUrl, which hands the resolved URL to the video
 * view. onResume requests audio focus and registers the headset and connectivity receivers,
 * release undoes them and saves the position, and onDestroy stops the player.
 */
package com.cyvolio.kankan.player.core.playview;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alnolia.log.LogUtil;
import com.alnolia.media.MediaStastic;
import com.alnolia.phone.net.NetworkHelper;
import com.alnolia.phone.sdk.KankanPlayerSDK;
import com.alnolia.phone.util.AppInfo;
import com.alnolia.phone.util.PlayerSettings;
import com.quavelio.player.R;
import com.cyvolio.kankan.player.PlaybackStatus;
import com.cyvolio.kankan.player.core.control.BaseWidgetClickListener;
import com.cyvolio.kankan.player.core.control.XControllerViewSmall;
import com.cyvolio.kankan.player.core.videoview.VideoViewListener;
import com.cyvolio.kankan.player.core.videoview.XCKanKanVideoViewFullScreen;
import com.cyvolio.kankan.player.media.PlayerEventSource;
import com.cyvolio.kankan.player.media.PlayerFactory;
import com.cyvolio.kankan.player.util.DeviceUtil;
import com.cyvolio.kankan.player.util.NetworkTypeChecker;
import com.cyvolio.kankan.player.util.TimeFormatUtil;
import com.cyvolio.kankan.player.util.image.ImageLoader;
import com.cyvolio.kankan.player.widget.KankanBufferingView;
import com.cyvolio.kankan.player.widget.KankanLoadingView;
import com.fenlatec.media.views.player.KankanImageView;

import java.lang.reflect.Field;
import java.util.Locale;

import utils.AppEnv;
import utils.ScreenUtil;
import utils.ui.ToastUtil;

/**
 * Subclasses must supply applyAspectRatio, layoutPortrait and layoutLandscape. Every constructor
 * requires an Activity context, because init casts it and reads the Activity's window.
 */
public abstract class XCKanKanPlayViewBaseFullScreen extends RelativeLayout implements
        BaseWidgetClickListener, VideoViewListener,
        PlayerEventSource.OnCompletionListener, PlayerEventSource.OnErrorListener,
        PlayerEventSource.OnInfoListener, PlayerEventSource.OnPreparedListener,
        PlayerEventSource.OnBufferingUpdateListener, PlayerEventSource.OnVideoSizeChangedListener,
        PlayerEventSource.OnVideoRenderListener,
        PlayerEventSource.OnVideoPlayingListener,
        PlayerEventSource.OnPlaybackBufferingUpdateListener{
    private static final String TAG = "PlayViewBaseFullScreen";

    protected Activity activity;
    protected XCKanKanVideoViewFullScreen videoView;
    protected XControllerViewSmall controllerView;
    protected KankanImageView coverView;
    protected ImageView coverImage;
    protected TextView blurView;
    protected KankanBufferingView bufferingView;
    protected KankanLoadingView loadingView;

    /**
     * Told to hide on release and to show once a video has been prepared.
     */
    private WaterMarkListener waterMarkListener;
    protected PlayerViewCallback playerViewCallback;
    /**
     * Holds the ready, paused, completed, resumable and surface-ready flags that most methods here
     * read and write.
     */
    protected PlayState playState;
    /**
     * Filled only once, by saveLayoutParams, from the view's width and height at that moment.
     */
    protected ViewGroup.LayoutParams layoutParams;
    /**
     * Holds the plbackground attribute. It stays 0 if the reflection lookup fails and becomes -1
     * when the attribute is absent, and in both cases init falls back to a black background.
     */
    private int backgroundResId;

    private Window window;
    private WindowManager.LayoutParams windowParams;

    //播放核心实现类
    private Class<? extends PlayerEventSource> playerImplClass;
    protected String playUrl;
    /**
     * init sets this to the AND of the AppInfo and DeviceUtil checks. startPlayVideo reads it to
     * decide whether an empty URL only shows a toast.
     */
    protected boolean deviceSupported = true;
    protected boolean playerFlag = false;
    private String coverUrl;
    /**
     * When this is exactly 0, enterFullScreen and exitFullScreen return right after switching
     * orientation and skip the subclass layout call.
     */
    protected float aspectRatio = 1.0f;
    private BroadcastReceiver headsetReceiver;
    private BroadcastReceiver connectivityReceiver;
    private RefuseMobileListener refuseMobileListener;
    /**
     * Passed to the video view together with each path in startPlayUrl.
     */
    protected boolean useSoftDecode = false;

    protected boolean touchIntercept = false;

    /**
     * Lets the first startPlayback skip forcing the controls visible. Every later call shows them.
     */
    protected boolean firstPlay = true;

    private WifiManager wifiManager;
    /**
     * Refreshed on each connectivity broadcast before the Wi‑Fi branch is chosen.
     */
    private int wifiState;
    /**
     * Shown by the layout listener in init whenever the video view is smaller than the screen in
     * either dimension.
     */
    private ImageView playerBgView;
    private volatile boolean autoPlayEnabled = false;   //是否自动播放
    private volatile boolean hardwareDecodeEnabled = false; //是否开启硬解
    /**
     * Forced to 1 in init and tested by the TimeFormatUtil mode checks in startPlayUrl.
     */
    private volatile int loadingMode = 1;   //区分加载条类型

    /**
     * Set once the mobile-network dialog has been shown from the connectivity receiver. Only a
     * Wi‑Fi enabling, enabled or disabling state clears it.
     */
    private volatile boolean mobileDialogShown = false;
    /**
     * Set after playAt runs in playIfLoggedIn. Until then, connectivity broadcasts never show the
     * mobile dialog.
     */
    private volatile boolean pendingAutoPlay = false;

    /**
     * The player calls onWaterMarkShow after each prepare and onWaterMarkHide at the start of
     * release.
     */
    public interface WaterMarkListener {
        public void onWaterMarkHide();
        public void onWaterMarkShow();
    }

    /**
     * Called when the user refuses a mobile-network dialog, whether it came from playIfLoggedIn or
     * from the connectivity receiver.
     */
    public interface RefuseMobileListener{
        public void onContinuePlay();
    }


    public XCKanKanPlayViewBaseFullScreen(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * Passes -1 as the style to init, as the single-argument constructor also does.
     */
    public XCKanKanPlayViewBaseFullScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, -1);
    }

    public XCKanKanPlayViewBaseFullScreen(Context context) {
        super(context);
        init(context, null, -1);
    }

    /**
     * Its handleMessage does nothing, so the handler only runs posted runnables on the looper of
     * the thread that built the view; the connectivity receiver posts its offline pause here.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
        }
    };

    /**
     * Throws NullPointerException for a null context and IllegalArgumentException for a
     * non-Activity, before any state is touched.
     */
    protected void init(Context context, AttributeSet attrs, int defStyle) {
        if (context == null) {
            throw new NullPointerException("Context can't be null!");
        }
        if (!(context instanceof Activity)) {
            throw new IllegalArgumentException("Context must be activity!");
        }

        // The PlayerView styleable array is found by reflection. Any reflection failure is printed
        // and the view goes on with backgroundResId left at 0.
        try {
            Field field = R.styleable.class.getDeclaredField("PlayerView");
            Object obj = field.get(null);
            if (obj.getClass().isArray()) {
                int[] ints = (int[]) obj;
                TypedArray style;
                int attrId;
                style = context.obtainStyledAttributes(attrs, ints);
                attrId = style.getResourceId(R.styleable.PlayerView_plbackground, -1);
                this.backgroundResId = attrId;

                // Set to 1 whatever the attributes contain.
                loadingMode = 1;
                style.recycle();
            }

        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        playState = new PlayState();
        // Both flags are read once here from the stored player settings, so later settings changes
        // are not seen by this instance.
        autoPlayEnabled = PlayerSettings.getInstance(context).isMobilePlayAllowed();
        hardwareDecodeEnabled = PlayerSettings.getInstance(context).isHardwareDecodeEnabled();
        this.activity = (Activity)context;

        // The window and its attributes are cached for the immersive-mode methods.
        this.window = activity.getWindow();
        this.windowParams = this.window.getAttributes();
        this.wifiManager = (WifiManager)activity.getSystemService(Context.WIFI_SERVICE);

        if (backgroundResId > 0) {
            this.setBackgroundResource(backgroundResId);
        } else {
            this.setBackgroundColor(0xff000000);
        }

        // Inflates into this view. Every id looked up below must exist in that layout, or the
        // casts and listener calls that follow fail.
        LayoutInflater.from(getContext()).inflate(R.layout.xc_player_main_view_full_screen, this);

        videoView = (XCKanKanVideoViewFullScreen) findViewById(R.id.kankan_video_view);
        playerBgView = (ImageView) findViewById(R.id.bg_player);
        controllerView = (XControllerViewSmall) findViewById(R.id.kankan_controller_view_small);
        coverView = (KankanImageView) findViewById(R.id.kankan_image_view);

        // The cover image and blur views are children of coverView, not of this layout.
        coverImage = (ImageView) coverView.findViewById(R.id.bgImg);
        blurView = (TextView) coverView.findViewById(R.id.bgBlur);
        bufferingView = (KankanBufferingView) findViewById(R.id.kankan_buffering_view);
        loadingView = (KankanLoadingView) findViewById(R.id.kankan_loading_view);

        // This instance is the single listener for each of these events. Setting another listener
        // on videoView elsewhere would cut these handlers off.
        videoView.setOnBufferingUpdateListener(this);
        videoView.setOnCompletionListener(this);
        videoView.setOnErrorListener(this);
        videoView.setOnPreparedListener(this);
        videoView.setmOnVideoRenderListener(this);
        videoView.setOnSurfaceListener(this);
        videoView.setOnInfoListener(this);
        videoView.setOnPlaybackBufferingUpdateListener(this);
        videoView.setOnVideoPlayingListener(this);

        // Example: a 1080x1920 screen with the video laid out at 1080x608 keeps the background
        // visible, while a 1080x1920 video view hides it.
        videoView.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {

                if (playerBgView != null){
                    playerBgView.setVisibility((AppEnv.getScreenHeight() <= (bottom - top))
                            && (AppEnv.getScreenWidth() <= (right - left)) ? View.GONE : View.VISIBLE);
                }
            }
        });
        // The controller drives play, pause, seek and clicks back through this view's
        // BaseWidgetClickListener and control methods.
        controllerView.setIMediaPlayerControl(this);
        controllerView.setOnBaseWidgeClickListener(this);
        controllerView.setNeedGestureDetector(true);
        controllerView.reset();

        // This local shadows the field of the same name. Only the combined result is stored.
        boolean deviceSupported = AppInfo.isDeviceSupported();
        boolean compatible = DeviceUtil.isPlayerSupported();
        this.deviceSupported = (deviceSupported && compatible);
    }

    public XControllerViewSmall getmXControllerViewSmall() {
        return controllerView;
    }

    /**
     * Stores the URL and loads it into the inner cover image, not the blur view.
     */
    public void setCoverUrl(String url) {
        this.coverUrl = url;
        ImageLoader.load(this.coverImage, this.coverUrl);
    }

    /**
     * Same as setCoverUrl, except that the blur overlay first gets a transparent background.
     */
    public void setCoverUrlWithBlur(String url) {
        this.coverUrl = url;
        this.blurView.setBackgroundResource(R.color.transparent_bg);
        ImageLoader.load(this.coverImage, this.coverUrl);
    }

    public void setCoverImg(int resid){
        this.coverImage.setImageResource(resid);
    }

    public void setCoverUrlWithMist(String url) {
    }

    /**
     * An empty vid keeps the previous playUrl. The ratio is stored even so, and the four overlay
     * views are re-laid out centered after the subclass applies the ratio.
     */
    public void setPlayInfo(String vid, float ratio, String certify) {
        aspectRatio = ratio;
        MediaStastic.setValue("mUserid", certify);
        if (!TextUtils.isEmpty(vid)) {
            this.playUrl = vid;
        }
        applyAspectRatio(ratio);
        centerView(coverView);
        centerView(bufferingView);
        centerView(loadingView);
        centerView(controllerView);
    }

    /**
     * Package-private, so only subclasses in this package can implement it.
     */
    abstract void applyAspectRatio(float ratio);

    public void setPlayerViewCallback(PlayerViewCallback callback) {
        this.playerViewCallback = callback;
    }

    /**
     * Called by exitFullScreen with the stored aspect ratio. layoutLandscape is called the same
     * way by enterFullScreen.
     */
    public abstract void layoutPortrait(float aspectRatio);

    public abstract void layoutLandscape(float aspectRatio);

    private AudioManager.OnAudioFocusChangeListener afChangeListener;

    /**
     * afChangeListener doubles as the "focus held" flag, so repeated calls do nothing until
     * abandonAudioFocus clears it. If the SDK has no application yet, nothing is requested and a
     * later call tries again. The listener ignores every focus change.
     */
    private void requestAudioFocus() {
        if (afChangeListener == null) {
            Log.d("zhzhl","KankanPlayerSDK.instance():"+KankanPlayerSDK.instance());
            Log.d("zhzhl","KankanPlayerSDK.instance().app():"+KankanPlayerSDK.instance().app());
            if (KankanPlayerSDK.instance().app() != null) {
                AudioManager am = (AudioManager) KankanPlayerSDK.instance().app().getSystemService(Context.AUDIO_SERVICE);
                Log.d("zhzhl","KankanPlayerSDK.instance().app() AudioManager am："+am);
                afChangeListener = new AudioManager.OnAudioFocusChangeListener() {
                    @Override
                    public void onAudioFocusChange(int focusChange) {
                    }
                };
                // 请求短暂的音频焦点
                am.requestAudioFocus(afChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            }
        }
    }

    /**
     * Does nothing unless focus was requested and the SDK application exists. Clearing the
     * listener lets the next requestAudioFocus ask again.
     */
    private void abandonAudioFocus() {
        if (afChangeListener != null && KankanPlayerSDK.instance().app() != null) {
            AudioManager am = (AudioManager) KankanPlayerSDK.instance().app().getSystemService(Context.AUDIO_SERVICE);
            am.abandonAudioFocus(afChangeListener);
            afChangeListener = null;
            LogUtil.debug("abandonAudioFocus");
        }
    }

    /**
     * The receiver is created only once. A failed registration is printed and the field stays set,
     * so later calls do not retry.
     */
    private void registerHeadsetReceiver() {
        if (headsetReceiver == null) {
            headsetReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // State 0 (unplugged) pauses only running playback that is not flagged paused.
                    // State 1 resumes only when pausePlayback had set the paused flag, which it
                    // does only when something was playing.
                    int state = intent.getIntExtra("state", -1);
                    if (state == 0) {
                        if (isPlaying() && !playState.isPaused()) {
                            pausePlayback();
                        }
                    } else if (state == 1) {
                        if (!isPlaying() && playState.isPaused()) {
                            startPlayback();
                        }
                    }
                }
            };

            try {
                activity.getApplicationContext().registerReceiver(headsetReceiver, new IntentFilter(
                        Intent.ACTION_HEADSET_PLUG));

                LogUtil.debug("registerHeadsetPlugReceiver");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * The field is cleared only after a successful unregister. A failing unregister leaves it set,
     * so registerHeadsetReceiver will not create a new one.
     */
    private void unregisterHeadsetReceiver() {
        if (headsetReceiver != null) {
            try {
                activity.getApplicationContext().unregisterReceiver(headsetReceiver);
                headsetReceiver = null;
                LogUtil.debug("unregisterHeadsetPlugReceiver");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * 退出全屏模式
     */
    public void exitFullScreen() {
        // Only a landscape request is flipped to portrait, with the buffering view, fullscreen
        // icon and window flag following. Already-portrait activities go straight to
        // layoutPortrait, even with a ratio of 0.
        if (this.activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            bufferingView.applyOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            controllerView.setFullscreenIcon(false);
            this.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (0.0f == this.aspectRatio) {
                return;
            }
        }

        this.layoutPortrait(this.aspectRatio);
    }

    /**
     * Wi‑Fi that is enabling, enabled or disabling counts as Wi‑Fi and re-arms the mobile prompt.
     * Any other state can prompt once, and only after playIfLoggedIn has set pendingAutoPlay. No
     * prompt is shown while Wi‑Fi or a wired link is still up or the controller is visible; a later broadcast can try again.
     */
    private void registerConnectivityReceiver() {
        if (connectivityReceiver == null) {
            connectivityReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(final Context context, Intent intent) {
                    // The cached state decides the branch before any other check runs.
                    wifiState = wifiManager.getWifiState();
                    if (wifiState == WifiManager.WIFI_STATE_ENABLING || wifiState == WifiManager.WIFI_STATE_ENABLED
                            || wifiState == WifiManager.WIFI_STATE_DISABLING) {
                        mobileDialogShown = false;
                    } else {
                        NetworkHelper mgr = NetworkHelper.getInstance();
                        if (pendingAutoPlay && !mobileDialogShown) {
                            boolean wifiConnected = mgr.isWifiConnected();
                            boolean wiredConnected = mgr.isWiredConnected();
                            if (wifiConnected || wiredConnected || controllerView.isControllerVisible()) {
                                return;
                            }
                            // Both values are read before resetMobilePrompt runs, so the reset
                            // only affects later broadcasts.
                            boolean needMobileConfirm = mgr.isMobileConnected();
                            boolean mobilePromptOff = !PlayerSettings.getInstance(context).isMobilePromptEnabled();
                            PlayerSettings.getInstance(context).resetMobilePrompt();
                            // Playback is paused before the dialog only when the mobile prompt
                            // is on in the settings. Confirming restarts playback, and
                            // refusing hands control to refuseMobileListener. mobileDialogShown
                            // then blocks further prompts until a Wi‑Fi state clears it.
                            if (needMobileConfirm) {
                                if (!mobilePromptOff) {
                                    LogUtil.debug("mConnectivityReceiver 询问是否继续");
                                    pausePlayback();
                                }
                                // The first runnable is the confirm action, the second the refuse
                                // action.
                                mgr.showMobileNetworkDialog(activity, 0, new Runnable() {
                                    @Override
                                    public void run() {
                                        startPlayback();
                                    }
                                }, new Runnable() {
                                    @Override
                                    public void run() {

                                        if (refuseMobileListener != null) {
                                            refuseMobileListener.onContinuePlay();
                                        }
                                    }
                                });
                                mobileDialogShown = true;
                                return;
                            }
                        }
                        // Reached when no prompt was due: auto-play not pending, a dialog already
                        // shown, or no mobile link. Going offline posts a pause to the handler
                        // rather than pausing inline.
                        if (!mgr.isNetworkAvailable()) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    pausePlayback();
                                }
                            });
                        }
                    }
                }
            };

            // Registered on the application context, matching the unregister call, which uses the
            // same context.
            try {
                activity.getApplicationContext().registerReceiver(connectivityReceiver, new IntentFilter(
                        ConnectivityManager.CONNECTIVITY_ACTION));

                LogUtil.debug("registerConnectivityReceiver");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * 进入全屏模式
     */
    public void enterFullScreen() {
        // Mirror of exitFullScreen. Only a portrait request switches to landscape and sets the
        // fullscreen flag, and a ratio of 0 skips layoutLandscape only in that case.
        if (this.activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            bufferingView.applyOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            controllerView.setFullscreenIcon(true);
            this.activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (0.0f == this.aspectRatio) {
                return;
            }
        }

        this.layoutLandscape(this.aspectRatio);
    }

    private void unregisterConnectivityReceiver() {
        if (connectivityReceiver != null) {
            try {
                activity.getApplicationContext().unregisterReceiver(connectivityReceiver);
                connectivityReceiver = null;
                LogUtil.debug("unregisterConnectivityReceiver");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Later calls keep the first saved size. getLayoutParams must already be set, so the view
     * needs to be attached or given params first.
     */
    public void saveLayoutParams(){
        if (this.layoutParams == null){
            this.layoutParams = new ViewGroup.LayoutParams(this.getLayoutParams().width, this.getLayoutParams().height);
        }
    }

    /**
     * Clears the completed flag before starting, so isPlaybackActive and setCurrentPosition treat
     * the video as live again.
     */
    @Override
    public void startPlayback() {
        if (firstPlay == false){//非首次播放时更新控制状态
            controllerView.setControlState(XControllerViewSmall.STATE_SHOW_CONTROLS);
        }else {
            firstPlay = false;
        }

        playState.setCompleted(false);
        controllerView.setSeekBarEable(true);
        videoView.start();
        controllerView.updatePlaybackIcon(true);
        controllerView.setPauseBtnVisiAble(View.VISIBLE);
        PlaybackStatus.markPlaying();
    }

    /**
     * Runs in this order: hide the watermark, drop audio focus, unregister both receivers, then
     * pause and save the position.
     */
    public void release() {
        if (waterMarkListener != null){
            waterMarkListener.onWaterMarkHide();
        }
        abandonAudioFocus();

        unregisterConnectivityReceiver();
        unregisterHeadsetReceiver();

        pauseAndSave();
    }

    /**
     * A position of 0 leaves any earlier savedPosition in place. The cover is shown and the
     * spinners hidden before the pause.
     */
    public void pauseAndSave() {
        if (getCurrentPosition() > 0) {
            savedPosition = getCurrentPosition();
        }

        showCoverImage();
        bufferingView.hide();
        loadingView.hide();

        controllerView.updatePlaybackIcon(false);
        pausePlayback();
    }

    /**
     * The paused flag is set only if something was playing, which the headset receiver relies on.
     * Stopped is marked in every case.
     */
    @Override
    public void pausePlayback() {
        if(isPlaying()){
            videoView.pause();

            hideBuffering();
            playState.setPaused(true);
        }
        PlaybackStatus.markStopped();
    }

    /**
     * restorePlayback runs only when the resumable flag is false. A user pause through
     * onTogglePlayPause sets it true, so that video stays paused across resume.
     */
    public void onResume() {
        registerReceivers();
        if (!playState.isResumable()) {
            restorePlayback();
        }
    }

    public void registerReceivers() {
        requestAudioFocus();
        registerHeadsetReceiver();
        registerConnectivityReceiver();
    }

    /**
     * Does nothing when isPlaybackActive is false, meaning playback completed with the controller
     * visible. Example: savedPosition 42000 with a ready surface seeks to 42000 and starts unless
     * completed. Without a surface it seeks and starts directly. Either way savedPosition returns
     * to -1.
     */
    public void restorePlayback() {
        if (isPlaybackActive()) {
            coverView.hide();
            bufferingView.hide();
            loadingView.hide();

            if (savedPosition > 0) {
                if (playState.isSurfaceReady()) {
                    setCurrentPosition(savedPosition);
                } else {
                    this.seekTo(savedPosition);
                    this.startPlayback();
                }
                playState.setPaused(false);
            }
            savedPosition = -1;
        }
    }

    @Override
    public void onControllerVisibilityChanged(boolean visible) {
    }

    /**
     * Stops the video and releases the controller. Receivers and audio focus are handled only by
     * release.
     */
    public void onDestroy() {
        destroyPlayer();
    }

    /**
     * Restarts only when the paused flag is set, then clears it.
     */
    @Override
    @Deprecated
    public void onResumeFromSleep() {

        if (playState.isPaused()) {
            this.startPlayback();
            playState.setPaused(false);
        }
    }

    /**
     * videoView is used without a null check here, while controllerView is checked.
     */
    @Override
    public void destroyPlayer() {
        Log.d(TAG, "destroy: ");

        videoView.stopPlayback();
        if (controllerView != null) {
            this.controllerView.release();
        }
    }

    @Override
    public void seekTo(int timeOffset) {
        videoView.seekTo(timeOffset);
    }

    @Override
    public int getDuration() {
        return videoView.getDuration();
    }

    @Override
    public int getCurrentPosition() {
        return videoView.getCurrentPosition();
    }

    @Override
    public int getBufferPercentage() {
        return videoView.getBufferPercentage();
    }

    /**
     * Returns false rather than throwing when no video view exists.
     */
    @Override
    public boolean isPlaying() {
        return videoView == null ? false : videoView.isPlaying();
    }

    @Override
    public boolean canPause() {
        return videoView.canPauseVideo();
    }

    /**
     * Releases only when something is playing or prepared. The activity is finished in every case.
     */
    @Override
    public void goBack(int screenMode) {
        if (isPlaying() || playState.isReady()) {
            release();
        }
        this.activity.finish();
    }

    @Override
    public void onScreenLocked(boolean locked) {
    }

    /**
     * In the pause branch, resumable is set first so onResume will not restore. The paused flag is
     * then cleared, so a headset plug-in does not restart playback, and the cover shown by
     * pauseAndSave is hidden again.
     */
    @Override
    public void onTogglePlayPause() {
        if (isPlaying()) {//暂停
            playState.setResumable(true);

            pauseAndSave();
            playState.setPaused(false);

            coverView.hide();
            bufferingView.hide();
            loadingView.hide();

            controllerView.updatePlaybackIcon(false);
            controllerView.setPlaybackState(0);
        } else {//恢复
            playState.setResumable(false);

            // A completed video is reloaded from scratch with type 3 instead of seeking in the
            // finished player.
            if (playState.isCompleted()) {//播放结束，重新播放
                startPlayVideo(3);
            } else {//继续播放
                if (savedPosition > 0) {
                    restorePlayback();
                } else {
                    startPlayback();
                }
                playState.setPaused(false);
                coverView.hide();
                bufferingView.hide();
                loadingView.hide();

                controllerView.updatePlaybackIcon(true);
                controllerView.showPlaybackUi();
            }
        }

    }

    /**
     * When offline it only shows a toast. Otherwise a completed video reloads, a prepared one
     * resumes, and anything else starts a full load.
     */
    @Override
    public void onPlayClick() {
        if (!NetworkHelper.getInstance().isNetworkAvailable()) {
            ToastUtil.show(getContext().getString(R.string.svr_resp_offline));
        } else {
            if (playState.isCompleted()) {
                //播放完毕后点击播放，重新播放
                startPlayVideo(3);
            } else {
                if (playState.isReady()) {
                    startPlayback();
                } else {
                    startPlayVideo(3);
                }
                playState.setPaused(false);
                coverView.hide();
                bufferingView.hide();
                loadingView.hide();

                this.controllerView.showPlaybackUi();
            }
        }
    }

    @Override
    public boolean isSeekable() {
        return true;
    }

    @Override
    public boolean shouldNotUse() {
        return false;
    }

    @Override
    public void onPrevClick() {
        if (playerViewCallback != null) {
            playerViewCallback.onPrevRequested();
        }
    }

    @Override
    public void onNextClick() {
        if (playerViewCallback != null) {
            playerViewCallback.onNextRequested();
        }
    }

    /**
     * Refuses when the controller has hidden its controls, and otherwise follows isPlaybackActive.
     */
    @Override
    public boolean isControllerAllowed() {
        if(controllerView.controlsHidden){
            return false;
        }
        return isPlaybackActive();
    }

    /**
     * Returns false only when playback has completed and the controller is visible. Any other
     * combination counts as active.
     */
    public boolean isPlaybackActive() {
        return !playState.isCompleted() || !controllerView.isControllerVisible();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    /**
     * Cleared so restorePlayback seeks and starts directly instead of going through
     * setCurrentPosition.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        playState.setSurfaceReady(false);
    }

    /**
     * A new surface resets readiness and the controller and shows the cover until the player
     * prepares again.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        playState.setSurfaceReady(true);
        playState.setReady(false);
        controllerView.reset();
        bufferingView.hide();
        showCoverImage();
    }

    /**
     * Sets completed and clears ready, then pins the progress at 100%, disables seeking, hides the
     * pause button and moves the controller to its fullscreen-hide state.
     */
    @Override
    public void onCompletion(PlayerEventSource mp) {
        playState.setCompleted(true);
        playState.setReady(false);

        controllerView.updateSeekProgress(1f);
        controllerView.refreshTime(true);

        showCoverImage();
        bufferingView.hide();
        loadingView.hide();

        controllerView.setSeekBarEable(false);
        controllerView.setPauseBtnVisiAble(View.GONE);
        controllerView.setControlState(XControllerViewSmall.STATE_FULLSCREEN_HIDE);

        PlaybackStatus.markStopped();
    }

    /**
     * Returns true, which tells the event source the error was handled. The callback receives -1
     * and "what,extra", for example what 1 and extra -1004 give "1,-1004".
     */
    @Override
    public boolean onError(PlayerEventSource mp, int what, int extra) {
        showError(what + "," + extra);
        playState.setReady(false);
        ToastUtil.show(getContext().getString(R.string.video_exist_problem));
        return true;
    }



    /**
     * Handles the codes the log labels as buffering start, buffering end and playing start. Every
     * code, known or not, returns true.
     */
    @Override
    public boolean onInfo(PlayerEventSource mp, int what, int extra) {
        switch (what) {
            case 701: {
                LogUtil.debug("IMediaPlayer.MEDIA_INFO_BUFFERING_START");
                buffering = true;
                // The cover is shown while buffering only before the first prepare. Once ready,
                // the last frame stays visible under the spinner.
                if (!playState.isReady()) {
                    showCoverImage();
                }
                bufferingView.setBufferingProgress(-1);
                showBuffering();

                // When buffering starts while offline, the spinner is hidden and showError stops
                // playback and notifies the callback.
                if(!NetworkHelper.getInstance().isNetworkAvailable()) {
                    ToastUtil.show(getContext().getString(R.string.svr_resp_offline));
                    bufferingView.hide();
                    showError("");
                }
                return true;
            }
            case 702: {
                LogUtil.debug("IMediaPlayer.MEDIA_INFO_BUFFERING_END");
                buffering = false;
                coverView.hide();
                bufferingView.hide();
                loadingView.hide();

                return true;
            }
            case 1002: {
                LogUtil.debug("IMediaPlayer.MEDIA_INFO_VIDEO_PLAYING_START");
                switch (extra) {
                    case 0:
                        LogUtil.debug("IMediaPlayer.BUFFERING_TYPE_FIRST");
                        break;
                    case 1:
                        LogUtil.debug("IMediaPlayer.BUFFERING_TYPE_SEEK");
                        break;
                    case 2:
                        LogUtil.debug("IMediaPlayer.BUFFERING_TYPE_INTERRUPT");
                        break;
                }
                return true;
            }
        }
        return true;
    }

    public void showBuffering() {
        bufferingView.show();
    }

    public void hideBuffering() {
        bufferingView.hide();
    }

    /**
     * Values 1 to 100 show that percentage and hide the cover. 0, negative and above-100 values
     * reset the shown progress to 0.
     */
    @Override
    public void onBufferingUpdate(PlayerEventSource mp, int percentage) {
        if (percentage > 0 && percentage <= 100) {
            coverView.hide();
            bufferingView.setBufferingProgress(percentage);
        } else {
            bufferingView.setBufferingProgress(0);
        }
    }

    @Override
    public void onPrepared(PlayerEventSource mp, int type) {
        onVideoPrepared();
    }

    /**
     * The cover is hidden on first render unless playback has completed with the controller
     * visible.
     */
    @Override
    public void onVideoRender(PlayerEventSource mp) {
        if (isPlaybackActive()) {
            coverView.hide();
        }
    }

    /**
     * Unless playback loops, a pausable player is paused as soon as it is prepared.
     * The ready flag is set last, after the loading UI is hidden.
     */
    private void onVideoPrepared() {
        // Prepare therefore leaves the video paused, and a caller that wants playback must call
        // startPlayback afterwards.
        if (!PlaybackStatus.isLooping() && canPause()) {
            this.pausePlayback();
        }

        bufferingView.hide();
        loadingView.hide();

        if (waterMarkListener != null) {
            waterMarkListener.onWaterMarkShow();
        }
        playState.setReady(true);
    }

    /**
     * Reuses the error path with an empty message, so the player is stopped and the callback still
     * gets onPlayError.
     */
    public void showCoverOnly() {
        showError("");
    }

    /**
     * Clears readiness before stopping the player, resets the controller with its controls hidden,
     * shows the cover, notifies the callback with code -1 and marks the status stopped.
     */
    public void showError(String error) {
        playState.setReady(false);
        videoView.stopPlayback();
        bufferingView.hide();
        loadingView.hide();

        controllerView.reset();
        controllerView.setControlState(XControllerViewSmall.STATE_HIDE_CONTROLS);

        showCoverImage();

        if (playerViewCallback != null) {
            playerViewCallback.onPlayError(-1, error);
        }

        PlaybackStatus.markStopped();
    }

    @Override
    public void onPlaybackBufferingUpdate(PlayerEventSource mp, int percent) {

    }

    /**
     * Does nothing on devices without a navigation bar. Otherwise it restores visible system UI
     * and drops the fullscreen window flag.
     */
    public void setWindowImmersiveOff(){
        if (!ScreenUtil.hasNavigationBar(this.activity.getApplicationContext())) {
            return;
        }
        this.window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        this.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Also a no-op without a navigation bar. From Jelly Bean it hides the status and navigation
     * bars, then adds sticky immersive mode from KitKat, or low-profile mode below it.
     */
    public void setWindowImmersiveOn(){
        if (!ScreenUtil.hasNavigationBar(this.activity.getApplicationContext())) {
            return;
        }
        int opt = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            opt |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            opt |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        } else {
            opt |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
        }
        this.window.getDecorView().setSystemUiVisibility(opt);
        this.window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Once the network check passes, playback starts and the callback hears onPlayStarted.
     */
    public void playWithMobileCheck(final boolean needPlay) {
        if (this.activity != null) {
            NetworkTypeChecker.check(this.activity, new NetworkTypeChecker.Callback() {
                @Override
                public void onNetworkTypeChecked() {
                    // onPlayStarted fires right after playIfLoggedIn returns, even when that call
                    // stopped at an empty URL, the offline toast or a pending dialog.
                    playIfLoggedIn(needPlay);
                    if (playerViewCallback != null) {
                        playerViewCallback.onPlayStarted();
                    }
                }
            });
        }
    }

    /**
     * The cover and an indeterminate spinner (-1) are shown before the URL check, so an empty
     * playUrl returns with the spinner still up. The mobile-prompt flag is cleared before the
     * dialog so it is asked only once. pendingAutoPlay is set only after playAt, which
     * arms the connectivity prompt.
     */
    private void playIfLoggedIn(final boolean needPlay) {
        showCoverImage();
        bufferingView.setBufferingProgress(-1);
        showBuffering();

        if (TextUtils.isEmpty(this.playUrl)) {
            return;
        }

        // Initializes the helper from the SDK application the first time it is missing.
        if (NetworkHelper.getInstance() == null)
            NetworkHelper.init(KankanPlayerSDK.instance().app());
        if (!NetworkHelper.getInstance().isNetworkAvailable()) {
            showCoverImage();
            bufferingView.hide();
            ToastUtil.showRes(R.string.svr_resp_offline);
        } else if (NetworkHelper.getInstance().shouldShowMobilePrompt()) {
            bufferingView.hide();
            NetworkHelper.getInstance().setShouldShowMobilePrompt(false);//只处理一次
            NetworkHelper.getInstance().showMobileNetworkPlayDialog(getContext(), 0, new Runnable() {
                @Override
                public void run() {
                    playAt(0, needPlay);
                    pendingAutoPlay = true;
                }
            }, new Runnable() {
                @Override
                public void run() {
                    if (refuseMobileListener != null) {
                        refuseMobileListener.onContinuePlay();
                    }
                }
            });
        } else {
            playAt(0, needPlay);
            pendingAutoPlay = true;
        }
    }

    /**
     * With needPlay false the video is still loaded and started, then paused at once with the
     * cover shown, leaving it prepared but not playing.
     */
    private void playAt(int type, boolean needPlay){
        startPlayVideo(type);
        if (!needPlay) {
            pausePlayback();
            showCoverImage();
        }
    }




    /**
     * Playing is marked before any check. On an unsupported device with an empty URL, a toast is
     * shown and true is returned without playing. Type 2 selects the switching tip; every other
     * type shows the loading tip.
     */
    @Override
    public boolean startPlayVideo(int type) {
        PlaybackStatus.markPlaying();
        boolean ret = true;
        String urlOrigin = this.playUrl;
        if (!deviceSupported) {
            LogUtil.debug("设备不支持kankan播放器架构");
            if (TextUtils.isEmpty(urlOrigin)) {
                AppInfo.showToast(activity,
                        getResources().getString(R.string.player_low_device_supported), Toast.LENGTH_LONG);
                return ret;
            }
        }

        LogUtil.debug("播放类型:网络视频");
        // Every branch below asks PlayerFactory for type 1, and the extension checks differ only
        // in what they log.
        this.playerImplClass = PlayerFactory.create(1);
        if (!TextUtils.isEmpty(urlOrigin)){
            if (urlOrigin.toLowerCase(Locale.US).endsWith(".xv")) {
                LogUtil.debug("播放类型:xv视频");
                this.playerImplClass = PlayerFactory.create(1);
            } else if (urlOrigin.toLowerCase(Locale.US).endsWith(".flv")) {
                LogUtil.debug("播放类型:flv视频");
                this.playerImplClass = PlayerFactory.create(1);
            } else if (urlOrigin.toLowerCase(Locale.US).endsWith(".mkv")) {
                LogUtil.debug("播放类型:mkv视频");
                this.playerImplClass = PlayerFactory.create(1);
            } else if (urlOrigin.toLowerCase(Locale.US).endsWith(".rmvb")) {
                LogUtil.debug("播放类型:rmvb视频");
                this.playerImplClass = PlayerFactory.create(1);
            } else if (urlOrigin.toLowerCase(Locale.US).endsWith(".avi")) {
                LogUtil.debug("播放类型:avi视频");
                this.playerImplClass = PlayerFactory.create(1);
            } else if (urlOrigin.toLowerCase(Locale.US).endsWith(".mp4")) {
                LogUtil.debug("播放类型:mp4视频");
                this.playerImplClass = PlayerFactory.create(1);
            } else {
                LogUtil.debug("播放类型:未知格式");
                this.playerImplClass = PlayerFactory.create(1);
            }
        }
        if (!deviceSupported) {
            LogUtil.debug("播放类型:低端机播放架构模式");
            this.playerImplClass = PlayerFactory.create(1);
        }

        // Only type 2 changes the tip text. Types 0, 3 to 6 and unknown values all use the loading
        // tip and differ only in the log line.
        if (type == 0) {
            LogUtil.debug("playType>>首次播放");
            loadingView.setLoadingTip(getResources().getString(R.string.player_video_loading));
        } else if (type == 2) {
            LogUtil.debug("playType>>切换清晰度");
            loadingView.setLoadingTip(getResources().getString(R.string.player_video_switching));
        } else if (type == 3) {
            LogUtil.debug("playType>>完成后重播");
            loadingView.setLoadingTip(getResources().getString(R.string.player_video_loading));
        } else if (type == 4) {
            LogUtil.debug("playType>>错误后重播");
            loadingView.setLoadingTip(getResources().getString(R.string.player_video_loading));
        } else if (type == 5){
            LogUtil.debug("playType>>DLNA进入时播放");
            loadingView.setLoadingTip(getResources().getString(R.string.player_video_loading));
        } else if (type == 6){
            LogUtil.debug("playType>>DLNA退出时播放");
            loadingView.setLoadingTip(getResources().getString(R.string.player_video_loading));
        } else {
            LogUtil.debug("playType>>未知播放");
            loadingView.setLoadingTip(getResources().getString(R.string.player_video_loading));
        }

        LogUtil.debug("播放>>url origin = %s ", urlOrigin);
        LogUtil.debug("播放>>MediaPlayerImpl >> %s ", playerImplClass.toString());

        return startPlayUrl(urlOrigin);
    }

    @Override
    public void onDefinitionSelected(int definition) {
    }

    /**
     * Fails when the URL is empty, when no implementation class is set, or when resolveTargetUrl
     * yields an empty string. Every failure ends in showError, which stops the player and notifies
     * the callback.
     */
    private boolean startPlayUrl(String url) {
        boolean ret = true;
        if (!TextUtils.isEmpty(url) && this.playerImplClass != null) {
            playState.setReady(false);

            controllerView.reset();
            bufferingView.hide();

            coverView.hide();

            // Mode one shows the loading view in one display mode, modes two and three in the
            // other, and any other value leaves the current mode.
            if (TimeFormatUtil.isLoadingModeOne(loadingMode)){
                loadingView.setLoadingDisplayMode(true);
            } else if (TimeFormatUtil.isLoadingModeTwo(loadingMode)) {
                loadingView.setLoadingDisplayMode(false);
            } else if (TimeFormatUtil.isLoadingModeThree(loadingMode)) {
                loadingView.setLoadingDisplayMode(false);
            }

            showCoverImage();
            bufferingView.setBufferingProgress(-1);
            showBuffering();

            String playUrl = TimeFormatUtil.resolveTargetUrl(url);
            if (!TextUtils.isEmpty(playUrl)) {
                LogUtil.debug("播放(普通)>>url target = %s ", playUrl);
                // The implementation class must be set before the path, so the video view builds
                // the chosen player for this URL.
                this.videoView.setMediaPlayerImpl(this.playerImplClass);
                this.videoView.setVideoPath(playUrl, this.useSoftDecode);

                // Playback starts at once. The pause that onVideoPrepared applies when not looping
                // happens later, once the player is prepared.
                this.startPlayback();
                controllerView.seekToPosition(0);
            }
            else {
                ret = false;
            }
        }else{
            ret = false;
        }

        if(!ret) {
            showError("");
        }
        return ret;
    }

    /**
     * Reports the ready flag, set in onVideoPrepared and cleared on load, error, completion and
     * surface creation.
     */
    public boolean isControllerStatePlaying() {
        return playState.isReady();
    }

    public void setIWaterMark(WaterMarkListener waterMarkListener) {
        this.waterMarkListener = waterMarkListener;
    }

    /**
     * A callback that intercepts consumes every event. While the controller is hidden, events go
     * straight to the controller, and both touchIntercept branches route the same way.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if(playerViewCallback != null && playerViewCallback.interceptEvent()) {
            return true;
        }
        if(touchIntercept){
            if(!controllerView.isControllerVisible()){
                return controllerView.dispatchTouchEvent(ev);
            }
            return super.dispatchTouchEvent(ev);
        }else{
            if(!controllerView.isControllerVisible()){
                return controllerView.dispatchTouchEvent(ev);
            }
            return super.dispatchTouchEvent(ev);
        }
    }

    /**
     * Does nothing once playback has completed. Otherwise it seeks and then starts, so calling it
     * also resumes a paused video.
     */
    public void setCurrentPosition(int position) {
        if(!playState.isCompleted()){
            this.seekTo(position);
            this.startPlayback();
        }
    }

    /**
     * Set to true at buffering start and to false at buffering end in onInfo.
     */
    private boolean buffering = false;

    /**
     * -1 means no saved position. Only values above 0 are saved or restored, and restorePlayback
     * resets it to -1.
     */
    int savedPosition = -1;

    public void showCoverImage(){
        coverView.show();
    }

    /**
     * Replaces the view's layout params outright with match-parent centered params, so any earlier
     * size, margins or rules are dropped.
     */
    private void centerView(View view){
        RelativeLayout.LayoutParams bufferLayoutParams =  new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        bufferLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        view.setLayoutParams(bufferLayoutParams);
    }

    @Override
    public void onMenuClick() {
    }

    /**
     * Ignored when there is no video view.
     */
    public void setSurfaceViewTopMargin(int top){
        if(this.videoView != null){
            this.videoView.setTopMargin(top);
        }
    }

    /**
     * Loads into the background image that the layout listener in init shows or hides.
     */
    public void setPlayerBg(String url) {
        ImageLoader.load(this.playerBgView, url);
    }

    /**
     * The listener is called from both mobile-network dialogs when the user refuses.
     */
    public void setOnRefuseUseMobileNetWorkListener(RefuseMobileListener refuseMobileListener){
        this.refuseMobileListener = refuseMobileListener;
    }
}
