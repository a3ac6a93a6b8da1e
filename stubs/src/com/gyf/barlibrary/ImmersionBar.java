// Stand-in for ImmersionBar (com.gyf.barlibrary:barlibrary, not served): fluent status-bar settings for an
// activity. init() applies the status bar colour and the hidden navigation bar to the window; the
// other values are kept as set.
package com.gyf.barlibrary;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;

public class ImmersionBar {
    private final Activity activity;
    private View statusBarView;
    private int statusBarViewId;
    private int titleBarId;
    private Integer statusBarColor;
    private boolean darkFont;
    private float statusAlpha;
    private boolean keyboardEnable;
    private BarHide barHide = BarHide.FLAG_SHOW_BAR;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public static ImmersionBar with(Fragment fragment) {
        return new ImmersionBar(fragment.getActivity());
    }

    public ImmersionBar statusBarView(View view) {
        statusBarView = view;
        return this;
    }

    public ImmersionBar statusBarView(int viewId) {
        statusBarViewId = viewId;
        return this;
    }

    public ImmersionBar titleBar(int viewId) {
        titleBarId = viewId;
        return this;
    }

    /** A colour resource. */
    public ImmersionBar statusBarColor(int statusBarColor) {
        this.statusBarColor = statusBarColor;
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
        return statusBarDarkFont(isDarkFont, 0f);
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float statusAlpha) {
        darkFont = isDarkFont;
        this.statusAlpha = statusAlpha;
        return this;
    }

    public ImmersionBar keyboardEnable(boolean enable) {
        keyboardEnable = enable;
        return this;
    }

    public ImmersionBar hideBar(BarHide barHide) {
        this.barHide = barHide;
        return this;
    }

    /**
     * This stub's init applies only the status bar colour, the light status bar flag and
     * navigation bar hiding; the stored status bar view, title bar id, keyboard flag and alpha are
     * never read, whereas ImmersionBar uses them to pad views and handle the soft keyboard.
     */
    public void init() {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        if (statusBarColor != null) {
            window.setStatusBarColor(ContextCompat.getColor(activity, statusBarColor));
        }
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        flags = barHide == BarHide.FLAG_HIDE_NAVIGATION_BAR
                ? flags | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                : flags & ~(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        decor.setSystemUiVisibility(darkFont ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
