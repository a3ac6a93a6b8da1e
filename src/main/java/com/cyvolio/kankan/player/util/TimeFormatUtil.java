package com.cyvolio.kankan.player.util;

import java.util.Locale;

/**
 * Time text, play and loading types, play URLs and the hardware-decode flags of the player.
 */
public final class TimeFormatUtil {

	public static final int PLAY_TYPE_LOCAL = 0;
	public static final int PLAY_TYPE_ONLINE = 1;
	public static final int PLAY_TYPE_LIVE = 2;

	private static volatile boolean hardwareDecodeEnabled = false;
	private static volatile boolean lastHardwareDecodeNormal = true;
	private static volatile boolean hardwareDecodeUsed = false;

	private TimeFormatUtil() {
	}

	/** Milliseconds as "mm:ss", or "h:mm:ss" from one hour on; negative values count as 0. */
	public static String formatTime(long ms) {
		long totalSeconds = Math.max(0, ms) / 1000;
		long hours = totalSeconds / 3600;
		long minutes = totalSeconds / 60 % 60;
		long seconds = totalSeconds % 60;
		if (hours > 0) {
			return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
		}
		return String.format(Locale.US, "%02d:%02d", minutes, seconds);
	}

	public static boolean isLocalPlayType(int playType) {
		return playType == PLAY_TYPE_LOCAL;
	}

	public static boolean isOnlinePlayType(int playType) {
		return playType == PLAY_TYPE_ONLINE;
	}

	public static boolean isLivePlayType(int playType) {
		return playType == PLAY_TYPE_LIVE;
	}

	public static boolean isLoadingModeOne(int mode) {
		return mode == 1;
	}

	public static boolean isLoadingModeTwo(int mode) {
		return mode == 2;
	}

	public static boolean isLoadingModeThree(int mode) {
		return mode == 3;
	}

	/** The URL the player opens for a source: the source without surrounding blanks, "" for none. */
	public static String getPlayUrl(String url) {
		return url == null ? "" : url.trim();
	}

	public static String resolveTargetUrl(String url) {
		return getPlayUrl(url);
	}

	public static boolean isHardwareDecodeEnabled() {
		return hardwareDecodeEnabled;
	}

	public static boolean isLastHardwareDecodeNormal() {
		return lastHardwareDecodeNormal;
	}

	public static void setLastHardwareDecodeNormal(boolean normal) {
		lastHardwareDecodeNormal = normal;
	}

	public static void setHardwareDecodeUsed(boolean used) {
		hardwareDecodeUsed = used;
	}
}
