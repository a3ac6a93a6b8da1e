/*
 * Reduces AppBarLayout offset events to three states and reports only transitions. onOffsetChanged
 * classifies each offset, compares it with the remembered currentState, and calls the subclass's
 * onStateChanged before storing the new state.
 */
package com.fenlatec.media.callback;

import android.support.design.widget.AppBarLayout;

/**
 * <p>描述：appbar滑动监听器</p>
 */
public abstract class AppBarStateListener implements AppBarLayout.OnOffsetChangedListener {
    /**
     * Starts as IDLE, so a first offset in the middle band fires no callback.
     */
    private AppBarState currentState = AppBarState.IDLE;
    public enum AppBarState {
        EXPANDED, // appbar为完全展开状态
        COLLAPSED, // appbar为完全闭合状态
        IDLE // appbar为中间状态
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, AppBarState state);

    /**
     * Example with a total scroll range of 300: offset 0 is EXPANDED, -300 or beyond is COLLAPSED,
     * and -150 is IDLE.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (verticalOffset == 0) { // appbar为完全展开状态
            if (currentState != AppBarState.EXPANDED) {
                onStateChanged(appBarLayout, AppBarState.EXPANDED);
            }
            currentState = AppBarState.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            // appbar为完全闭合状态
            if (currentState != AppBarState.COLLAPSED) {
                onStateChanged(appBarLayout, AppBarState.COLLAPSED);
            }
            currentState = AppBarState.COLLAPSED;
        } else { // appbar为中间状态
            if (currentState != AppBarState.IDLE) {
                onStateChanged(appBarLayout, AppBarState.IDLE);
            }
            currentState = AppBarState.IDLE;
        }
    }
}
