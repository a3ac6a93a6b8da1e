/*
 * Loads and starts a native download engine once per process and points it at its storage. start
 * loads the native libraries and prepares a data directory under the app's files directory, moving
 * an older directory into place if one exists. It then calls native init and, when external
 * storage is enabled and mounted, sets an external download path. shutdown clears the started flag
 * and finalizes the native side. The static flags are shared by every caller and guarded by the
 * class lock in start, shutdown and setupExternalDownloadPath.
 */
package com.alnolia.mediaserver.downloadengine;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;

public final class DownloadEngine {
	public static final int RESULT_SUCCESS = 0;
	public static final int STATE_RUNNING = 1;
	public static final int STATE_PAUSED = 2;
	public static final int STATE_STOPPED = 4;
	
	public static final int BUFFER_SIZE_32K = 32 * 1024;
	public static final int BUFFER_SIZE_64K = 64 * 1024;
	public static final int BUFFER_SIZE_128K = 128 * 1024;
	public static final int BUFFER_SIZE_256K = 256 * 1024;
	public static final int BUFFER_SIZE_512K = 512 * 1024;

	/**
	 * Each flag ORs a small version number into the low bits of a buffer size. For example,
	 * FLAG_64K_V1 is 65536 | 1 = 65537; the sizes only use higher bits, so the parts never
	 * overlap.
	 */
	public static final int FLAG_64K_V1 = BUFFER_SIZE_64K | 0x0001;
	public static final int FLAG_128K_V1 = BUFFER_SIZE_128K | 0x0001;
	public static final int FLAG_64K_V2 = BUFFER_SIZE_64K | 0x0002;
	public static final int FLAG_128K_V2 = BUFFER_SIZE_128K | 0x0002;
	
	public static final int BUFFER_SIZE_1M = 1024 * 1024;
	public static final int VERSION_CODE = 1310722; 
	
	private static final String TAG = "DownloadEngine";
	private static final String DATA_DIR_NAME = "etm";
	private static final String LEGACY_DIR_NAME = "Thunder";
	private static final String DOWNLOADS_DIR_NAME = "downloads";
	
	private static boolean libraryLoaded = false;
	private static boolean initialized = false;
	private static boolean externalStorageEnabled = false;
	
	public synchronized static int start(Context context, String nativeLib,
			boolean enableExternalStorage) {
		// Returns 0 at once when already started, stays -1 if the data directory cannot be made,
		// and otherwise takes native init's result.
		int errcode = 0;
		if (!initialized) {
			errcode = -1;
			long start = System.currentTimeMillis();
			Log.d(TAG, "start, befor loadLibraries");
			loadLibraries(nativeLib);
			Log.d(TAG, "start,load library costs:"
					+ (System.currentTimeMillis() - start));
			File filesDir = context.getFilesDir();
			filesDir.mkdirs();
			File engineDataDir = new File(filesDir.getPath() + File.separator
					+ DATA_DIR_NAME);
			if (!engineDataDir.exists()) {
				// The legacy directory sits beside the files directory under the app's data root,
				// not inside it; renaming it carries its contents over as the engine data
				// directory.
				File legacyDir = new File(filesDir.getParent()
						+ File.separator + LEGACY_DIR_NAME);
				if (legacyDir.exists()) {
					if (legacyDir.renameTo(engineDataDir)) {
						Log.i(TAG, "upgrade success.");
					} else {
						Log.i(TAG, "upgrade failed.");
					}
				}
			}
			// mkdirs returns false when the directory already exists, so isDirectory covers that
			// case.
			if (engineDataDir.mkdirs() || engineDataDir.isDirectory()) {
				if (0 == (errcode = init(context.getApplicationContext(),
						engineDataDir.getAbsolutePath()))) {
					initialized = true;
					externalStorageEnabled = enableExternalStorage;
					if (enableExternalStorage
							&& Environment.getExternalStorageState()
									.equals(Environment.MEDIA_MOUNTED)) {
						setupExternalDownloadPath(context);
					}
				}
			}
		}
		return errcode;
	}
	
	public static boolean isLibraryLoaded() {
		return libraryLoaded;
	}
	
	public synchronized static void shutdown() {
		// Cleared before fini so a later start runs the full setup again; libraryLoaded stays
		// true, so the libraries are not reloaded.
		initialized = false;
		fini();
	}
	
	public synchronized static void setupExternalDownloadPath(Context context) {
		// Only checked when Java assertions are enabled; otherwise the method runs whether or not
		// start succeeded.
		assert (initialized);
		if (externalStorageEnabled) {
			// Returns null when external storage is not available, which leaves the download path
			// unchanged.
			File downloadPath = context.getExternalFilesDir(DOWNLOADS_DIR_NAME);
			if (downloadPath != null) {
				if (downloadPath.mkdirs() || downloadPath.isDirectory()) {
					setDownloadPath(downloadPath.getAbsolutePath());
				}
			} else {
				Log.i(TAG, "invalid external files dir.");
			}
		}
	}
	
	private native static int init(Context context, String dataPath);
	private native static void fini();
	private native static int loadTasks(String destPath);
	public native static String getPeerID();
	public native static int setDownloadPath(String dataPath);
	public native static int setNetworkType(int type);

	private static void loadLibraries(String nativeLib) {
		if (!libraryLoaded) {
			if (nativeLib != null){
				// A non-null nativeLib is a full file path; otherwise the engine library is looked
				// up by name in the app's native library directory.
				System.load(nativeLib);
			}
			else{
				System.loadLibrary("downloadengine");
			}
			// In both cases the JNI bridge is loaded after the engine library.
			System.loadLibrary("mediaserver_jni");
			libraryLoaded = true;
		}
	}
}
