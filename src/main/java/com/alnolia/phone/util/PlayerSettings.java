package com.alnolia.phone.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The player's settings, kept in the app's preferences: playing over mobile data, hardware
 * decoding, and the prompt before playing over mobile data (on until the user turns it off).
 */
public final class PlayerSettings {

	private static final String PREFS = "kankan_player_settings";
	private static final String KEY_MOBILE_PLAY = "mobile_play_allowed";
	private static final String KEY_HARDWARE_DECODE = "hardware_decode";
	private static final String KEY_MOBILE_PROMPT = "mobile_prompt";

	private static PlayerSettings instance;

	private final SharedPreferences prefs;

	private PlayerSettings(Context context) {
		prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static synchronized PlayerSettings getInstance(Context context) {
		if (instance == null) {
			instance = new PlayerSettings(context);
		}
		return instance;
	}

	public boolean isMobilePlayAllowed() {
		return prefs.getBoolean(KEY_MOBILE_PLAY, false);
	}

	public boolean isHardwareDecodeEnabled() {
		return prefs.getBoolean(KEY_HARDWARE_DECODE, false);
	}

	public boolean isMobilePromptEnabled() {
		return prefs.getBoolean(KEY_MOBILE_PROMPT, true);
	}

	/** Turns the mobile-data prompt back on. */
	public void resetMobilePrompt() {
		prefs.edit().putBoolean(KEY_MOBILE_PROMPT, true).apply();
	}
}
