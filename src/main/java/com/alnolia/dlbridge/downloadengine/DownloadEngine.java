package com.alnolia.dlbridge.downloadengine;

import android.content.Context;

import java.io.File;

/**
 * Handles libraries and path used by the download engine.
 * 
 */
public final class DownloadEngine {

	private static final String DOWNLOADS_DIR_NAME = "downloads";
	private static final String EXTERNAL_FILES_PATH = "Android/data/com.alnolia.anime/files";
	private static String downloadPath = "";

	private static boolean librariesLoaded = false;
	private static boolean initialized = false;
	
	private static final String ENGINE_DIR_NAME = "etm";

	/**
	 * Initializes the Download Engine, either by loading the bundled library, or the library at
	 * the given path.
	 * 
	 * @param context the context whose files directory holds the engine directory
	 * @param dlBridgeLibrary path of the engine library to load, or null to load the bundled one
	 * @param kadLib passed on to the native engine initialization
	 * @return 0 if already initialized, -1 if the engine directory can't be created, else the
	 *         error code returned by the Download Engine.
	 */	
	public static synchronized int init3(final Context context, final String dlBridgeLibrary, final String kadLib) {
		int errorCode = 0;

		if (!initialized) {
			errorCode = -1;

			loadLibraries(dlBridgeLibrary);

			// /data/data/com.alnolia.anime/files/
			final File engineDir = context.getFilesDir();
			engineDir.mkdirs();

			//根目录
			final File etmDir = new File(engineDir.getPath() + File.separator + ENGINE_DIR_NAME);

			if (ensureDirectory(etmDir.getAbsolutePath())) {
				errorCode = init(context.getApplicationContext(), etmDir.getAbsolutePath(), kadLib);
				initialized = (errorCode == 0);
			}
		}
		
		return errorCode;
	}


	/**
	 * Shuts down the Download Engine. Any further operations on the Download Engine will require
	 * re-initialization.
	 */
	public static synchronized void shutdown() {
		initialized = false;
		
		fini();
	}
	
	private static final File getDownloadDir(String sdcard) {
		return new File(sdcard + File.separator + EXTERNAL_FILES_PATH + File.separator + DOWNLOADS_DIR_NAME);
	}

	/**
	 * @return Path to the current download directory, or an empty string if not yet set.
	 */
	
	public static final String getDownloadPath() {
		return downloadPath;
	}

	/**
	 * @return {@code true} if the Download Engine is available.
	 */
	
	public static final boolean isAvailable() {
		return true;
	}
	
	public static final boolean ensureDirectory(String directory) {
		final File dirFile = new File(directory);

		return (dirFile.mkdirs() || dirFile.isDirectory());
	}

	private static void loadLibraries(final String lib) {
		if (!librariesLoaded) {
		    // engine lib
			if (lib != null) {
				System.load(lib);
			} else {
				System.loadLibrary("downloadengine");
			}
      // jni lib
			System.loadLibrary("dl_bridge");
			
			librariesLoaded = true;
		}
	}

	private static native int init(Context context, String cacheDirectory, String kadconfig);
	
	private static native void fini();
}
