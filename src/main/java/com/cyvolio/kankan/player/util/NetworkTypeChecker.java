package com.cyvolio.kankan.player.util;

import android.app.Activity;

/**
 * Runs the play that waits on a network check, once the screen that asked for it still shows.
 */
public final class NetworkTypeChecker {

	public interface Callback {
		void onNetworkTypeChecked();
	}

	private NetworkTypeChecker() {
	}

	public static void check(Activity activity, Callback callback) {
		if (activity != null && !activity.isFinishing() && callback != null) {
			callback.onNetworkTypeChecked();
		}
	}
}
