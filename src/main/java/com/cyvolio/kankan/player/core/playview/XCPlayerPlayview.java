/*
 * A play view that starts in full screen: applying an aspect ratio enters full screen and
 * immersive mode. Leaving full screen calls goBack(1) rather than restoring an inline layout, and
 * applyScale does nothing.
 */
package com.cyvolio.kankan.player.core.playview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.WindowManager;

import utils.ScreenUtil;

public class XCPlayerPlayview extends XCKanKanPlayViewBase {

	public XCPlayerPlayview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public XCPlayerPlayview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public XCPlayerPlayview(Context context) {
		super(context);
	}

	@Override
	public void applyAspectRatio(float aspectRatio) {
		// Fullscreen
		enterFullScreenMode(false);
		
		enterImmersiveMode();
	}

	@Override
	public void onFullScreenClick(boolean fullScreenClick) {

		if (!landscapeTriggered) {
			enterFullScreenMode(false);
		} else {
			exitFullScreenMode();
		}
	}
	
	@Override
	public void applyScale(float aspectRatio) {
		
	}
	
	@Override
	public void applyDisplayRatio(float aspectRatio) {
		// Current params are saved first. Ratios below 1 stretch this view to screen width plus
		// navigation bar by screen height. Above 1, the window gets full-screen flags and the
		// parent is widened to the screen. Exactly 1 changes no size, and the fullscreen icon is
		// set in every case.
		saveLayoutParams();


		if (aspectRatio < 1) {

			ViewGroup.LayoutParams params = getLayoutParams();
			params.width = ScreenUtil
					.getScreenWidth(getContext())
					+ ScreenUtil
							.getNavigationBarHeight(getContext());
			params.height = ScreenUtil.getScreenHeight(getContext());
			setLayoutParams(params);


		} else if (aspectRatio > 1) {
			
			activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
			        WindowManager.LayoutParams.FLAG_FULLSCREEN);
			
			ViewGroup.LayoutParams params = ((ViewGroup) getParent())
					.getLayoutParams();	
			params.width = ScreenUtil.getScreenWidth(getContext());
			((ViewGroup) getParent()).setLayoutParams(params);

		}

		controllerView.setFullscreenIcon(true);
	}

	@Override
	public void enterFullScreenMode(boolean isClickTriggered) {
		// Set before either branch, so the next onFullScreenClick exits; isClickTriggered is
		// ignored.
		landscapeTriggered = true;
		if (aspectRatio < 1) {
			super.enterFullScreenMode(false);
		} else {
			applyDisplayRatio(aspectRatio);
		}

	}

	@Override
	public void exitFullScreenMode() {
		landscapeTriggered = false;
		goBack(1);
	}
}
