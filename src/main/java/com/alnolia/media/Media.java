/*
 * Loads the player's native libraries when the class is first used and wraps native media helpers.
 * init tells the native loader which Android range it runs on and where the app's lib directory
 * is. The thumbnail, duration and media-file methods turn a Uri into a path string first. It also
 * exposes native sdcard lookup and audio resampling.
 */
package com.alnolia.media;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import java.io.File;

public class Media {
	public static final int ANDROID_VER_GINGERBREAD = 0;
	public static final int ANDROID_VER_KIKAT = 1;
	public static final int ANDROID_VER_LOLLIPOP = 2;

	private static native boolean loadingHW(int neon, String runPath);
	
	static {
		// Loaded in this order during class initialization; a library that fails to load throws
		// UnsatisfiedLinkError and leaves the class unusable.
		System.loadLibrary("portal");
		System.loadLibrary("stastic");
		System.loadLibrary("polarssl");
		System.loadLibrary("udt");
		System.loadLibrary("rtmp");
		System.loadLibrary("mediaplayer_jni");
	}
	
	/**
	 * SDK below 14 gives 0, 14 to 19 gives 1, and 20 and up gives 2; for example, SDK 21 passes 2.
	 * The path is the files dir's parent plus "/lib", so /data/data/pkg/files becomes
	 * /data/data/pkg/lib.
	 */
	public static boolean init(Context context) {
		if ( android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH ) {
			return loadingHW(ANDROID_VER_GINGERBREAD, context.getFilesDir().getParentFile().getAbsolutePath() + "/lib");
		} else if (android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
			return loadingHW(ANDROID_VER_KIKAT, context.getFilesDir().getParentFile().getAbsolutePath() + "/lib");
		} else {
			return loadingHW(ANDROID_VER_LOLLIPOP, context.getFilesDir().getParentFile()
					.getAbsolutePath() + "/lib");
		}
	}

	private static native void makeThumbnail(String in, String out, int width, int height, int dst_format);
	private static native int getDuration(String in);
	private static native boolean isMediaFile(String in);
	/**
	 * Returns false without the native call if the parent isn't a directory or stubFile exists but
	 * isn't a file. Success is judged only by a regular file existing afterwards.
	 */
	public static boolean makeThumbnail(Uri mediaUri, File stubFile, int width, int height, int dst_format) {
		if (!stubFile.getParentFile().isDirectory()
				|| (stubFile.exists() && !stubFile.isFile()))
			return false;

		String in = decodePath(mediaUri);
		String out = stubFile.getPath();
		makeThumbnail(in, out, width, height, dst_format);
		return stubFile.isFile();
	}

	public static int getDuration(Uri mediaUri) {
		String in = decodePath(mediaUri);
		return getDuration(in);
	}

	public static boolean isMediaFile(Uri mediaUri) {
		String in = decodePath(mediaUri);
		return isMediaFile(in);
	}

	private static String decodePath(Uri mediaUri) {
		String scheme = mediaUri.getScheme();
		if (scheme == null || scheme.equals("file"))
			return mediaUri.getPath();

		return mediaUri.toString();
	}
	
	public static native String[] getMountSdcard();
	
	public static native int AudioResampling_init(int sampleRate, int channels, int bitPerSample, int dstSampleRate, int dstChannels, int dstBitPerSample);
	public static native int AudioResampling(short[] leftSrc, long src_buff_size, short[] leftDst, long[] dst_buff_size);
	public static native int AudioResampling_destroy();
}
