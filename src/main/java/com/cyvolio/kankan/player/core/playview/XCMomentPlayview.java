/*
 * A play view whose parent and own sizes are both set together: a square of the screen width when
 * the ratio is 1 or more, width times ratio otherwise. Full screen toggling suspends playback,
 * changes the layout and restores playback. The path depends on aspectRatio: below 1 uses the base
 * enter or exit, otherwise applyDisplayRatio or applyScale. User actions go to the optional
 * BaseWidgetClickListener after the base handling.
 */
package com.cyvolio.kankan.player.core.playview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.cyvolio.kankan.player.core.control.BaseWidgetClickListener;

import utils.ScreenUtil;

public class XCMomentPlayview extends XCKanKanPlayViewBase {

	private static final String TAG = "XCMomentPlayview";
	/**
	 * Optional; every call is null-checked.
	 */
	private BaseWidgetClickListener baseWidgetListener;
	
	public XCMomentPlayview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public XCMomentPlayview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public XCMomentPlayview(Context context) {
		super(context);
	}

	public void setOnBaseWidgeClickListener(
			BaseWidgetClickListener widgetClickListener) {
		baseWidgetListener = widgetClickListener;
	}

	@Override
	public void onFullScreenClick(boolean fullScreenClick) {
		// A full screen click is reported to the listener as a center pause click before the
		// toggle.
		if (null != baseWidgetListener) {
			baseWidgetListener.onCenterPauseClick();
		} 

		if (landscapeTriggered) {
			exitFullScreenMode();
		} else {
			enterFullScreenMode(false);
		}
	}

	@Override
	public void enterFullScreenMode(boolean isClickTriggered) {
		landscapeTriggered = true;
		// Playback is suspended before the layout change and restored after it; exitFullScreenMode
		// follows the same order.
		suspendPlayback();
		
		// Ratios below 1 use the base full screen mode, and 1 or more size the views through
		// applyDisplayRatio.
		if (aspectRatio < 1) {
			super.enterFullScreenMode(false);
		} else {
			applyDisplayRatio(aspectRatio);
		}

		
		restorePlayback();
	}

	@Override
	public void exitFullScreenMode() {
		landscapeTriggered = false;
		suspendPlayback();
		if (aspectRatio < 1) {
			super.exitFullScreenMode();
		} else {
			applyScale(aspectRatio);
		}

		restorePlayback();
	}

	@Override
	void applyAspectRatio(float aspectRatio) {
		// Both views get the screen width. The height is width times the ratio below 1, so 1080 px
		// at 0.5625 gives 607 px. From 1 up it equals the width, so 1.5 still yields a 1080 by
		// 1080 square.
		if (aspectRatio < 1) {
			// get parent
			ViewGroup.LayoutParams params = ((ViewGroup) getParent())
			.getLayoutParams();
			params.width = ScreenUtil.getScreenWidth(getContext()); 
			params.height = (int) (ScreenUtil.getScreenWidth(getContext()) * aspectRatio);
			((ViewGroup) getParent()).setLayoutParams(params);
			
			// get itself
			ViewGroup.LayoutParams ownParams = getLayoutParams();
			ownParams.width = ScreenUtil.getScreenWidth(getContext());
			ownParams.height = (int) (ScreenUtil.getScreenWidth(getContext()) * aspectRatio);
			setLayoutParams(ownParams);
			
			
		} else {
			
			// get parent
			ViewGroup.LayoutParams params = ((ViewGroup) getParent())
			.getLayoutParams();
			params.width = ScreenUtil.getScreenWidth(getContext());
			params.height = ScreenUtil.getScreenWidth(getContext());
			((ViewGroup) getParent()).setLayoutParams(params);
			
			// get itself
			ViewGroup.LayoutParams ownParams = getLayoutParams();
			ownParams.width = ScreenUtil.getScreenWidth(getContext());
			ownParams.height = ScreenUtil.getScreenWidth(getContext());
			setLayoutParams(ownParams);
			
			
		}
		
		// Saved after both views are sized.
		saveLayoutParams();
	}

	@Override
	public void applyScale(float aspectRatio) {
		// The callback re-lays out the player first. Sizing then follows the same rule as
		// applyAspectRatio, but nothing is saved, and onScreenModeChanged(true) comes last.
		if (null != playViewCallback) {
			playViewCallback.updatePlayerLayout();
		}

		if (aspectRatio >= 1) {
			// get parent
			ViewGroup.LayoutParams params = ((ViewGroup) getParent())
			.getLayoutParams();
			params.width = ScreenUtil.getScreenWidth(getContext());
			params.height = ScreenUtil.getScreenWidth(getContext());
			((ViewGroup) getParent()).setLayoutParams(params);
			
			// get itself
			ViewGroup.LayoutParams ownParams = getLayoutParams();
			ownParams.width = ScreenUtil.getScreenWidth(getContext());
			ownParams.height = ScreenUtil.getScreenWidth(getContext());
			setLayoutParams(ownParams);
		} else {
			// get parent
			ViewGroup.LayoutParams params = ((ViewGroup) getParent())
			.getLayoutParams();
			params.width = ScreenUtil.getScreenWidth(getContext());
			params.height = (int)(ScreenUtil.getScreenWidth(getContext()) * aspectRatio);
			((ViewGroup) getParent()).setLayoutParams(params);
			// get itself
			ViewGroup.LayoutParams ownParams = getLayoutParams();
			ownParams.width = ScreenUtil.getScreenWidth(getContext());
			ownParams.height = (int)(ScreenUtil.getScreenWidth(getContext()) * aspectRatio);
			setLayoutParams(ownParams);
		}
		
		
		if (null != playViewCallback) {
			playViewCallback.onScreenModeChanged(true);
		}
	}

	@Override
	public void applyDisplayRatio(float aspectRatio) {

		
		// Ratios above 1 and exactly 1 both give screen width by MATCH_PARENT height. Below 1,
		// both views span screen width plus navigation bar height by screen height, and only that
		// branch enters immersive mode. The callback always gets false.
		if (aspectRatio > 1) {
			// get parent
			ViewGroup.LayoutParams params = ((ViewGroup) getParent())
			.getLayoutParams();
			params.width = ScreenUtil.getScreenWidth(getContext());
			params.height = ViewGroup.LayoutParams.MATCH_PARENT;
			((ViewGroup) getParent()).setLayoutParams(params);
			
			ViewGroup.LayoutParams ownParams = getLayoutParams();
			ownParams.width = ScreenUtil.getScreenWidth(getContext());
			ownParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
			setLayoutParams(ownParams);
			
		} else if (aspectRatio == 1) {
			
			// get parent
			ViewGroup.LayoutParams params = ((ViewGroup) getParent())
			.getLayoutParams();
			params.width = ScreenUtil.getScreenWidth(getContext());
			params.height = ViewGroup.LayoutParams.MATCH_PARENT;
			((ViewGroup) getParent()).setLayoutParams(params);
			
			ViewGroup.LayoutParams ownParams = getLayoutParams();
			ownParams.width = ScreenUtil.getScreenWidth(getContext());
			ownParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
			setLayoutParams(ownParams);

			
		} else {

			ViewGroup.LayoutParams params = ((ViewGroup) getParent())
			.getLayoutParams();
			params.width = ScreenUtil.getScreenWidth(getContext()) + ScreenUtil.getNavigationBarHeight(getContext());
			params.height = ScreenUtil.getScreenHeight(getContext());
			((ViewGroup) getParent()).setLayoutParams(params);
			
			ViewGroup.LayoutParams ownParams = getLayoutParams();
			ownParams.width = ScreenUtil.getScreenWidth(getContext()) + ScreenUtil.getNavigationBarHeight(getContext());
			ownParams.height = ScreenUtil.getScreenHeight(getContext());
			setLayoutParams(ownParams);
			enterImmersiveMode();
		}

		if (null != playViewCallback) {
			playViewCallback.onScreenModeChanged(false);
		}

	}

	@Override
	public void onTogglePlayPause() {
		// Base toggling runs before the listener; onCenterPauseClicked and onSeekEnd below follow
		// the same order.
		super.onTogglePlayPause();
		if (null != baseWidgetListener) {
			baseWidgetListener.onPlayPauseClick();
		}
	}

	@Override
	public void onCenterPauseClicked() {
		super.onCenterPauseClicked();
		if (null != baseWidgetListener) {
			baseWidgetListener.onCenterPauseClick();
		}
	}

	@Override
	public void onSeekEnd() {
		super.onSeekEnd();
		if (null != baseWidgetListener) {
			baseWidgetListener.onSeekEnd();
		}
	}

	public boolean exitFullScreenIfLandscape() {
		// True only when full screen was active and has now been exited.
		boolean pause = false;
		if (landscapeTriggered) {
			exitFullScreenMode();
			pause = true;
		}
		return pause;
	}

	public void suspendAndShowCenterPause() {
		
		// Playback is suspended and the play icon and center pause button appear; playState's
		// paused-by-user flag is not changed.
		suspendPlayback();
		controllerView.updatePlaybackIcon(false) ;
		controllerView .setCenterPauseVisibility(View.VISIBLE);
	}

	public void setIsLeftBtnPause(boolean lookPause) {
		// The button is always shown, and lookPause is only recorded as the paused-by-user flag;
		// playback itself is not paused here.
		controllerView .setCenterPauseVisibility(View.VISIBLE);
		
		//保存状态
		playState.setPausedByUser(lookPause);
	}

}
