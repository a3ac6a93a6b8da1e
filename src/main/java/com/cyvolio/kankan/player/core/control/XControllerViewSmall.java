/*
 * A compact video controller that inflates its own layout, routes button clicks and seek-bar
 * events to controllerListener, and drives the player field inherited from the base class.
 * Dragging the seek bar, or the wider seek area that forwards its touches to it, sets userSeeking.
 * While that flag is set, the periodic refreshTime and updateSeekProgress calls leave the thumb
 * alone; when the drag ends, the player seeks. seekToPosition polls the player and re-posts a
 * delayed message on the base handler until the position reaches the target. setControlState
 * switches between three visibility states, and live mode replaces the player position with the
 * time elapsed since createTime.
 */
package com.cyvolio.kankan.player.core.control;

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

import com.quavelio.app.R;
import com.cyvolio.kankan.player.util.TimeFormatUtil;
import com.cyvolio.kankan.player.widget.KankanVideoSeekBar;

/**
 * Set up your own player controller like this.<br>
 * 
 * 迅雷播放器的自定义播放控制器示例。<br>
 * 
 */
public class XControllerViewSmall extends XCKanKanControllerBase implements
		View.OnClickListener {

	// used by seek message.
	private static final int MSG_SEEK = 105;

	/**
	 * State codes for setControlState; STATE_HIDE_CONTROLS is the only one that sets
	 * controlsHidden, which then makes showControls do nothing.
	 */
	public static final int STATE_FULLSCREEN_HIDE = 11;
	public static final int STATE_SHOW_CONTROLS = 12;
	public static final int STATE_HIDE_CONTROLS = 13;

	// ---- Define your own UI components. ----
	// 1. Top bar part.
	private RelativeLayout layoutControllerTop;
	private RelativeLayout layoutBack;
	private TextView titleTv;
	// 2. Bottom bar part.
	private RelativeLayout layoutControllerBottom;
	private ImageView imgCenterPause;
	private KankanVideoSeekBar progressSeekBar;
	private ImageView playbackBtn;
	private ImageView fullscreenBtn;
	private TextView currentTimeTv, durationTv;
	private RelativeLayout layoutRoot;

	private RelativeLayout layoutProgressBar;

	/**
	 * Larger touch strip around the seek bar; setSeekAreaTouch forwards its events to
	 * progressSeekBar.
	 */
	private View seekAreaView;

	// the state of whether the controls are available to display.
	public boolean controlsHidden = false;

	// just mark the state by SeekBar.
	protected boolean seekDone = false;
	// whether the use is seeking progress by dragging progress bar.
	protected volatile boolean userSeeking = false;

	/**
	 * Fallback duration in milliseconds, set by setDurationTv from seconds; refreshTime reaches it
	 * only as this.durationMs because a local variable shadows it.
	 */
	private long durationMs = 0;// 毫秒单位
	
	private Context mContext;

	/**
	 * Each constructor runs initViews before initListeners, because initListeners dereferences the
	 * views that initViews looks up.
	 */
	public XControllerViewSmall(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initViews();
		initListeners();
	}

	public XControllerViewSmall(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initViews();
		initListeners();
	}

	public XControllerViewSmall(Context context) {
		super(context);
		mContext = context;
		initViews();
		initListeners();
	}

	/**
	 * Inflates the small controller layout into this view and caches its children. The seek bar
	 * gets a 0..1000 scale, so a progress value maps to the fraction progress / 1000, and it stays
	 * disabled until setSeekBarEable(true).
	 */
	private void initViews() {
		inflater.inflate(R.layout.kankan_player_controller_small,
				this);

		// Top
		layoutControllerTop = (RelativeLayout) findViewById(R.id.layout_controller_top);
		imgCenterPause = (ImageView) findViewById(R.id.imgCenterPause);
		layoutBack = (RelativeLayout) findViewById(R.id.layout_back);
		titleTv = (TextView) findViewById(R.id.tv_title);
		layoutBack.setOnClickListener(this);
		imgCenterPause.setOnClickListener(this);

		// Bottom
		layoutControllerBottom = (RelativeLayout) findViewById(R.id.layout_controller_bottom);
		progressSeekBar = (KankanVideoSeekBar) findViewById(R.id.seekbar_video_progress);
		playbackBtn = (ImageView) findViewById(R.id.iv_video_playback);
		seekAreaView = findViewById(R.id.view_seekbar_area);
		playbackBtn.setOnClickListener(this);
		fullscreenBtn = (ImageView) findViewById(R.id.iv_video_fullscreen);
		fullscreenBtn.setOnClickListener(this);

		progressSeekBar.setMax(1000);
		progressSeekBar.setProgress(0);

		layoutProgressBar = (RelativeLayout) findViewById(R.id.rl_progressbar);
		setSeekBarEable(false);

		currentTimeTv = (TextView) findViewById(R.id.video_current_progress_tv);
		durationTv = (TextView) findViewById(R.id.video_duration_tv);

		layoutRoot = (RelativeLayout) findViewById(R.id.root);
		layoutRoot.setOnClickListener(this);
		
		setSeekAreaTouch();
	}

	/**
	 * Registers this view again as click listener on the buttons and installs the seek-bar
	 * callbacks that bracket a drag.
	 */
	private void initListeners() {

		layoutBack.setOnClickListener(this);
		playbackBtn.setOnClickListener(this);
		fullscreenBtn.setOnClickListener(this);
		imgCenterPause.setOnClickListener(this);

		progressSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// At the end of a drag the listener is told first, and userSeeking is cleared so
				// refreshes move the thumb again. progress/max is then scaled to the duration:
				// progress 250 of 1000 on a 120 000 ms video seeks to 30 000 ms and resumes
				// playback.
				if (controllerListener != null) {
					controllerListener.onSeekEnd();
				}
				userSeeking = false;

				int progress = seekBar.getProgress();
				int max = seekBar.getMax();
				if (progress >= 0 && progress <= max) {
					int seekPosition = (int) ((float) progress / max * player
							.getDuration());
					player.seekTo(seekPosition);
					player.startPlayback();
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				userSeeking = true;
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Only user drags extend the auto-hide timer, and only while the controller is
				// showing.
				if (fromUser) {
					if (isShowing()) {
						resetAutoHide();
					}
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		// With no controllerListener every click is ignored; otherwise the view id picks the
		// callback.
		if (controllerListener != null) {
			int id = v.getId();
			if (id == R.id.layout_back) {
				controllerListener.goBack(1);
			} else if (id == R.id.imgCenterPause) {
				controllerListener.onCenterPauseClicked();
			} else if (id == R.id.iv_video_fullscreen) {
				// The play views in this package treat onFullScreenClick as the full screen
				// toggle.
				controllerListener.onFullScreenClick(true);
			} else if (id == R.id.iv_video_playback) {
				controllerListener.onTogglePlayPause();
			} else if (id == R.id.root) {
				toggleControls();
			}
		}
	}

	public void setFullscreenIcon(boolean fullScreen) {
		if (fullScreen) {
			fullscreenBtn.setImageResource(R.drawable.ic_play_controller_fullscreen_normal_in);
		} else {
			fullscreenBtn.setImageResource(R.drawable.ic_play_controller_fullscreen_normal);
		}
	};

	public void setSeekBarEable(boolean enable) {
		progressSeekBar.setEnabled(enable);
	}
	
	
	public void setPauseBtnVisiAble(int visibility) {
		
		playbackBtn.setVisibility(visibility);
	}

	/**
	 * The selected state always follows isPlaying, but the drawable changes only when the listener
	 * allows that icon; controllerListener is dereferenced without a null check here.
	 */
	public void updatePlaybackIcon(boolean isPlaying) {
		if (isPlaying) {
			playbackBtn.setSelected(true);
			if (controllerListener.canShowPauseIcon()) {
				playbackBtn
						.setImageResource(R.drawable.player_controller_video_pause_small_selector);
			}
		} else {
			playbackBtn.setSelected(false);

			if (controllerListener.canShowPlayIcon()) {
				playbackBtn
						.setImageResource(R.drawable.player_controller_video_playback_small_selector);
			}
		}
	}

	/**
	 * Takes seconds and stores milliseconds, so 95 becomes 95 000 ms. The value passes through
	 * Integer.valueOf, which throws if it exceeds the int range.
	 */
	public void setDurationTv(long duration) {

		durationMs = duration * 1000;// 毫秒
		String durationStr = "" + durationMs;
		int durationTime = Integer.valueOf(durationStr); // 毫秒
		String pos = TimeFormatUtil.formatTime(durationTime);

		durationTv.setText(pos);

	}

	// [XunleiPlayer] Refresh the time duration of the video file.
	public void refreshTime(boolean isPlayComplete) {
		// Live streams take their position from wall-clock time since createTime, which is also
		// written straight to currentTimeTv; other streams ask the player.
		int positionMs = 0;
		if (isLiving) {
			// live streams show the time elapsed since creation
			int livingDurationMs = (int) (System.currentTimeMillis() - createTime);
			String pos = TimeFormatUtil
					.formatTime(livingDurationMs);
			currentTimeTv.setText(pos);
			positionMs = livingDurationMs;
		} else {
			positionMs = player.getCurrentPosition();
		}
		int durationMs = player.getDuration();

		// A zero or unknown duration, or a position past it, skips every label and bar update.
		// While playing, 30 000 ms of 120 000 gives progress 0.25, which is seek bar 250.
		if (durationMs > 0 && positionMs <= durationMs) {
			float progress = ((float) positionMs) / durationMs;
			if (player.isPlaying() == true) {
				currentTimeTv.setText(TimeFormatUtil.formatTime(positionMs));

				String durationStr = "" + durationMs;
				int duration = Integer.valueOf(durationStr); // 毫秒
				if (durationMs <= 0) {
					durationStr = "" + this.durationMs;
					duration = Integer.valueOf(durationStr); // 毫秒
				}
				
				durationTv.setText(TimeFormatUtil.formatTime(duration));
				
				updateSeekProgress(progress);
			} else {
				// When not playing, the display changes only for completion, which pins the bar at
				// 1.0.
				if (isPlayComplete) {
					currentTimeTv.setText(TimeFormatUtil
							.formatTime(positionMs));

					String durationStr = "" + durationMs;
					int duration = Integer.valueOf(durationStr); // 毫秒
					if (durationMs <= 0) {
						durationStr = "" + this.durationMs;
						duration = Integer.valueOf(durationStr); // 毫秒
					}
					durationTv.setText(TimeFormatUtil
							.formatTime(duration));

					progress = 1;
					updateSeekProgress(progress);
				}
			}
		}
	};

	// [XunleiPlayer] update seek progress on every visual area. not thread safe.
	public void updateSeekProgress(float percentage) {
		// Values outside 0..1 are ignored. Otherwise, 0.25 on max 1000 sets 250, unless the user
		// is dragging.
		if (percentage >= 0 && percentage <= 1) {
			int progress = (int) (progressSeekBar.getMax() * percentage);
			if (!userSeeking) {
				progressSeekBar.setProgress(progress);
			}
		}
	}

	// Extend controller base
	@Override
	void showControls() {
		// Blocked after STATE_HIDE_CONTROLS. The bars become visible only in portrait, but the
		// listener is notified in either orientation.
		if (!controlsHidden) {

			if (!isLandscape) {
				layoutControllerTop.setVisibility(View.VISIBLE);
				layoutControllerBottom.setVisibility(View.VISIBLE);
			}

			controllerListener.onControlsShown();
		}
	}

	@Override
	void hideControls() {
		layoutControllerTop.setVisibility(View.INVISIBLE);
		layoutControllerBottom.setVisibility(View.INVISIBLE);
		controllerListener.onControlsHidden();
	}

	@Override
	void refreshProgress() {
		// Periodic refreshes pass false, so only an explicit completion call pins the bar at its
		// end.
		refreshTime(false);
	}

	@Override
	public void seekToPosition(int seekPosition) {

		// The seek counts as done once the player position has reached seekPosition. It then
		// cancels pending MSG_SEEK retries, resumes playback and moves the thumb; 45 000 of 180
		// 000 ms gives 250. A shortfall clears seekDone. A null player or unknown duration leaves
		// seekDone at its previous value.
		if (player != null) {

			int positionMs = player.getCurrentPosition();
			int durationMs = player.getDuration();

			if (durationMs > 0 && positionMs <= durationMs) {
				if (positionMs >= seekPosition) {
					seekDone = true;
					handler.removeMessages(XControllerViewSmall.MSG_SEEK);
					player.startPlayback();
					int progress = (int) ((float) seekPosition / durationMs * progressSeekBar
							.getMax());
					if (!userSeeking) {
						progressSeekBar.setProgress(progress);
					}
				} else {
					seekDone = false;
				}
			}
		}

		// retry every second until the target position is reached
		if (!seekDone) {
			// The retry message carries the target in arg1 and is posted one second later.
			Message msg = handler.obtainMessage();
			msg.what = MSG_SEEK;
			msg.arg1 = seekPosition;
			handler.sendMessageDelayed(msg, 1000);
		}
	}

	/**
	 * 控制条正在显示且中间暂停按钮可见时返回 true
	 */
	public boolean isControllerVisible() {
		if (isShowing() && imgCenterPause.getVisibility() == View.VISIBLE) {
			return true;
		}
		return false;
	}

	/**
	 * STATE_FULLSCREEN_HIDE refreshes the time and restarts auto-hide. STATE_SHOW_CONTROLS stops
	 * auto-hide and removes the center pause button. Both show the bottom bar only in portrait.
	 * STATE_HIDE_CONTROLS, after 20 ms, makes this view visible with the bottom bar invisible. Any
	 * other value only clears controlsHidden.
	 */
	public void setControlState(int state) {
		controlsHidden = state == STATE_HIDE_CONTROLS;
		if (STATE_FULLSCREEN_HIDE == state) {
			refreshTime(false);
			resetAutoHide();
			if (isLandscape) {// 横屏
				layoutControllerBottom.setVisibility(View.INVISIBLE);
			} else {// 竖屏
				layoutControllerBottom.setVisibility(View.VISIBLE);
			}
		} else if (STATE_SHOW_CONTROLS == state) {
			stopAutoHide();
			if (isLandscape) {// 横屏
				layoutControllerBottom.setVisibility(View.INVISIBLE);
			} else {// 竖屏
				layoutControllerBottom.setVisibility(View.VISIBLE);
			}
			imgCenterPause.setVisibility(View.GONE);
		} else if (STATE_HIDE_CONTROLS == state) {
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					setVisibility(View.VISIBLE);
					layoutControllerBottom
							.setVisibility(View.INVISIBLE);
				}
			}, 20);
		}
	}

	/**
	 * Applies STATE_HIDE_CONTROLS, which blocks showControls.
	 */
	public void showControlsDelayed() {
		setControlState(STATE_HIDE_CONTROLS);
	}

	public void hideCenterPause() {
		imgCenterPause.setVisibility(View.GONE);
	}

	public void setCenterPauseVisibility(int visibility) {
		imgCenterPause.setVisibility(visibility);
	}


	/**将拖动区域的触摸事件转交给 seekbar，纵坐标固定在 seekbar 中线*/ 
	private void setSeekAreaTouch() {
		
		seekAreaView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The copy keeps the x coordinate and replaces y with the seek bar's hit-rect
				// center, so a touch anywhere in the strip drags the thumb horizontally. The copy
				// is recycled after use, and the original event is untouched.
				Rect rect = new Rect();
				progressSeekBar.getHitRect(rect);

				event = MotionEvent.obtain(event.getDownTime(),
						event.getEventTime(), event.getAction(), event.getX(),
						rect.centerY(), event.getMetaState());
				boolean handled = progressSeekBar.onTouchEvent(event);
				event.recycle();
				return handled;
			}
		});
	}

	/**
	 * Leaves the current time label and the fullscreen button as they are.
	 */
	public void hideSeekWidgets() {
		playbackBtn.setVisibility(View.INVISIBLE);
		progressSeekBar.setVisibility(View.INVISIBLE);
		durationTv.setVisibility(View.INVISIBLE);
	}

	public void showTimeText() {
		currentTimeTv.setVisibility(View.VISIBLE);
	}

	public void hideTimeText() {
		currentTimeTv.setVisibility(View.INVISIBLE);
	}

	public void hideFullscreenBtn() {
		fullscreenBtn.setVisibility(View.GONE);
	}

	public void showFullscreenBtn() {
		fullscreenBtn.setVisibility(View.VISIBLE);
	}

	public void hideFullscreenBtnAgain() {
		fullscreenBtn.setVisibility(View.GONE);
	}

	/**
	 * Replaces the bottom bar's params outright, pinning it bottom-left at the given size; earlier
	 * rules are dropped.
	 */
	public void layoutBottomBar(int w, int h) {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(w, h);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		layoutControllerBottom.setLayoutParams(lp);
	}

	public void hideBottomBar() {
		layoutControllerBottom.setVisibility(View.INVISIBLE);
	}
	
	 /**
	  * When true, refreshTime reports elapsed time since createTime instead of the player
	  * position.
	  */
	 private boolean isLiving = false;

	public void setIsLiving(boolean isLiving) {
		this.isLiving = isLiving;
	}
	 
	 /**
	  * Read against System.currentTimeMillis() in refreshTime, so it must use the same clock.
	  */
	 private long createTime = 0L;
	 
	 public void setCreateTime(long createTime) {
	     this.createTime = createTime;
	 }
}
