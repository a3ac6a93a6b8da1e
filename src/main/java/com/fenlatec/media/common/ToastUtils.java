/*
 * Static helpers that show toasts through the application context, so a toast holds no activity.
 * The text paths end in showWithDuration or showCenter, which do nothing for a null context or
 * message.
 */
package com.fenlatec.media.common;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Toast统一管理类
 */
public class ToastUtils {

    public static void showShort(Context context, CharSequence message) {
        showWithDuration(context, message, Toast.LENGTH_SHORT);
    }

    public static void showShortRes(Context context, int resId) {
        // getString runs on context before any null check, so these resource overloads need a
        // non-null context.
        showShort(context, context.getString(resId));
    }

    public static void showShortRes(Context context, CharSequence message) {
        showShort(context, message);
    }

    public static void showLong(Context context, CharSequence message) {
        showWithDuration(context, message, Toast.LENGTH_LONG);
    }

    public static void showLongRes(Context context, int resId) {
        showLong(context, context.getString(resId));
    }

    public static void showWithDuration(Context context, CharSequence message, int duration) {
        if (context == null || message == null) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), message, duration).show();
    }

    public static void showCenter(Context context, String message) {
        if (context == null || message == null) {
            return;
        }
        Toast toast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
        // Gravity.CENTER with zero offsets puts the toast in the middle of the screen.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
