/*
 * Debounces clicks app-wide through one static timestamp, reporting whether a click came too soon
 * after the last accepted one.
 */
package com.fenlatec.media.utils;

import com.fenlatec.media.common.Logger;

public class ClickUtil {
    private static long lastClickTime = 0;//点击时间
    private static final String TAG="ClickUtil";

    /**
     * 判断点击时间是否小于指定时间
     *
     * @param milliseconds 毫秒值，可选项，默认值600
     */
    public static boolean isFastClick(long... milliseconds) {
        long minInterval=600;
        long timeD=0;

        if (null!=milliseconds&&milliseconds.length>0) {
            minInterval=milliseconds[0];
        }

        long time = System.currentTimeMillis();
        timeD = time - lastClickTime;
        Logger.logDebug(TAG,"timeD: "+timeD);
        // E.g. with 600: a click at 1000 is accepted, 1400 is fast, and 1700 is accepted; a gap of
        // zero or less also counts as accepted.
        if (0<timeD && timeD < minInterval) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

}
