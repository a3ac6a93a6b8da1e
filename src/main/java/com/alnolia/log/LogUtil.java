package com.alnolia.log;

import android.util.Log;

/**
 * Log of the bundled modules: the player's debug log, whose message with arguments is a String.format
 * pattern, and tagged logs.
 */
public final class LogUtil {

	private static final String TAG = "KankanPlayer";

	private LogUtil() {
	}

	public static void debug(String msg, Object... args) {
		Log.d(TAG, args.length == 0 ? msg : String.format(msg, args));
	}

	public static void i(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void w(String tag, String msg) {
		Log.w(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
