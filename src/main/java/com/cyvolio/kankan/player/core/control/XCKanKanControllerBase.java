package com.cyvolio.kankan.player.core.control;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * Base of the player controllers: showing and auto-hiding the bars, the progress refresh while
 * they show, tap to toggle them, and the link to the play view (controllerListener gets the widget
 * events, player plays what the controller drives; both are the play view).
 */
public abstract class XCKanKanControllerBase extends RelativeLayout {

	private static final int MSG_AUTO_HIDE = 101;
	private static final int MSG_REFRESH = 102;
	/** The subclass's seek retry: arg1 holds the target position. */
	private static final int MSG_SEEK = 105;
	private static final int AUTO_HIDE_MS = 5000;
	private static final int REFRESH_MS = 1000;

	protected final LayoutInflater inflater;
	protected final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MSG_AUTO_HIDE:
					hide();
					break;
				case MSG_REFRESH:
					if (showing && player != null) {
						refreshProgress();
						sendEmptyMessageDelayed(MSG_REFRESH, REFRESH_MS);
					}
					break;
				case MSG_SEEK:
					seekToPosition(msg.arg1);
					break;
			}
		}
	};

	protected BaseWidgetClickListener controllerListener;
	protected BaseWidgetClickListener player;
	protected boolean isLandscape;

	private boolean showing = true;
	private boolean playingUiShown;
	private GestureDetector gestureDetector;

	public XCKanKanControllerBase(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		inflater = LayoutInflater.from(context);
	}

	public XCKanKanControllerBase(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public XCKanKanControllerBase(Context context) {
		this(context, null);
	}

	abstract void showControls();

	abstract void hideControls();

	abstract void refreshProgress();

	public abstract void seekToPosition(int seekPosition);

	public abstract void updatePlaybackIcon(boolean isPlaying);

	public abstract void setSeekBarEable(boolean enable);

	public abstract void hideCenterPause();

	public void setIMediaPlayerControl(BaseWidgetClickListener player) {
		this.player = player;
	}

	public void setOnBaseWidgeClickListener(BaseWidgetClickListener listener) {
		controllerListener = listener;
	}

	/** With the detector on, a tap on the controller toggles the bars. */
	public void setNeedGestureDetector(boolean need) {
		gestureDetector = !need ? null : new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				toggleControls();
				if (controllerListener != null) {
					controllerListener.onPlayViewTap();
				}
				return true;
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (gestureDetector != null) {
			return gestureDetector.onTouchEvent(event);
		}
		return super.onTouchEvent(event);
	}

	public boolean isShowing() {
		return showing;
	}

	/** Shows the bars, refreshes the progress every second while they show and hides them after 5 s. */
	public void show() {
		if (controllerListener != null && !controllerListener.canShowControls()) {
			return;
		}
		showing = true;
		showControls();
		handler.removeMessages(MSG_REFRESH);
		handler.sendEmptyMessage(MSG_REFRESH);
		resetAutoHide();
		if (controllerListener != null) {
			controllerListener.onControllerVisibilityChanged(true);
		}
	}

	public void hide() {
		showing = false;
		stopAutoHide();
		handler.removeMessages(MSG_REFRESH);
		hideControls();
		if (controllerListener != null) {
			controllerListener.onControllerVisibilityChanged(false);
		}
	}

	public void toggleControls() {
		if (showing) {
			hide();
		} else {
			show();
		}
	}

	public void resetAutoHide() {
		handler.removeMessages(MSG_AUTO_HIDE);
		handler.sendEmptyMessageDelayed(MSG_AUTO_HIDE, AUTO_HIDE_MS);
	}

	public void stopAutoHide() {
		handler.removeMessages(MSG_AUTO_HIDE);
	}

	public void showBars() {
		show();
	}

	public void hideBars() {
		hide();
	}

	public void toggleBars() {
		toggleControls();
	}

	public void showController() {
		show();
	}

	public void showPanel() {
		show();
	}

	public void hidePanel() {
		hide();
	}

	public void refreshPanel() {
		if (showing) {
			showControls();
		}
	}

	/** Lays the bars out for landscape (true) or portrait. */
	public void updateLayout(boolean landscape) {
		isLandscape = landscape;
		refreshPanel();
	}

	public void updateState() {
		updateLayout(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
	}

	public void resetState() {
		updateLayout(false);
	}

	/** A live stream cannot be sought. */
	public void setLive(boolean live) {
		setSeekBarEable(!live);
	}

	/** Before a live starts or after it ends there is nothing to play, so no centre play button. */
	public void setLiveBeforeOrEnd(boolean beforeOrEnd) {
		if (beforeOrEnd) {
			hideCenterPause();
		}
	}

	/** The controller now shows the playing state: pause icon, no centre play button. */
	public void updatePlayingState() {
		playingUiShown = true;
		updatePlaybackIcon(true);
		hideCenterPause();
		resetAutoHide();
	}

	public void showPlaybackUi() {
		updatePlayingState();
	}

	/** 0: paused; any other state: playing. */
	public void setPlaybackState(int state) {
		if (state == 0) {
			playingUiShown = false;
			updatePlaybackIcon(false);
			stopAutoHide();
		} else {
			updatePlayingState();
		}
	}

	public boolean isPlayingStatePending() {
		return !playingUiShown;
	}

	/** Drops pending hides, refreshes and seek retries; the play state shown starts over. */
	public void reset() {
		handler.removeCallbacksAndMessages(null);
		playingUiShown = false;
	}

	public void release() {
		handler.removeCallbacksAndMessages(null);
	}
}
