/*
 * Screen-size helpers added to DisplayUtils2. The plain getters read the Context's resource
 * display metrics. The "real" getters read Display.getRealMetrics, which includes the system bars.
 * The navigation-bar methods read platform resources.
 */
package com.fenlatec.media.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * DisplayUtils2 with the screen sizes read from a given Context.
 */
public class DisplayUtils extends DisplayUtils2 {

    /**
     * Resource metrics can be smaller than the real size when system bars take space.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float getScreenDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    private static DisplayMetrics realMetrics(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(dm);
        return dm;
    }

    /**
     * Width including the system bars.
     */
    public static int getRealScreenWidth(Context context) {
        return realMetrics(context).widthPixels;
    }

    public static int getRealScreenHeight(Context context) {
        return realMetrics(context).heightPixels;
    }

    public static boolean hasNavigationBar(Context context) {
        Resources res = context.getResources();
        // The platform flag config_showNavigationBar decides first when it exists and is true.
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0 && res.getBoolean(id)) {
            return true;
        }
        // Otherwise a bar is inferred from the real size exceeding the usable size: a real height
        // of 1920 against a usable 1794 gives true.
        DisplayMetrics real = realMetrics(context);
        DisplayMetrics shown = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(shown);
        return real.heightPixels > shown.heightPixels || real.widthPixels > shown.widthPixels;
    }

    public static int getNavigationBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        // 0 when the platform resource is absent; the value is returned even when no bar is shown.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
