package com.quavelio.livestream.utils;

import android.content.Context;
import android.widget.Toast;

import com.quavelio.livestream.app.AppContextHolder;

/**
 * Short toasts of the live SDK, on the context the SDK was given.
 */
public final class ToastHelper {

	private ToastHelper() {
	}

	public static void show(String text) {
		Context context = AppContextHolder.getContext();
		if (context != null) {
			Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
		}
	}
}
