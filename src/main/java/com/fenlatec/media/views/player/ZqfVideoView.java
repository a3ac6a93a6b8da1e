/*
 * Wraps a Tencent TXLivePlayer in a layout that stacks the video surface, a cover image, a loading
 * indicator and a ControllerView, and serves as the controller's playback and click target.
 * Callers start playback with startPlay; the player's events then drive the cover, loading view,
 * seek bar and time labels and fire an optional progress callback. Orientation sensor readings
 * pass through a Handler that switches the activity between portrait and the two landscape
 * directions, resizes the parent view and notifies the PlayerEventListener. A manual full-screen
 * toggle through setLocked stops the sensor path until the device physically matches the chosen
 * orientation. release tears down the player, the surface and any pending messages.
 */
package com.fenlatec.media.views.player;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.fenlatec.media.R;
import com.fenlatec.media.callback.ActionCallback;
import com.fenlatec.media.callback.MediaPlayerControl;
import com.fenlatec.media.callback.PlayerEventListener;
import com.fenlatec.media.callback.VideoControlListener;
import com.fenlatec.media.common.Logger;
import com.fenlatec.media.utils.DisplayUtils;

/**
 * Description: 视频播放界面
 */
public class ZqfVideoView extends RelativeLayout implements ITXLivePlayListener,
        MediaPlayerControl, VideoControlListener {
    private static final String TAG = "ZqfVideoView";

    /**
     * Read only by adjustVideoSize, and set through setFullScreen: when true the parent is
     * stretched to MATCH_PARENT instead of being sized from the ratio.
     */
    protected boolean fullScreen;

    private Context mContext;
    private Activity mActivity;

    private String mPlayUrl;
    private int mPlayType;
    private TXLivePlayer mLivePlayer;
    @BindView(R.id.txvv_play_view) TXCloudVideoView mTXCloudVideoView;

    /**
     * Width and height of this view, captured once by saveLayoutParams; rotateToPortrait reads the
     * height back for ratios above 1.
     */
    private ViewGroup.LayoutParams mOriginalLayoutParams;

    /**
     * Set when full screen was toggled by hand, through setLocked or setIsClickFullScreenButton;
     * while it is set, the sensor listener waits for the device to match that orientation before
     * it turns automatic rotation back on.
     */
    private boolean mFullScreenButtonClicked = false;
    /**
     * Whether the view currently counts as landscape; the Handler checks it so that each direction
     * change is applied only once.
     */
    private boolean mIsLandscape = false;
    /**
     * Gate for sensor-driven rotation, cleared by setLocked(true) and set again by
     * setLocked(false) or when the device catches up with a manual toggle.
     */
    protected boolean mOrientationEnabled = true;
    /**
     * Debounce flag: false for 2000 ms after each automatic rotation, and sensor readings are
     * dropped while it is false.
     */
    private boolean mOrientationChangeComplete = true;

    /**
     * Height-to-width ratio used when rotating. 9/16 gives 0.5625, so a 1080-pixel-wide screen
     * gets a 607-pixel-tall portrait frame. When the value is 0, enter/exitFullScreen skip
     * resizing right after they change the requested orientation.
     */
    protected float mAspectRatio = 9f / 16;
    private PlayerEventListener mPlayerViewCallback;

    private OrientationListener mOrientationListener;

    /**
     * MSG_ORIENTATION carries the sensor angle in arg1; MSG_ORIENTATION_RESET ends the 2000 ms
     * debounce window.
     */
    private static final int MSG_ORIENTATION = 1001;
    private static final int MSG_ORIENTATION_RESET = 1002;
    @BindView(R.id.controller_view) ControllerView mControllerView;
    @BindView(R.id.kankan_image_view) KankanImageView mKanKanImageView;
    @BindView(R.id.loading_view) ZQFLoadingView mLoadingView;
    /**
     * Fired by onPlayEvent and bindSeekBar whenever the position is at or past mProgressThreshold.
     * It fires again on each later event, not just once.
     */
    private ActionCallback mProgressListener;
    private int mProgressThreshold;
    /**
     * Local playing state, updated by player events, seekTo2 and togglePlayPause; togglePlayPause
     * decides from this flag rather than asking the player.
     */
    private boolean mIsPlaying;
    /**
     * Last position and duration reported by PLAY_EVT_PLAY_PROGRESS, or set by a seek. The
     * controller reads them through getCurrentPosition and getDuration.
     */
    private int mCurrentPosition;
    private int mDuration;

    /**
     * Bound to the looper of the thread that builds the view, so rotation requests run there one
     * at a time. Returning false lets Handler's own handleMessage run as well.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_ORIENTATION:
                    int orientation = msg.arg1;
                    // Sensor angle in degrees. (60,135) enters reverse landscape, (225,315) enters
                    // normal landscape, (315,360) or (0,45) returns to portrait, and (135,225) is
                    // ignored. Exactly 0, 45, 135, 225 or 315, the 45–60 band and negative
                    // readings match no branch. Example: arg1 = 90 with mIsLandscape false calls
                    // enterFullScreen(true) and starts the 2000 ms lockout.
                    if ((orientation > 60 && orientation < 135) ) {
                        if (!mIsLandscape) {
                            // 进入全屏，这里注意横屏也区分两个方向
                            enterFullScreen(true);
                            mIsLandscape = true;
                            mOrientationChangeComplete = false;
                            // Schedules the end of the debounce window; until
                            // MSG_ORIENTATION_RESET arrives, the listener drops every reading.
                            mHandler.sendEmptyMessageDelayed(MSG_ORIENTATION_RESET, 2000);
                        }
                    } else if ((orientation > 135 && orientation < 225)) {
                        // do nothing
                    } else if (orientation > 225 && orientation < 315) {
                        if (!mIsLandscape) {
                            enterFullScreen(false);
                            mIsLandscape = true;
                            mOrientationChangeComplete = false;
                            mHandler.sendEmptyMessageDelayed(MSG_ORIENTATION_RESET, 2000);
                        }
                    } else if ((orientation > 315 && orientation < 360) ||
                            (orientation > 0 && orientation < 45)) {
                        if (mIsLandscape) {
                            mIsLandscape = false;
                            exitFullScreen();
                            mOrientationChangeComplete = false;
                            mHandler.sendEmptyMessageDelayed(MSG_ORIENTATION_RESET, 2000);
                        }
                    }
                    break;
                case MSG_ORIENTATION_RESET:
                    mOrientationChangeComplete = true;
                    break;
            }
            return false;
        }
    });

    /**
     * Sends sensor angles to mHandler, but first checks whether the device has caught up with a
     * pending manual full-screen toggle.
     */
    private class OrientationListener extends OrientationEventListener {

        public OrientationListener(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {

            if (mFullScreenButtonClicked) {
                // A portrait view with a portrait-like reading (315–360, 0–45 or 135–225), or a
                // landscape view with a landscape-like reading (45–135 or 225–315), means the
                // device now agrees with the manual choice, so automatic rotation resumes.
                // Example: after a manual switch to landscape, a reading of 270 clears the flag.
                if (!mIsLandscape && ((orientation > 315 && orientation <= 360) ||
                        (orientation >= 0 && orientation <= 45) || (orientation > 135 && orientation <= 225))) {
                    mFullScreenButtonClicked = false;
                    mOrientationEnabled = true;
                }
                if (mIsLandscape && ((orientation > 45 && orientation <= 135) ||
                        (orientation > 225 && orientation <= 315))) {
                    mFullScreenButtonClicked = false;
                    mOrientationEnabled = true;
                }
            }

            if (mOrientationEnabled) {
                // Readings within 2000 ms of a rotation are discarded, so one physical turn does
                // not trigger repeated switches while the activity reorients.
                if (!mOrientationChangeComplete) {
                    Log.d("onSensorChanged:  ", "isOrientationChangeComplete!");
                } else {
                    if (mHandler != null) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = MSG_ORIENTATION;
                        msg.arg1 = orientation;
                        mHandler.sendMessage(msg);
                    }
                }
            }
        }
    }

    public ZqfVideoView(Context context) {
        super(context);
        initView(context);
    }

    public ZqfVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ZqfVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        mActivity = (Activity) context;
        LayoutInflater.from(mContext).inflate(R.layout.zqf_video_view,this);
        ButterKnife.bind(this);

        // 视频显示View
        mTXCloudVideoView.disableLog(true);

        // 直播
        mLivePlayer = new TXLivePlayer(context.getApplicationContext());
        // The player is built on the application context and pointed at the inflated
        // TXCloudVideoView before any startPlay call.
        mLivePlayer.setPlayerView(mTXCloudVideoView);

        mLivePlayer.setConfig(new TXLivePlayConfig());
        mLivePlayer.setRenderMode(0);
        mLivePlayer.setPlayListener(this);
        mKanKanImageView.show();
        mLoadingView.show();
        mControllerView.setIMediaPlayerControl(this);
        mControllerView.setOnBaseWidgeClickListener(this);
        mControllerView.showController();
        mControllerView.setNeedGestureDetector(true);
        mOrientationListener = new OrientationListener(mContext);
    }

    /**
     * Resizes the parent straight away through adjustVideoSize, using ratio.
     */
    public void setAspectRatio(float ratio) {
        adjustVideoSize(ratio);
    }

    /**
     * Stores url and playType, then asks the player to start. The returned code is only logged,
     * and any exception is printed and swallowed, so callers get no failure signal. Progress and
     * UI changes arrive later through onPlayEvent.
     */
    public void startPlay(String url, int playType) {
        mPlayUrl = url;
        mPlayType = playType;
        int result = -1;
        try {
            result = mLivePlayer.startPlay(url, playType);
            Logger.logDebug(TAG, "startPlay result:" + result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void resume() {
        if (mLivePlayer != null) {
            mLivePlayer.resume();
        }
    }

    /**
     * Pauses the player; togglePlayPause calls this on the controller's behalf.
     */
    public void pause2() {
        if (mLivePlayer != null) {
            mLivePlayer.pause();
        }
    }

    /**
     * Seeks the player and records time as the current position, so getCurrentPosition shows it
     * before the next progress event. It then resumes and marks the state as playing, even if
     * playback was paused. The controller reaches it through seekTo.
     */
    public void seekTo2(int time) {
        if (mLivePlayer != null) {
            mLivePlayer.seek(time);
        }
        mCurrentPosition = time;
        Log.d(TAG, "seek: "+time);
        resume();
        mIsPlaying = true;
        mControllerView.setPlayPauseIcon(true);
    }

    /**
     * Passes clearLastFrame straight through to the player.
     */
    public void stopPlay(boolean clearLastFrame) {
        mLivePlayer.stopPlay(clearLastFrame);
    }

    @Override
    public boolean isPlaying() {
        return mLivePlayer != null && mLivePlayer.isPlaying();
    }

    /**
     * Player events drive the overlay state; event codes other than these four are ignored.
     */
    @Override
    public void onPlayEvent(int event, Bundle param) {
        switch (event) {
            // 播放开始
            case TXLiveConstants.PLAY_EVT_PLAY_BEGIN:
                mIsPlaying = true;
                //隐藏封面
                mKanKanImageView.hide();
                //隐藏loading
                mLoadingView.hide();
                mControllerView.setSeekBarEable(true);
                mControllerView.setPlayPauseIcon(true);
                break;
            // 缓冲中
            case TXLiveConstants.PLAY_EVT_PLAY_LOADING:
                mLoadingView.show();
                break;
            //正在播放
            case TXLiveConstants.PLAY_EVT_PLAY_PROGRESS:
                // Each progress event refreshes position and duration. The time label is left
                // alone while the user drags the seek bar, so it does not jump back.
                mCurrentPosition = param.getInt(TXLiveConstants.EVT_PLAY_PROGRESS);
                Log.d(TAG, "onPlayEvent: progress "+mCurrentPosition);
                mDuration = param.getInt(TXLiveConstants.EVT_PLAY_DURATION);
                mControllerView.setDurationTv(mDuration);
                if (!mControllerView.isUserSeeking())
                    mControllerView.setCurrentProgressTv(mCurrentPosition);
                //设置最长时长
                mControllerView.setMax(mDuration);
                // Fires on every progress event at or past the threshold. Example: a threshold of
                // 30 calls onAction at 30, 31, 32 and so on; with the default threshold of 0,
                // every event fires once a listener is set.
                if (mCurrentPosition >= mProgressThreshold && mProgressListener != null)
                    mProgressListener.onAction();
                break;
            // End of stream: marks playback stopped, updates the text, shows the play icon and
            // reports progress 0 to the callback.
            case TXLiveConstants.PLAY_EVT_PLAY_END:
                mIsPlaying = false;
                mControllerView.updateProgressText(true);
                mControllerView.setPlayPauseIcon(false);
                if (mPlayerViewCallback != null)
                    mPlayerViewCallback.onProgressChanged(0);
                break;
            default:
                break;
        }
    }

    @Override
    public void onNetStatus(Bundle status) {
    }

    @Override
    public void onControllerHidden() {

    }

    /**
     * Starts sending sensor readings to OrientationListener; disableOrientationListener stops
     * them, and setLocked and release also call it.
     */
    public void enableOrientationListener() {
        if (mActivity != null) {
            mOrientationListener.enable();
        }
    }

    public void disableOrientationListener() {
        mOrientationListener.disable();
    }

    /**
     * Returns the cached value from progress events or seeks, without asking the player.
     */
    @Override
    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    @Override
    public void seekTo(int pos) {
        seekTo2(pos);
    }

    @Override
    public int getDuration() {
        return mDuration;
    }

    @Override
    public boolean isLocked() {
        return false;
    }

    @Override
    public int getBufferPercentage() {
        return 0;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public void setProgress(int state) {

    }

    @Override
    public void setSpeed(int speed) {

    }

    @Override
    public boolean handleKeyCode(int keyCode) {
        return false;
    }

    @Override
    public boolean isShowing() {
        return isPlaying();
    }

    public void setCoverUrlWithBlur(String url) {
        mKanKanImageView.setCoverUrlWithBlur(url);
    }

    public void setCoverUrl(String url) {
        mKanKanImageView.setCoverUrl(url);
    }

    public void setIsLiving(boolean isLiving) {
        mControllerView.setIsLiving(isLiving);
    }

    public void setCreateTime(long createTime) {
        mControllerView.setCreateTime(createTime);
    }

    /**
     * Sets the position at or beyond which callback fires. The threshold is compared in the same
     * units as EVT_PLAY_PROGRESS and the seek bar progress.
     */
    public void setProgressListener(int progressThreshold, ActionCallback callback){
        this.mProgressThreshold = progressThreshold;
        this.mProgressListener = callback;
    }

    //控件调用接口
    @Override
    public void togglePlayPause() {
        // Decides from mIsPlaying rather than from the player, so that flag must stay in step with
        // player events.
        if (mIsPlaying) {
            pause2();
            mControllerView.setPlayPauseIcon(false);
            mIsPlaying = false;
        }else {
            resume();
            mControllerView.setPlayPauseIcon(true);
            mIsPlaying = true;
        }

    }

    /**
     * Manual full-screen toggle. It records the click, switches the sensor off and sets
     * mOrientationEnabled to !locked. It then flips the orientation whatever locked is: landscape
     * goes back to portrait and portrait goes to normal landscape. The sensor stays off until
     * enableOrientationListener is called again.
     */
    @Override
    public void setLocked(boolean locked) {
        mFullScreenButtonClicked = locked;
        disableOrientationListener();
        if (locked) {
            mOrientationEnabled = false;
        } else {
            mOrientationEnabled = true;
        }
        if (mIsLandscape)
            exitFullScreen();
        else
            enterFullScreen(false);
    }

    @Override
    public void showControls() {

    }

    @Override
    public void onControllerShown() {

    }

    /**
     * Runs the same threshold check as progress events, using the seek bar's current progress as
     * the position.
     */
    @Override
    public void bindSeekBar(SeekBar seekBar) {
        if (seekBar.getProgress() >= mProgressThreshold && mProgressListener != null)
            mProgressListener.onAction();
    }

    /**
     * Sizes the parent, not this view, which therefore needs a ViewGroup parent. When not full
     * screen, width is the real screen width and height is width × ratio: 1080 × 0.5625 = 607.5,
     * truncated to 607. Afterwards it captures this view's size once through saveLayoutParams.
     */
    void adjustVideoSize(float ratio) {
        ViewGroup.LayoutParams lp = ((ViewGroup) getParent()).getLayoutParams();
        if (fullScreen) {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            lp.width = DisplayUtils.getRealScreenWidth(getContext());
            lp.height = (int) (lp.width * ratio);
        }
        ((ViewGroup) getParent()).setLayoutParams(lp);
        saveLayoutParams();
    }

    /**
     * Copies this view's own width and height only on the first call; later calls keep the first
     * values.
     */
    public void saveLayoutParams() {
        if (mOriginalLayoutParams == null)
            mOriginalLayoutParams = new ViewGroup.LayoutParams(getLayoutParams().width,
                    getLayoutParams().height);
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    // 退出全屏
    public void exitFullScreen() {
        // Requests portrait, clears the full-screen state and drops FLAG_FULLSCREEN only if the
        // activity currently requests a landscape orientation. The parent is resized either way,
        // except when the orientation was just changed and mAspectRatio is 0.
        if (mActivity != null) {
            mIsLandscape = false;
            if ((mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) ||
                    (mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE)) {
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mControllerView.setFullScreenState(false);
                mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                if(0.0f == mAspectRatio){
                    return;
                }
            }
            rotateToPortrait(mAspectRatio);
        }
    }


    // 进入全屏
    public void enterFullScreen(boolean isReverseLandscape) {
        // Marks the view landscape even when there is no activity. The orientation switches only
        // from portrait or unspecified, so an existing landscape request keeps its direction.
        // rotateToLandscape still runs in that case, and also after a switch unless mAspectRatio
        // is 0.
        mIsLandscape = true;
        if (mActivity != null) {
            if ((mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) ||
                    (mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)) {
                if (isReverseLandscape)
                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                else
                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                mControllerView.setFullScreenState(true);
                mActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                if(0.0f == mAspectRatio){
                    return ;
                }
            }
            rotateToLandscape(mAspectRatio);
        }
    }

    // 切回竖屏时按宽高比调整父布局大小
    public void rotateToPortrait(float ratio) {
        Log.d(TAG, "landScapeToPartrait");
        // For ratios above 1, restores the height saved by saveLayoutParams, so that call must
        // have happened first. Otherwise height is width × ratio, and this step is skipped if
        // nothing was saved. Either way the callback receives onScreenRotated(true).
        if (ratio > 1.0f) {
            ViewGroup.LayoutParams lp = ((ViewGroup) getParent()).getLayoutParams();
            lp.width = DisplayUtils.getRealScreenWidth(getContext());
            lp.height = mOriginalLayoutParams.height;
            ((ViewGroup) getParent()).setLayoutParams(lp);
        } else {
            if (mOriginalLayoutParams != null) {
                ViewGroup.LayoutParams lp = ((ViewGroup) getParent()).getLayoutParams();
                lp.width = DisplayUtils.getRealScreenWidth(getContext());
                lp.height = (int) (lp.width * ratio);
                ((ViewGroup) getParent()).setLayoutParams(lp);
            }
        }
        if (mPlayerViewCallback != null)
            mPlayerViewCallback.onScreenRotated(true);
    }

    /**
     * Stretches the parent to MATCH_PARENT in both dimensions and reports onScreenRotated(false)
     * to the callback.
     */
    public void rotateToLandscape(float ratio) {
        Log.d(TAG, "PartraitTolandScape");
        int widthSuitable = DisplayUtils.getRealScreenWidth(mActivity);
        int heightSuitable = DisplayUtils.getRealScreenHeight(mActivity);
        int linearLayoutHeight = DisplayUtils.getRealScreenHeight(mActivity);
        ViewGroup.LayoutParams lp = ((ViewGroup) getParent()).getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        ((ViewGroup) getParent()).setLayoutParams(lp);
        if (mPlayerViewCallback != null)
            mPlayerViewCallback.onScreenRotated(false);
    }

    /**
     * Acts only on devices with a navigation bar, where it restores visible system UI and drops
     * FLAG_FULLSCREEN.
     */
    public void showSystemUi() {
        if (DisplayUtils.hasNavigationBar(mActivity.getApplicationContext())) {
            View decorView = mActivity.getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Builds the flags by API level: layout-stable and fullscreen flags from Jelly Bean, hidden
     * navigation from Ice Cream Sandwich, and immersive mode from KitKat with low-profile as the
     * fallback below it. It also sets FLAG_FULLSCREEN, and it does nothing without a navigation
     * bar.
     */
    public void hideSystemUi() {
        if (DisplayUtils.hasNavigationBar(mActivity.getApplicationContext())) {
            int uiFlags = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                uiFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_FULLSCREEN;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                uiFlags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                uiFlags |= View.SYSTEM_UI_FLAG_IMMERSIVE;
            else
                uiFlags |= View.SYSTEM_UI_FLAG_LOW_PROFILE;

            View decorView = mActivity.getWindow().getDecorView();
            decorView.setSystemUiVisibility(uiFlags);
            mActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

    }

    public void setPlayerViewCallback(PlayerEventListener callback) {
        mPlayerViewCallback = callback;
    }

    /**
     * Sets the same flag as setLocked, but leaves the sensor and the orientation alone.
     */
    public void setIsClickFullScreenButton(boolean clickFullScreenButton) {
        mFullScreenButtonClicked = clickFullScreenButton;
    }

    public void hideController() {
        mControllerView.hideController();
    }

    public void hideFullScreenButton() {
        mControllerView.hideFullScreenButton();
    }

    public void showControls2() {
        mControllerView.hideFullScreenButton();
    }

    public void showFullScreenButton() {
        mControllerView.showFullScreenButton();
    }

    /**
     * Replaces the controller's layout params with a fresh MATCH_PARENT pair, so any earlier rules
     * on it are dropped. A deltaY of 100 lifts its bottom edge by 100 pixels.
     */
    public void setControllerPosition(int deltaY) {
        // 通过设置控制层的底部 margin 整体上移其位置
        RelativeLayout.LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.setMargins(0, 0, 0, deltaY);
        mControllerView.setLayoutParams(lp);
    }

    public void updateControllerState(int width, int height) {
        mControllerView.setBottomSize(width, height);
    }

    public void showCurrentTime() {
        mControllerView.showCurrentTime();
    }

    public void hideCurrentTime() {
        mControllerView.hideCurrentTime();
    }

    public void toggleController() {
        mControllerView.toggleController();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public void hideProgressWidgets() {
        mControllerView.hideProgressWidgets();
    }

    public void hideBottomBar() {
        mControllerView.hideBottomBar();
    }

    @Override
    public void start() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void setLooping(boolean loop) {

    }

    /**
     * Stops playback and clears the last frame, detaches the listener and drops the player. It
     * then destroys the surface, clears the callback and every queued message, and stops the
     * sensor. Afterwards, methods guarded by a null check on mLivePlayer do nothing.
     */
    @Override
    public void release() {
        if(mLivePlayer != null){
            mLivePlayer.stopPlay(true);
            mLivePlayer.setPlayListener(null);
            mLivePlayer = null;
        }

        if(mTXCloudVideoView!= null){
            mTXCloudVideoView.onDestroy();
            mTXCloudVideoView = null;
        }

        if(mPlayerViewCallback!= null){
            mPlayerViewCallback = null;
        }

        if(mControllerView!= null){
            mControllerView.removeAllMessages();
        }

        if(mHandler != null) {
            mHandler.removeMessages(MSG_ORIENTATION);
            mHandler.removeMessages(MSG_ORIENTATION_RESET);
            mHandler.removeCallbacksAndMessages(null);
        }
        // 停用监听器
        disableOrientationListener();
    }

}
