// Stand-in for Umeng U-Share's com.umeng.socialize.utils.Log (not served by any registry):
// logs through android.util.Log while LOG is on.
package com.umeng.socialize.utils;

public class Log {
    public static boolean LOG = true;

    public static void d(String tag, String msg) {
        if (LOG) {
            android.util.Log.d(tag, msg);
        }
    }
}
