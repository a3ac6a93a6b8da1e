/*
 * Concrete player controller that inflates a bottom bar holding play/pause, fullscreen, a 0–1000
 * seek bar and time labels, and fills in the hooks of ControllerBase. Each progress tick calls
 * updateProgressText, which maps the player position onto the bar and labels unless the user is
 * dragging. Releasing the thumb converts the bar value back to milliseconds and seeks.
 * onSeekProgress polls after a seek until the player reaches the target, then restarts playback.
 * Two live flags coexist: living locks the seek bar and play button and makes the current time
 * count from createTime, while the base live flag keeps the bar hidden on show.
 */
package com.fenlatec.media.views.player;

import android.content.Context;
import android.graphics.Rect;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenlatec.media.R;
import com.fenlatec.media.common.Logger;
import com.fenlatec.media.utils.TimeUtils;

/**
 * 控制器
 */

public class ControllerView extends ControllerBase implements View.OnClickListener {
    private static final String TAG = "ControllerView";
    private Context context;
    /**
     * Arguments for setMode; only MODE_HIDE turns gestureMode on.
     */
    public static final int MODE_SHOW = 11;
    public static final int MODE_PROGRESS = 12;
    public static final int MODE_HIDE = 13;

    //    视频player控制条的根布局
    @BindView(R.id.layout_controller_bottom)
    RelativeLayout mLyControllerBottom;
    //    播放进度控制
    @BindView(R.id.seekbar_video_progress)
    SeekBar mSeekBarVideoProgress;
    //    播放暂停按钮
    @BindView(R.id.iv_video_playback)
    ImageView mIvVideoPlayPause;
    //    视频切换横屏的按钮
    @BindView(R.id.iv_video_fullscreen)
    ImageView mIvVideoFullScreen;

    @BindView(R.id.rl_progressbar)
    RelativeLayout mRlProgressbar;

    @BindView(R.id.root)
    RelativeLayout mRoot;
    //    当前的进度
    @BindView(R.id.video_current_progress_tv)
    TextView mCurrentProgressTv;
    //    总的进度
    @BindView(R.id.video_duration_tv)
    TextView mDurationTv;


    /**
     * While true, onShow leaves both the bottom bar and the listener untouched.
     */
    public boolean gestureMode = false;
    /**
     * Written by onSeekProgress: true after a completed seek, false while the player still lags
     * behind the target.
     */
    protected boolean seekSynced = false;
    /**
     * True between the start and stop of a thumb drag. During that time, progress ticks and seek
     * alignment leave the bar alone.
     */
    protected volatile boolean userSeeking = false;
    /**
     * Fallback kept from setDurationTv.
     */
    private long duration=0;
    //是否是直播
    private boolean living=false;
    /**
     * Wall-clock start in milliseconds, used for the elapsed time while living.
     */
    private long createTime;

    public ControllerView(Context context) {
        super(context);
        this.context=context;
        initViews();
        initSeekBarListener();
    }

    public ControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        initViews();
        initSeekBarListener();
    }

    public ControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        initViews();
        initSeekBarListener();
    }

    @BindView(R.id.view_seekbar_area)
    View view_seekbar_area;

    /**
     * 初始化控制器的布局
     */
    private void initViews() {
        // The layout must be inflated into this view before ButterKnife.bind, because binding
        // looks the views up among the inflated children.
        inflater.inflate(R.layout.controller_view, this);
        ButterKnife.bind(this);

        // 设置按钮的点击监听
        mIvVideoPlayPause.setOnClickListener(this);
        mIvVideoFullScreen.setOnClickListener(this);
        // All bar math uses this scale, so progress counts thousandths of the duration.
        mSeekBarVideoProgress.setMax(1000);
        mSeekBarVideoProgress.setProgress(0);
        // Starts disabled, and the bar stays locked until setSeekBarEable(true) is called.
        setSeekBarEable(false);
        mRoot.setOnClickListener(this);
        initSeekAreaTouch();
    }

    /**
     * 监听seekbar的变化
     */
    private void initSeekBarListener() {
        mSeekBarVideoProgress.setOnSeekBarChangeListener(seekBarChangeListener);
        mIvVideoPlayPause.setOnClickListener(this);
        mIvVideoFullScreen.setOnClickListener(this);
    }

    /**
     * Seeking happens only on release, so a drag produces one seekTo rather than one per progress
     * change.
     */
    private SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

        /**
         * 不要直接拖到SeekBar时候就计算 不然拖动过程就不断被seek
         */
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            int progress = seekBar.getProgress();
            int max = seekBar.getMax();
            if (progress >= 0 && progress <= max) {
                Logger.logVerbose(TAG, "onStopTrackingTouch: " + progress);
                //  进度划动seekbar计算时间
                int msec = (int) (progress / (float) max * playerControl.getDuration());
                playerControl.seekTo(msec);
            }
            if (widgetClickListener != null) {
                widgetClickListener.bindSeekBar(seekBar);
            }
            // Cleared last, so ticks resume moving the thumb only after the seek has been issued.
            userSeeking = false;
        }

        /**
         * 标记用户正在拖动
         */
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            userSeeking = true;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // fromUser 判断是不是用户操作的
            if (fromUser) {
                // While dragging over visible controls, the hide timer restarts and the label
                // previews the time under the thumb without seeking. For example, 500 of 1000 on a
                // 60000 ms video shows 30000.
                if (isShowing()) {
                    showController();
                    setCurrentProgressTv((long) (progress / (float) seekBar.getMax() * playerControl.getDuration()));
                }
            }

        }
    };


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // No button does anything without a listener, and the fullscreen button calls
        // setLocked(true) on it.
        if (widgetClickListener != null) {
            if (id == R.id.iv_video_fullscreen) {
                widgetClickListener.setLocked(true);
            } else if (id == R.id.iv_video_playback) {
                widgetClickListener.togglePlayPause();
            } else if (id == R.id.root) {
                toggleController();
            }
        }
    }


    /**
     * 设置横竖屏的切换图标
     *
     * @param fullScreen 是否全屏
     */
    public void setFullScreenState(boolean fullScreen) {
        if (fullScreen) {
            mIvVideoFullScreen.setImageResource(R.mipmap.ic_play_controller_fullscreen_normal_in);
        } else {
            mIvVideoFullScreen.setImageResource(R.mipmap.ic_play_controller_fullscreen_normal);
        }
    }

    /**
     * 设置seekBar是否可拖动
     */
    public void setSeekBarEable(boolean result) {
        // The living flag wins over the argument, so a live stream always gets a disabled bar.
        // Changing living later takes effect on the next call.
        if (living) {
            mSeekBarVideoProgress.setEnabled(false);
        } else {
            mSeekBarVideoProgress.setEnabled(result);
        }
    }

    /**
     * 设置播放按钮的可见性
     */
    public void setPauseBtnVisible(int visiable) {
        if (living) {
            mIvVideoPlayPause.setVisibility(View.GONE);
        } else {
            mIvVideoPlayPause.setVisibility(visiable);
        }
    }

    /**
     * 通过播放状态设置播放按钮的状态
     */
    public void setPlayPauseIcon(boolean playing) {
        if (playing) {
            mIvVideoPlayPause.setSelected(true);
            mIvVideoPlayPause.setImageResource(R.drawable.player_controller_video_pause_small_selector);
        } else {
            mIvVideoPlayPause.setSelected(false);
            mIvVideoPlayPause.setImageResource(R.drawable.player_controller_video_playback_small_selector);
        }
    }


    /**
     * 设置视频总时长
     */
    public void setDurationTv(long duration) {
        this.duration=duration;
        // The long passes through a string to Integer, so it must fit in an int or Integer.valueOf
        // throws NumberFormatException.
        mDurationTv.setText(TimeUtils.formatTime(Integer.valueOf(""+this.duration)));
    }


    /**
     * 设置当前前进到多少毫秒
     */
    public void setCurrentProgressTv(long progress) {
        mCurrentProgressTv.setText(TimeUtils.formatTime(Integer.valueOf(""+progress)));
    }


    /**
     * 刷新时间
     * updateViews
     */
    public void updateProgressText(boolean isPause) {
        //与进度条有关
        int position=0;
        // While living, position is the wall time elapsed since createTime, and this label gets it
        // divided by 1000, so 95000 ms shows as 95.
        if(living){
            position = (int) (System.currentTimeMillis()-createTime);
            mCurrentProgressTv.setText(TimeUtils.formatTime(position / 1000));
        }else{
            //当前位置
            position = playerControl.getCurrentPosition();
        }
        //总时长
        int duration = playerControl.getDuration();
        // Nothing below runs if the duration is unknown or the position lies past it. For example,
        // 45000 of 180000 ms gives fraction 0.25 and bar value 250.
        if (duration > 0 && position <= duration) {
            float fraction = position / (float) duration;
            if (playerControl.isPlaying()) {
                //设置当前时间
                if (!isUserSeeking()) {
                    setCurrentProgressTv(position);
                }
                mDurationTv.setText(TimeUtils.formatTime(duration <= 0 ? Integer.valueOf(""+this.duration) : duration));
                //当前时间所占总时间的百分比
                setProgressFraction(fraction);
            } else {
                // With a paused player, only an explicit pause refresh updates the display, and it
                // fills the bar to its max. onProgressTick passes false, so ticks freeze the
                // display while paused.
                if (isPause) {
                    setCurrentProgressTv(position);
                    mDurationTv.setText(TimeUtils.formatTime(duration <= 0 ? Integer.valueOf(""+this.duration) : duration));
                    setProgressFraction(1);
                }
            }
        }


    }

    public boolean isUserSeeking() {
        return userSeeking;
    }

    /**
     * 按比例设置进度条的进度
     *
     * @param fraction 0~1 之间的比例
     */
    public void setProgressFraction(float fraction) {
        // Fractions outside 0..1 are dropped. Writes are skipped during a drag so a tick cannot
        // pull the thumb from under the finger.
        if (fraction >= 0 && fraction <= 1) {
            int progress = (int) (mSeekBarVideoProgress.getMax() * fraction);
            if (!userSeeking) {
                mSeekBarVideoProgress.setProgress(progress);
            }
        }
    }


    @Override
    void onShow() {
        // In gesture mode nothing is shown. Otherwise the listener is called without a null check,
        // so it must be set.
        if (!gestureMode) {
            //显示控制条
            if(!live){
                mLyControllerBottom.setVisibility(VISIBLE);
            }
            widgetClickListener.onControllerShown();
        }
    }

    /**
     * Polled through MSG_SEEK every 1000 ms until the player position reaches targetPosition. Then
     * playback starts and the bar snaps to it; target 30000 of 120000 ms gives progress 250.
     */
    @Override
    public void onSeekProgress(int targetPosition) {
        if (playerControl != null) {
            //当前位置
            int currentPosition = playerControl.getCurrentPosition();
            //总时长
            int duration = playerControl.getDuration();
            // When the player or a duration is unavailable, seekSynced keeps its value from the
            // previous call, so the retry below is scheduled only if that value is false.
            if (duration > 0 && currentPosition <= duration) {
                // 播放器seek到position
                //判断播放器的状态是否可以获到
                //如果播放器的状态不对 直接拖动滚动条 播放器取不到
                //会出现 滚动条到了后播放器未到
                if (currentPosition >= targetPosition) {
                    seekSynced = true;
                    // Removes any other queued polls before playback starts.
                    handler.removeMessages(MSG_SEEK);
                    playerControl.start();
                    //如果位置相同表示已经对准了，当前位置/总时长 = 百分比 * 进度条总长 = 对准位置
                    int progress = (int) ((targetPosition / (float) duration) * mSeekBarVideoProgress.getMax());
                    if (!userSeeking) {
                        //对准进度条位置
                        mSeekBarVideoProgress.setProgress(progress);
                    }
                } else {
                    seekSynced = false;
                }
            }
        }
        //重新seek
        if (!seekSynced) {
            // Reposts itself with the same target until the player catches up.
            Message seekMessage = handler.obtainMessage();
            seekMessage.what = MSG_SEEK;
            seekMessage.arg1 = targetPosition;
            // seek不准 已经seek到这个视频帧
            handler.sendMessageDelayed(seekMessage, 1000);
        }
    }

    @Override
    void onHide() {
        mLyControllerBottom.setVisibility(INVISIBLE);
        // Every hide also calls onControllerHidden on the listener, which must be set.
        widgetClickListener.onControllerHidden();

    }

    @Override
    void onProgressTick() {
        updateProgressText(false);
    }

    @Override
    boolean isShowing() {
        // Reflects only the bottom bar, not this view's own visibility, which MSG_SHOW sets
        // separately.
        return mLyControllerBottom.getVisibility() == VISIBLE;
    }

    public void setMode(int mode) {
        // Any mode other than MODE_HIDE clears gesture mode, so onShow can show the bar again.
        gestureMode = mode == MODE_HIDE;
        if (MODE_SHOW == mode) {
            // showController only queues MSG_SHOW, so onShow runs after the direct visibility set
            // below.
            updateProgressText(false);
            showController();
            if (live) {
                mLyControllerBottom.setVisibility(View.INVISIBLE);
            } else {
                mLyControllerBottom.setVisibility(VISIBLE);
            }
        } else if (MODE_PROGRESS == mode) {
            // Starts ticks without queuing a show or a hide timeout.
            startProgressUpdate();
            if (live) {
                mLyControllerBottom.setVisibility(View.INVISIBLE);
            } else {
                mLyControllerBottom.setVisibility(VISIBLE);
            }
        } else if (MODE_HIDE == mode) {
            // Deferred by 20 ms; it leaves this view visible with the bottom bar hidden.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setVisibility(VISIBLE);
                    mLyControllerBottom.setVisibility(View.INVISIBLE);
                }
            }, 20);
        }
    }

    /**
     * The constructors do not call it.
     */
    public void setHideMode() {
        setMode(MODE_HIDE);
    }


    /**
     * Only hides the bar. It does not stop the progress loop; that is done by the base class's
     * private stopProgressUpdate.
     */
    public void hideBottomBar() {
        //隐藏控制条
        mLyControllerBottom.setVisibility(View.INVISIBLE);
    }


    /**
     * seekBar区域可被触摸到
     */
    private void initSeekAreaTouch() {
        //扩大点击区域
        view_seekbar_area.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                //获取到进度条占的矩形
                Rect seekBarHitRect = new Rect();
                //返回seekbar所占的矩形
                mSeekBarVideoProgress.getHitRect(seekBarHitRect);
                // A copy of the touch with Y pinned to the bar's vertical center, so a touch
                // anywhere in the taller area lands on the track, while X is passed unchanged. The
                // copy comes from MotionEvent.obtain's pool and is recycled right after the bar
                // handles it.
                MotionEvent e = MotionEvent.obtain(
                        event.getDownTime(),
                        event.getEventTime(),
                        event.getAction(),
                        event.getX(),
                        //使Y保持在中心
                        seekBarHitRect.centerY(),
                        event.getMetaState());
                //交给进度条处理
                boolean handled = mSeekBarVideoProgress.onTouchEvent(e);
                e.recycle();
                return handled;
            }
        });
    }

    public void hideProgressWidgets() {
        // Goes through setPauseBtnVisible, so the button ends GONE whether or not living is set.
        setPauseBtnVisible(View.GONE);
        mSeekBarVideoProgress.setVisibility(View.INVISIBLE);
        mDurationTv.setVisibility(View.INVISIBLE);
    }

    public void showCurrentTime(){
        mCurrentProgressTv.setVisibility(View.VISIBLE);
    }
    public void hideCurrentTime(){
        mCurrentProgressTv.setVisibility(View.INVISIBLE);
    }
    public void hideFullScreenButton() {
        mIvVideoFullScreen.setVisibility(View.GONE);
    }
    public void showFullScreenButton() {
        mIvVideoFullScreen.setVisibility(View.VISIBLE);
    }
    public void setBottomSize(int width,int height){
        // Replaces the bar's layout params, dropping any earlier rules or margins, and anchors it
        // bottom-left.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        mLyControllerBottom.setLayoutParams(params);
    }
    //////////////////////////////直播相关//////////////////////////////////
    public void setIsLiving(boolean living) {
        // Only stored here. Enabled state and button visibility follow on the next setSeekBarEable
        // or setPauseBtnVisible call, while updateProgressText switches to elapsed time at once.
        this.living = living;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;

    }
    /**
     * Unlike setProgressFraction, these direct writes ignore userSeeking, and setMax changes the
     * scale that all seek and fraction math uses.
     */
    public void setProgress(int progress){
        mSeekBarVideoProgress.setProgress(progress);
    }
    public void setMax(int max){
        mSeekBarVideoProgress.setMax(max);
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }
}
