/*
 * Detects the soft keyboard from the bottom edge of the window's visible frame on each global
 * layout. The constructor registers it on the decor view, but it does nothing until a listener is
 * set. baseBottom tracks the largest bottom seen; a smaller bottom reports the keyboard shown, and
 * dropping back reports it hidden. Only layouts that change the bottom are processed.
 */
package com.fenlatec.media.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class SoftKeyboardDetector implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface OnKeyboardChangeListener {
        void onKeyboardChanged(boolean isShown);
    }

    private OnKeyboardChangeListener listener = null;
    private int baseBottom = 0;
    private boolean keyboardShown = false;
    private Rect visibleRect = new Rect();
    private Activity activity;
    /**
     * Mode 2 treats a visible bottom equal to the screen width as keyboard hidden.
     */
    private int mode = 1; //1 键盘高度检测 2:宽度检测
    /**
     * Starting at −1 ensures the first layout is processed.
     */
    int lastVisibleBottom = -1;

    public SoftKeyboardDetector(Activity activity) {
        this.activity = activity;
        registerListener(activity);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    private void registerListener(Activity act) {
        View activityDecorView = act.getWindow().getDecorView();
        activityDecorView.getViewTreeObserver().addOnGlobalLayoutListener(SoftKeyboardDetector.this);
    }

    @Override
    public void onGlobalLayout() {
        if (null != listener) {
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleRect);
            int visibleBottom = visibleRect.bottom;
            if (lastVisibleBottom != visibleBottom) {
                lastVisibleBottom = visibleBottom;
                if (mode == 2 && visibleBottom == DisplayUtils.getScreenWidth(activity)){
                    baseBottom = visibleBottom;
                    keyboardShown = false;//未显示
                    listener.onKeyboardChanged(keyboardShown);
                }else{
                    if (visibleBottom == 10000){
                        visibleBottom = DisplayUtils.getScreenHeight(activity);
                    }
                    // Full screen height always resets the base, and a bottom of 10000 is treated
                    // as full screen height first.
                    if (visibleBottom == DisplayUtils.getScreenHeight(activity)){
                        baseBottom = visibleBottom;
                    }
                    else if (visibleBottom > baseBottom) {
                        baseBottom = visibleBottom;
                    }

                    // Shown is reported on every change that stays below the base, so it can
                    // repeat. Hidden is reported only on the transition. For example, with base
                    // 1920, a bottom of 1100 reports shown and a return to 1920 reports hidden.
                    if (visibleBottom < baseBottom) {
                        keyboardShown = true;
                        listener.onKeyboardChanged(keyboardShown);
                    } else if (keyboardShown) {
                        keyboardShown = false;
                        listener.onKeyboardChanged(keyboardShown);
                    }
                }

            }
        }
    }

    public void setListener(OnKeyboardChangeListener listener) {
        this.listener = listener;
    }

    public boolean isKeyboardShown() {
        return keyboardShown;
    }

}
