/*
 * Colours the status bar on Android 5.0 and later, and does nothing on older versions.
 */
package com.fenlatec.media.utils;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

/**
 * 状态栏颜色；getStatusBarHeight from DisplayUtils2.
 */
public class SystemBarUtil extends DisplayUtils2 {

    public static void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // A translucent status bar ignores setStatusBarColor, and the window must draw system
            // bar backgrounds for the colour to show.
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(color);
        }
    }
}
