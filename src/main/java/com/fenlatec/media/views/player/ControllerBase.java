/*
 * Overlay base for a video player that shows and hides controls and drives a once-a-second
 * progress loop. Every timed action passes through one Handler as an MSG_SHOW, MSG_HIDE,
 * MSG_PROGRESS or MSG_SEEK message. Show requests start the loop and make the view visible; hide
 * requests stop the loop and let the subclass hide its bar through onHide. showController
 * schedules an automatic hide after DEFAULT_TIMEOUT_MS, and each new show or touch move cancels
 * the pending hide and starts the countdown again. A MediaPlayerControl must be set before
 * toggling a hidden controller, since that path calls it without a null check.
 */
package com.fenlatec.media.views.player;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.fenlatec.media.callback.MediaPlayerControl;
import com.fenlatec.media.callback.VideoControlListener;

public abstract class ControllerBase extends FrameLayout {
    private static final String TAG = "ControllerBase";
    protected static final int ONE_SECOND_MS = 1000;

    protected static final int PROGRESS_INTERVAL_MS = 1000;
    protected static final int MSG_SHOW = 101;
    protected static final int MSG_HIDE = 102;
    protected static final int MSG_PROGRESS = 103;
    protected static final int MSG_UPDATE_UI = 104;
    protected static final int MSG_SEEK = 105;
    //  默认的时间显示
    protected static final int DEFAULT_TIMEOUT_MS = 3000;
    //    设置控制的时间延迟
    protected static final int HIDE_DELAY_MS = 1000;

    /**
     * Receives player-side callbacks. Hide requests consult its isShowing, and each progress tick
     * reports the current position through setSpeed.
     */
    protected VideoControlListener widgetClickListener;

    protected LayoutInflater inflater;
    //    手势识别器
    protected GestureDetector gestureDetector;
    protected MediaPlayerControl playerControl;

    private static final int STATE_IDLE = 0;
    //    手势状态
    private volatile int gestureState = STATE_IDLE;
    /**
     * When true, touch moves no longer extend the visible time, and touch up or cancel leave
     * gestureState untouched.
     */
    protected volatile boolean locked = false;
    private volatile boolean needGestureDetector = false;
    /**
     * Guards startProgressUpdate so repeated shows keep a single MSG_PROGRESS loop;
     * removeAllMessages and stopProgressUpdate reset it.
     */
    private volatile boolean progressRunning = false;
    //是否更新进度
    private volatile boolean updateProgress = true;
    //是否是直播
    protected boolean live = false;
    /**
     * Together with live, it decides in toggleController whether a paused player keeps the
     * controls up with no timeout.
     */
    protected boolean liveBeforeOrEnd;
    public void setLive(boolean live) {
        this.live = live;
    }
    public void setLiveBeforeOrEnd(boolean liveBeforeOrEnd) {
        this.liveBeforeOrEnd = liveBeforeOrEnd;
    }
    /**
     * Built with Handler(Callback), so messages run on the looper of the thread that constructs
     * the view.
     */
    protected Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SHOW:
                    startProgressUpdate();
                    //控制器可见性
                    setVisibility(VISIBLE);
                    onShow();
                    break;
                case MSG_HIDE:
                    // This reads the listener's isShowing, not this view's. Without a listener the
                    // hide goes ahead.
                    if (widgetClickListener == null || widgetClickListener.isShowing()) {
                        stopProgressUpdate();
                        onHide();
                    }

                    break;
                case MSG_PROGRESS:
                    // The tick is reposted every PROGRESS_INTERVAL_MS whether or not this check
                    // passes, so the loop ends only when MSG_PROGRESS is removed.
                    if (updateProgress) {
                        onProgressTick();
                        if (widgetClickListener != null) {
                            // Runs after onProgressTick, and playerControl must already be set
                            // whenever a listener is present.
                            widgetClickListener.setSpeed(playerControl.getCurrentPosition());
                        }
                    }
                    //定时发送
                    handler.sendEmptyMessageDelayed(MSG_PROGRESS, PROGRESS_INTERVAL_MS);
                    break;
                case MSG_SEEK:
                    // arg1 carries the target position in milliseconds, put there by the
                    // subclass's retry message.
                    onSeekProgress(msg.arg1);
                    break;
            }
            return false;
        }
    });

    public ControllerBase(Context context) {
        super(context);
        initInflater();
    }

    public ControllerBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        initInflater();
    }

    public ControllerBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initInflater();
    }

    public void setIMediaPlayerControl(MediaPlayerControl playerControl) {
        this.playerControl = playerControl;
    }

    private void initInflater() {
        inflater = LayoutInflater.from(getContext());
        // Single taps toggle the controls only while gestureState is STATE_IDLE. The other
        // callbacks only log and report the event as not consumed.
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                Log.d(TAG, "onDown: ");
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {
                Log.d(TAG, "onShowPress: ");
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (gestureState == STATE_IDLE) {
                    toggleController();
                }
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                Log.d(TAG, "onScroll: ");
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                Log.d(TAG, "onLongPress: ");
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                Log.d(TAG, "onFling: ");
                return false;
            }
        });
    }

    public void setOnBaseWidgeClickListener(VideoControlListener listener) {
        this.widgetClickListener = listener;
    }

    /**
     * Drops every queued message of the five kinds. progressRunning is cleared here so a later
     * startProgressUpdate starts a fresh loop instead of returning early.
     */
    public void removeAllMessages() {
        if (handler != null) {
            handler.removeMessages(MSG_SHOW);
            handler.removeMessages(MSG_HIDE);
            handler.removeMessages(MSG_PROGRESS);
            progressRunning = false;
            handler.removeMessages(MSG_UPDATE_UI);
            handler.removeMessages(MSG_SEEK);
        }
    }

    /**
     * 开启进度更新
     */
    protected void startProgressUpdate() {

        if (!progressRunning) {
            progressRunning = true;

            // Clears any stray tick before sending one at once, so the first update is not delayed
            // by a full interval.
            handler.removeMessages(MSG_PROGRESS);
            handler.sendEmptyMessage(MSG_PROGRESS);
        }

    }


    /**
     * These abstract hooks are package-private, so subclasses must live in this package. onShow
     * and onHide run on the handler's thread after MSG_SHOW and MSG_HIDE.
     */
    abstract void onShow();

    abstract void onSeekProgress(int targetPosition);

    /**
     * 停止更新进度
     */
    private void stopProgressUpdate() {
        if (progressRunning) {
            progressRunning = false;
            handler.removeMessages(MSG_PROGRESS);
        }
    }

    abstract void onHide();

    abstract void onProgressTick();

    abstract boolean isShowing();

    public void toggleController() {

        if (isShowing()) {
            hideController();
        } else {
            if (!playerControl.isPlaying()) {
                //非播放状态：非直播时一直显示，否则显示3s
                if (!liveBeforeOrEnd && !live) {
                    // A delay of 0 schedules no hide at all, so a paused on-demand video keeps its
                    // controls until the next toggle or explicit hide.
                    showControllerDelayed(0);
                } else {
                    showController();
                }
            } else {
                //播放状态，显示3s
                showController();
            }
        }
    }

    public void showController() {
        showControllerDelayed(DEFAULT_TIMEOUT_MS);
    }

    /**
     * MSG_SHOW is queued first and any pending hide is removed after it, so an earlier countdown
     * cannot fire. Two calls 2 s apart with the 3000 ms default hide 3 s after the second call. A
     * delay of 0 or less schedules no hide.
     */
    public void showControllerDelayed(int delay) {
        handler.sendEmptyMessage(MSG_SHOW);
        handler.removeMessages(MSG_HIDE);
        if (delay > 0) {
            Message msg = handler.obtainMessage(MSG_HIDE);
            handler.sendMessageDelayed(msg, delay);
        }
    }

    public void hideController() {
        // The listener is checked both here and again when MSG_HIDE is handled, since its state
        // may change while the message waits.
        if (widgetClickListener == null || widgetClickListener.isShowing()) {
            handler.sendEmptyMessage(MSG_HIDE);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_MOVE, UP and CANCEL change state. The event then goes to the gesture
        // detector when it is enabled, and always on to FrameLayout.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_UP:
                //控制器的状态
                if (needGestureDetector && !locked) {
                    gestureState = STATE_IDLE;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (isShowing() && !locked) {
                    // Dragging over visible, unlocked controls restarts the 3000 ms auto-hide.
                    showController();
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                if (needGestureDetector && !locked) {
                    gestureState = STATE_IDLE;
                }
                break;
        }

        if (needGestureDetector && gestureDetector != null) {
            gestureDetector.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    /**
     * Off by default. Without it, taps never reach onSingleTapUp and so never toggle the controls.
     */
    public void setNeedGestureDetector(boolean needGestureDetector) {
        this.needGestureDetector = needGestureDetector;
    }
}
