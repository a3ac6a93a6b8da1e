/*
 * Converts between dp, sp and px and reports screen size, density and status bar height, reading
 * display metrics once from BaseApplication.appContext when the class loads. That context must be
 * set before first use, and the cached width and height are not updated afterwards.
 */
package com.fenlatec.media.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.fenlatec.media.app.BaseApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class DisplayUtils2 {
    static final DisplayMetrics metrics;
    private static int screenWidth = 320;
    private static int screenHeight = 480;

    static {
        metrics = BaseApplication.appContext.getResources().getDisplayMetrics();
        WindowManager wm = (WindowManager)BaseApplication.appContext.getSystemService(Context.WINDOW_SERVICE);
        @SuppressWarnings("deprecation")
        int width = wm.getDefaultDisplay().getWidth();
        screenWidth = width;
        @SuppressWarnings("deprecation")
        int height = wm.getDefaultDisplay().getHeight();
        screenHeight = height;
    }

    public static float dpToPx(float dp, Context context) {
        return dp * getDensity();
    }

    public static float pxToDp(float px, Context context) {
        return px / getDensity();
    }

    public static float pxToDpNoContext(float px) {
        // Passing null works because pxToDp ignores its context argument.
        return pxToDp(px, null);
    }

    public static float getDensity() {
        return metrics.density;
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    public static int getScreenHeight() {
        return screenHeight;
    }

    public static int getRealScreenHeight() {
        Display display = ((WindowManager)BaseApplication.appContext.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        int realHeight = 0;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        try {
            @SuppressWarnings("rawtypes")
            Class clazz = Class.forName("android.view.Display");
            @SuppressWarnings("unchecked")
            Method method = clazz.getMethod("getRealMetrics", DisplayMetrics.class);
            // Display.getRealMetrics is called by reflection; if the lookup or the call fails, the
            // height stays 0.
            method.invoke(display, displayMetrics);
            realHeight = displayMetrics.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return realHeight;
    }
    public static int dpToPxInt(float dp) {
        // Adding 0.5 rounds to nearest for non-negative values; e.g. density 2.0 and 10.3 dp give
        // 20.6 + 0.5, which truncates to 21.
        return (int)(dp * getDensity() + 0.5f);
    }

    public static int pxToDpInt(float px) {
        return (int)(px / getDensity() + 0.5f);
    }

    public static int pxToSpInt(float px) {
        // scaledDensity includes the user's font scale, which is why the sp conversions use it
        // instead of density.
        return (int)((px / metrics.scaledDensity) + 0.5f);
    }

    public static int spToPxInt(float sp) {
        return (int)(sp * metrics.scaledDensity + 0.5f);
    }

    public static float scaleHeight(int h) {
        // Scales against a 1136-pixel-high design; e.g. a 1920 px screen maps 100 to about 169.0.
        return screenHeight / 1136.0F * h;
    }

    public static float scaleWidth(int w) {
        // Scales against a 640-pixel-wide design; e.g. a 1080 px screen maps 64 to 108.0.
        return screenWidth / 640.0F * w;
    }


    public static int getStatusBarHeight(Context context) {
        Class<?> dimenClass = null;
        Object dimens = null;
        Field field = null;
        int resId = 0, statusBarHeight = -1;
        try {
            // Reads the platform's internal status_bar_height resource id by reflection, then
            // resolves it to pixels; any failure returns -1.
            dimenClass = Class.forName("com.android.internal.R$dimen");
            dimens = dimenClass.newInstance();
            field = dimenClass.getField("status_bar_height");
            resId = Integer.parseInt(field.get(dimens).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(resId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }
}
