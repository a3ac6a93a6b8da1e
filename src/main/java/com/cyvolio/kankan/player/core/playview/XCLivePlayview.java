/*
 * A live-streaming play view that sizes its parent container, toggles full screen, forwards player
 * states and center-pause clicks to registered listeners, and passes live settings to the
 * controller view. The layout methods write the parent's layout params: screen width with a height
 * derived from a ratio inline, MATCH_PARENT in full screen. landscapeTriggered, set by the
 * overridden enter and exit methods, decides which way onFullScreenClick goes.
 */
package com.cyvolio.kankan.player.core.playview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import utils.ScreenUtil;

/**
 * 直播-部分ui<br>
 */
public class XCLivePlayview extends XCKanKanPlayViewBase {

	/**
	 * Receives the clicks relayed by onCenterPauseClicked; while null, those clicks are dropped.
	 */
	public CenterPauseBtnListener centerPauseListener;

	public XCLivePlayview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public XCLivePlayview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public XCLivePlayview(Context context) {
		super(context);
	}

	public interface CenterPauseBtnListener {
		void onCenterPauseClick();
	}

	public void setOnCenterPauseBtnListener(CenterPauseBtnListener l) {
		centerPauseListener = l;
	}

	@Override
	void applyAspectRatio(float aspectRatio) {
		// Height is width times the ratio, so on a 1080 px screen 0.5625 gives a 607 px tall
		// container; the result is saved afterwards.
		ViewGroup.LayoutParams params = ((ViewGroup) getParent())
				.getLayoutParams();

		if (fullScreen) {
			params.width = ViewGroup.LayoutParams.MATCH_PARENT;
			params.height = ViewGroup.LayoutParams.MATCH_PARENT;
		} else {
			params.width = ScreenUtil.getScreenWidth(getContext());
			int realHeight = (int) (params.width * aspectRatio);
			params.height = realHeight;
		}

		((ViewGroup) getParent()).setLayoutParams(params);
		saveLayoutParams();
	}

	@Override
	public void onFullScreenClick(boolean fullScreenClick) {
		// A click-triggered request locks orientation changes and any other request allows them
		// again; then the current landscapeTriggered value decides between leaving and entering
		// full screen.
		isClickFullScreen = fullScreenClick;
		if (isClickFullScreen) {
			orientationChangeAllowed = false;
		} else {
			orientationChangeAllowed = true;
		}

		if (landscapeTriggered) {
			exitFullScreenMode();
		} else {
			enterFullScreenMode(false);
		}
	}

	/**
	 * 
	 * @param state
	 *            播放状态
	 */
	@Override
	public void notifyState(int state) {
		// Without a playViewCallback the state is dropped.
		if (null != playViewCallback) {
			playViewCallback.onPlayerEvent(state);
		}
	}

	@Override
	public void exitFullScreenMode() {
		// Cleared before delegating, so the next onFullScreenClick enters full screen again.
		landscapeTriggered = false;
		super.exitFullScreenMode();
	}

	@Override
	public void enterFullScreenMode(boolean isClickTriggered) {
		// Set before delegating, so the next onFullScreenClick exits.
		landscapeTriggered = true;
		super.enterFullScreenMode(isClickTriggered);
	}

	@Override
	public void setVideoSource(String videoPath, float aspectRatio,
			String otherInfo) {

		super.setVideoSource(videoPath, aspectRatio, otherInfo);
	}

	public void setLiveState(boolean isLiving,
			boolean isLiveBeforeOrDestroy, boolean useSoftDecode) {
		// useSoftDecode alone becomes isStreamPlayback. If any flag is set, the controller
		// switches to live mode and is shown, and it is marked before-or-after live only for the
		// two live flags. With all three false, the controller keeps its earlier live state.
		this.isStreamPlayback = useSoftDecode;
		if (null != controllerView) {
			if (useSoftDecode || isLiving || isLiveBeforeOrDestroy) {
				controllerView.setLive(true);
				if (isLiving || isLiveBeforeOrDestroy) {
					controllerView.setLiveBeforeOrEnd(true);
				}
				controllerView.showController();
			}
		}
	}

	public void setIsLiveActivity(boolean isLiveActivity) {
		isLiving = isLiveActivity;
	}

	@Override
	public void applyScale(float scale) {
		// Above 1, the width is the screen width and the height is lpOfLivePlayview.height.
		// Otherwise the height is recomputed from the ratio, and nothing changes until params have
		// been saved.
		if (scale > 1 && null != lpOfLivePlayview) {
			ViewGroup.LayoutParams params = ((ViewGroup) getParent())
					.getLayoutParams();
			params.width = ScreenUtil.getScreenWidth(getContext());
			params.height = lpOfLivePlayview.height;
			((ViewGroup) getParent()).setLayoutParams(params);
		} else {
			if (null != lpOfLivePlayview) {
				ViewGroup.LayoutParams params = ((ViewGroup) getParent())
						.getLayoutParams();
				params.width = ScreenUtil.getScreenWidth(getContext());
				int realHeight = (int) (params.width * scale);
				params.height = realHeight;
				((ViewGroup) getParent()).setLayoutParams(params);
			}
		}

		// In every branch, immersive mode is then left and the callback receives true.
		exitImmersiveMode();
		if (null != playViewCallback) {
			playViewCallback.onScreenModeChanged(true);
		}
	}

	@Override
	public void applyDisplayRatio(float aspectRatioToDisplay) {
		ScreenUtil.getScreenWidth(activity);
		ScreenUtil.getScreenHeight(activity);
		ScreenUtil.getScreenHeight(activity);

		// The parent fills its container in both dimensions whatever the ratio, immersive mode is
		// entered, and the callback receives false.
		ViewGroup.LayoutParams params = ((ViewGroup) getParent())
				.getLayoutParams();
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		params.height = ViewGroup.LayoutParams.MATCH_PARENT;
		((ViewGroup) getParent()).setLayoutParams(params);
		enterImmersiveMode();
		if (null != playViewCallback) {
			playViewCallback.onScreenModeChanged(false);
		}

	}

	public void hideLoadingView() {
		zqfLoadingView.hide();
	}

	public void hideCoverView() {
		coverView.hide();
	}

	public void showCoverView() {
		coverView.show();
	}

	public void setPrepared(boolean prepared) {
		// Ignored while playState is not set.
		if (null != playState) {
			playState.setPrepared(prepared);
		}
	}

	@Override
	public void onCenterPauseClicked() {
		if (null != centerPauseListener) {
			centerPauseListener.onCenterPauseClick();
		}
	}

	public void setCreateTime(long createTime) {
		// controllerView is dereferenced without a null check.
		controllerView.setCreateTime(createTime);
	}
}
