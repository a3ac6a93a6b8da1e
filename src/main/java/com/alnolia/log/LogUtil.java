package com.alnolia.log;

import android.util.Log;

/**
 * Debug log of the player. A message with arguments is a String.format pattern.
 */
public final class LogUtil {

	private static final String TAG = "KankanPlayer";

	private LogUtil() {
	}

	public static void debug(String msg, Object... args) {
		Log.d(TAG, args.length == 0 ? msg : String.format(msg, args));
	}
}
