/*
 * Time formatting and a device setting check. Both format methods share one static builder and
 * formatter, and each call clears the builder before formatting.
 */
package com.fenlatec.media.utils;

import android.content.Context;
import android.provider.Settings;

import java.util.Formatter;
import java.util.Locale;

/**
 * 时间工具类
 */

public class TimeUtils {
    private static boolean enabled = false;
    private static StringBuilder builder = new StringBuilder();
    private static Formatter formatter = new Formatter(builder, Locale.getDefault());
    /**
     * 格式化留出时间
     * @param seconds 秒
     * @return 时间 如：00:00
     */
    public static String formatTime(int seconds) {
        // For example, 3725 gives "01:02:05", while 125 has no hours and gives "02:05".
        int s = seconds%60;
        int m = (seconds/60)%60;
        int h = (seconds/60)/60;
        builder.setLength(0);
        return h>0?formatter.format("%02d:%02d:%02d", h, m, s).toString()
                :formatter.format("%02d:%02d", m, s).toString();
    }

    /**
     * 格式化留出时间
     * @param milliseconds 豪秒
     * @return 时间 如：00:00
     */
    public static String formatMillis(int milliseconds){
        // Rounds to the nearest second, so 1499 gives 1 and 1500 gives 2. Minutes are not folded
        // into hours, so 3,725,000 ms gives "62:05".
        int totalSeconds = ( milliseconds + 500 ) / 1000 ;
        int s = totalSeconds%60;
        int m = totalSeconds/60;
        builder.setLength(0);
        return formatter.format("%02d:%02d", m,s).toString();
    }

    public static boolean isAutoRotateOn(Context context){
        try {
            // Reads the system auto-rotate setting; a missing setting returns false.
            if (Settings.System.getInt(context.getContentResolver(),Settings.System.ACCELEROMETER_ROTATION)==1){
                return true;
            }
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Returns the private flag, which nothing in this class changes from false.
     */
    public static boolean isEnabled() {
        return enabled;
    }
}
