package com.alnolia.e;

import android.util.Log;

/**
 * Tagged log of the bundled modules (the name is the one their callers use).
 */
public final class k {

	private k() {
	}

	public static void a(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void b(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void d(String tag, String msg) {
		Log.w(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
