/*
 * A full-screen-only live view that turns off the base aspect-ratio and orientation layouts. It
 * mirrors playback events to an optional second small controller through
 * OtherSmallControllerListener. Each overridden event updates that listener first, when one is
 * set, and then runs the base implementation. Play and pause are handled here by pauseByUser and
 * resumeByUser, which keep playState, the overlay views, the external listener and the controller
 * icon in step.
 */
package com.cyvolio.kankan.player.core.playview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.cyvolio.kankan.player.media.PlayerEventSource;

import utils.ScreenUtil;

public class XCMobileLiveView extends XCKanKanPlayViewBaseFullScreen {

	/**
	 * 非XCKanKanPlayview中的小控制条的状态监听
	 */
	public interface OtherSmallControllerListener {
		public void onBufferingEnd();

		public void onBufferingStart();

		public void setVideoReady(boolean ready);

		public void setCoverVisibility(int visibility);

		public void setPlaying(boolean playing);

		public void setCompleted(boolean completed);
	}

	/**
	 * Optional; every use is null-checked.
	 */
	private OtherSmallControllerListener otherSmallListener;

	public XCMobileLiveView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public XCMobileLiveView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public XCMobileLiveView(Context context) {
		super(context);
	}

	@Override
	protected void init(Context context, AttributeSet attrs, int defStyle) {
		// After base init, the window gets full-screen flags and the cover image is stretched to
		// fill its bounds.
		super.init(context, attrs, defStyle);
		activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		coverImage.setScaleType(ImageView.ScaleType.FIT_XY);
		
	}

	@Override
	void applyAspectRatio(float aspectRatio) {
		// Do nothing since this is going to show fullscreen only.
	}

	@Override
	public void layoutPortrait(float aspectRatio) {
	}

	@Override
	public void layoutLandscape(float aspectRatio) {
	}

	public void layoutFullScreen() {
		ViewGroup.LayoutParams params = getLayoutParams();
		// Width is the screen width plus the navigation bar height; height is the screen height.
		params.width = ScreenUtil.getScreenWidth(getContext())
				+ ScreenUtil
						.getNavigationBarHeight(getContext());
        
        params.height = ScreenUtil.getScreenHeight(getContext()) ;
		
		setLayoutParams(params);

	}

	public void setLiveState(boolean isLiving, boolean isLiveBeforeOrDestroy, boolean useSoftDecode) {
		// Only useSoftDecode is stored; the controller is always put in live mode and shown,
		// whatever the two live flags say.
		this.useSoftDecode = useSoftDecode;
		if (null != controllerView) {
			controllerView.setLive(true);
			controllerView.showController();
		}
	}

	public void hideBufferingView() {
		bufferingView.hide();
	}

	public void hideCoverView() {
		coverView.hide();
	}

	public void setIOptionOnOtherSmallController(
			OtherSmallControllerListener listener) {
		otherSmallListener = listener;
	}

	// override, 并添加另一个小控制条的监听

	@Override
	public boolean onInfo(PlayerEventSource source, int what, int extra) {
		// 702: buffering end, 701: buffering start
		if (what == 702) {
			// The external controller is marked ready at buffering end and not ready at buffering
			// start; other codes go straight to the base handler.
			if (null != otherSmallListener) {
				otherSmallListener.onBufferingEnd();
				otherSmallListener.setVideoReady(true);
			}
		} else if (what == 701) {
			if (null != otherSmallListener) {
				otherSmallListener.onBufferingStart();
				otherSmallListener.setVideoReady(false);
			}
		}

		// The base result is returned for every code, so the external updates never consume an
		// event.
		return super.onInfo(source, what, extra);
	}

	// override, 并添加另一个小控制条的监听
	@Override
	public void saveLayoutParams() {
		// The external controller is told playback stopped before the base save runs.
		if (null != otherSmallListener) {
			otherSmallListener.setPlaying(false);
		}
		super.saveLayoutParams();
	}

	// override, 并添加另一个小控制条的监听
	@Override
	public void startPlayback() {
		// Before the base start, the external controller is set to playing and ready, with its
		// cover hidden.
		if (null != otherSmallListener) {
			otherSmallListener.setPlaying(true);
			otherSmallListener.setVideoReady(true);
			otherSmallListener.setCoverVisibility(View.GONE);
		}
		super.startPlayback();
	}

	public void showCoverView() {
		coverView.setVisibility(View.VISIBLE);
	}

	// override, 并添加另一个小控制条的监听

	@Override
	public void onCompletion(PlayerEventSource source) {
		// Before the base completion handling, the external controller is set completed, idle and
		// not ready, with its cover showing.
		if (null != otherSmallListener) {
			otherSmallListener.setCompleted(true);
			otherSmallListener.setPlaying(false);
			otherSmallListener.setVideoReady(false);
			otherSmallListener.setCoverVisibility(View.VISIBLE);
		}
		super.onCompletion(source);
	}

	// override, 并添加另一个小控制条的监听
	@Override
	public void showError(String errorMessage) {

		if (null != otherSmallListener) {
			otherSmallListener.setPlaying(false);
			otherSmallListener.setVideoReady(false);
			otherSmallListener.setCoverVisibility(View.VISIBLE);
		}
		super.showError(errorMessage);
	}

	@Override
	public void onTogglePlayPause() {
		if (isPlaying()) {
			pauseByUser();
		} else {
			resumeByUser();
		}
	}

	public void pauseByUser() {
		// The pause is marked as user-initiated before pauseAndSave. Completion is then cleared,
		// all three overlays are hidden, and the controller shows the play icon and the center
		// pause button.
		playState.setPausedByUser(true);
		pauseAndSave();
		playState.setCompleted(false);
		coverView.hide();
		bufferingView.hide();
		loadingView.hide();
		if (null != otherSmallListener) {
			otherSmallListener.setPlaying(false);
		}
		controllerView.updatePlaybackIcon(false); 		
		controllerView .setCenterPauseVisibility(View.VISIBLE);
	}

	public void resumeByUser() {
		playState.setPausedByUser(false);
		// A stopped player restarts with startPlayVideo(3) and skips the UI updates below.
		// Otherwise a saved position above zero is restored first, even on a prepared player. A
		// prepared player just starts, and anything else restarts.
		if (playState.isStopped()) {
			startPlayVideo(3);
		} else {
			if (savedPosition > 0) {
				restorePlayback();
			} else if (playState.isPrepared()) {
				startPlayback();
			} else {
				startPlayVideo(3);
			}
			playState.setCompleted(false);
			coverView.hide();
			bufferingView.hide();
			loadingView.hide();
			if (null != otherSmallListener) {
				otherSmallListener.setPlaying(true);
			}
			controllerView.updatePlaybackIcon(true) ;
			controllerView .resetAutoHide();
		}
	}
	

	@Override
	public boolean isPlaybackActive() {
		// Any state other than stopped counts as active.
		return !playState.isStopped();
	}

}
