package com.quavelio.livestream.app;

import android.content.Context;

/**
 * The application context the live SDK was given (LivePlaySDK.init, or a session's context).
 */
public final class AppContextHolder {

	private static volatile Context context;

	private AppContextHolder() {
	}

	public static void setContext(Context c) {
		context = c == null ? null : c.getApplicationContext();
	}

	public static Context getContext() {
		return context;
	}
}
