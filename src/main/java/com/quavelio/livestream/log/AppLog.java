package com.quavelio.livestream.log;

import android.util.Log;

/**
 * Log of the live SDK.
 */
public final class AppLog {

	private AppLog() {
	}

	public static void log(String tag, String msg) {
		Log.v(tag, msg);
	}

	public static void debug(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void info(String tag, String msg) {
		Log.i(tag, msg);
	}

	/** An event worth keeping in the log (network changes, reconnects). */
	public static void record(String tag, String msg) {
		Log.i(tag, msg);
	}
}
