/*
 * Static facade that forwards each toast request unchanged to
 * com.fenlatec.media.common.ToastUtils, so code in this package can show short, long or
 * custom-length toasts from text or from a resource id.
 */
package com.fenlatec.media.utils;

import android.content.Context;

/**
 * Toast统一管理类
 */

public class ToastUtils {

    /**
     * Each overload forwards to com.fenlatec.media.common.ToastUtils. The int overloads pass a string
     * resource id to the *Res variants.
     */
    public static void showShort(Context context, CharSequence message) {
        com.fenlatec.media.common.ToastUtils.showShort(context, message);
    }

    public static void showShort(Context mContext, int resId) {
        com.fenlatec.media.common.ToastUtils.showShortRes(mContext, resId);
    }

    public static void showLong(Context context, CharSequence message) {
        com.fenlatec.media.common.ToastUtils.showLong(context, message);
    }

    public static void showLong(Context context, int messageRes) {
        com.fenlatec.media.common.ToastUtils.showLongRes(context, messageRes);
    }

    /**
     * 以指定时长显示Toast
     */
    public static void showWithDuration(Context context, CharSequence message, int duration) {
        // duration is passed on as given, with no check against the short and long constants.
        com.fenlatec.media.common.ToastUtils.showWithDuration(context, message, duration);
    }
}
