package com.cyvolio.kankan.player.util;

import android.os.Build;

/**
 * What the device can do for the player.
 */
public final class DeviceUtil {

	private DeviceUtil() {
	}

	/** The player runs on every device the app installs on. */
	public static boolean isPlayerSupported() {
		return true;
	}

	/** Hardware decoding needs MediaCodec, from Android 4.1 on. */
	public static boolean isHardwareDecodeSupported() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
	}
}
