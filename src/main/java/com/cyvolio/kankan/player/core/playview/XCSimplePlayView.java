/*
 * Adjusts the layout of the base play view for simple playback. applyAspectRatio enters
 * full-screen mode for a scale below 1 and leaves it otherwise, then relays the controller, enters
 * immersive mode and saves the layout params, in that order. The other overrides size things from
 * ScreenUtil. One puts the window into full screen and widens the parent to screen width, and the
 * other makes this view screen width plus navigation-bar height wide by screen height tall.
 */
package com.cyvolio.kankan.player.core.playview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.WindowManager;

import utils.ScreenUtil;

public class XCSimplePlayView extends XCKanKanPlayViewBase {

    public XCSimplePlayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public XCSimplePlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XCSimplePlayView(Context context) {
        super(context);
    }

    @Override
    public void applyAspectRatio(float scale) {
        // For example, a scale of 0.75 enters full screen with false, while 1.0 or 1.5 exits.
        // Either way the same three follow-up steps run afterwards.
        if (scale < 1) {
            enterFullScreenMode(false);
        } else {
            exitFullScreenMode();
        }
        controllerView.updateLayout(true);
        enterImmersiveMode();
        saveLayoutParams();
    }

    @Override
    public void onLockChanged(boolean isLocked) {
        // Every lock change, whether it locks or unlocks, sets the same layout mode.
        setLayoutMode(1);
    }

    @Override
    public void applyScale(float scale) {
        activity.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Both the read and the write go through the parent's params, so this assumes the view is
        // attached to a ViewGroup parent with layout params already set.
        ViewGroup.LayoutParams parentParams = ((ViewGroup) getParent()).getLayoutParams();
        parentParams.width = ScreenUtil.getScreenWidth(getContext());
        ((ViewGroup) getParent()).setLayoutParams(parentParams);
    }

    @Override
    public void applyDisplayRatio(float displayAspectRatio) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        // The navigation bar height is added to the width. For example, a 1920-pixel screen with a
        // 126-pixel bar gives 2046.
        lp.width = ScreenUtil.getScreenWidth(getContext()) + ScreenUtil.getNavigationBarHeight(getContext());
        lp.height = ScreenUtil.getScreenHeight(getContext());
        setLayoutParams(lp);
    }

}
