/*
 * Gives the app's version name and reports whether its process is in the foreground or any of its
 * screens is alive.
 */
package com.fenlatec.media.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.List;

/**
 * 应用版本与运行状态
 */
public class AppUtil {

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty string when the package lookup fails.
            return "";
        }
    }

    /**
     * true while this app's process is the foreground one.
     */
    public static boolean isAppForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                // Matches the process whose name equals the package name, so only the main process
                // is checked.
                if (context.getPackageName().equals(info.processName)) {
                    return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        // Also false when the system returns no process list.
        return false;
    }

    /**
     * true while any of the app's screens is alive.
     */
    public static boolean isAppRunning(Context context) {
        // Depends on ActivityStack's own count of screens, not on the system's state.
        return ActivityStack.getInstance().size() > 0;
    }
}
