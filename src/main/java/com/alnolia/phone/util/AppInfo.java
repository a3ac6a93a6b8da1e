package com.alnolia.phone.util;

import android.app.Activity;
import android.os.Build;
import android.widget.Toast;

/**
 * Device and app facts for the player, and its toast.
 */
public final class AppInfo {

	private AppInfo() {
	}

	/** The player's app runs from Android 4.0 on. */
	public static boolean isDeviceSupported() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
	}

	public static void showToast(Activity activity, String text, int duration) {
		if (activity != null && !activity.isFinishing()) {
			Toast.makeText(activity, text, duration).show();
		}
	}
}
