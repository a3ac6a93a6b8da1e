/*
 * Serves a Binder interface for video-on-demand download tasks by forwarding calls to a JNI
 * library. A static singleton is made through getInstance or createInstance, and the native
 * library is loaded once before the first instance. createTask turns the native JSON-like reply
 * into an error code and task id, and the read methods hand a task id, offset, size and timeout to
 * the native reader.
 */
package com.alnolia.vodtaskmanager;

import android.os.RemoteException;
import android.util.Log;

import java.util.Arrays;

public class VodTaskManager extends IVodTaskManager.Stub {
	private static VodTaskManager instance = null;
	private static boolean libraryLoaded = false;
	private final String TAG = "VodTaskManager";

	public VodTaskManager() {

	}

	/**
	 * Loads the library if needed and replaces any existing instance with a new one; it always
	 * returns 0.
	 */
	public static synchronized int createInstance() {
		loadNativeLibrary();
		instance = new VodTaskManager();
		return 0;
	}

	/**
	 * Returns the cached instance; otherwise builds one directly if the library is already loaded,
	 * or goes through createInstance so the library is loaded first.
	 */
	public static VodTaskManager getInstance() {
		if (instance != null) {
			return instance;
		}

		if (libraryLoaded) {
			return instance = new VodTaskManager();
		} else {
			createInstance();
			return instance;
		}
	}

	/**
	 * The flag turns later calls into no-ops; it is set only after System.loadLibrary returns, so
	 * a failed load leaves it false and a later call tries again.
	 */
	private static void loadNativeLibrary() {
		if (libraryLoaded) {
			return;
		}

		System.loadLibrary("vodtaskmanager_jni");
		libraryLoaded = true;
	}

	@Override
	public int[] createTask(String sParam) throws RemoteException {
		String sResult = native_createVodTask(sParam);
		Log.d(TAG, "createVodTask return :" + sResult);
		return parseResult(sResult);
	}

	/**
	 * Drops the first and last characters, splits on commas, then splits each piece on a colon and
	 * matches the quoted keys; {"errcode":0,"taskid":5} gives [0, 5]. An absent key leaves -1 in
	 * its slot, and a piece whose value holds another colon is skipped.
	 */
	private int[] parseResult(String sResult) {
		String[] strArray = sResult.substring(1, sResult.length() - 1).split(",");
		int[] result = { -1, -1 };

		for (int i = 0; i < strArray.length; i++) {
			if (strArray[i] == null || strArray[i].length() == 0)
				continue;
			String[] paramArray = strArray[i].split(":");

			if (paramArray.length == 2) {
				Log.d(TAG, "key:" + paramArray[0] + ",value:" + paramArray[1]);
				if (paramArray[0].equals("\"errcode\"")) {
					result[0] = Integer.parseInt(paramArray[1]);
				} else if (paramArray[0].equals("\"taskid\"")) {
					result[1] = Integer.parseInt(paramArray[1]);
				} else {
					Log.e(TAG, "createVod return invalid");
				}
			}

		}
		return result;
	}

	@Override
	public int stopTask(int taskId) throws RemoteException {
		int result = native_stopVodTask(taskId);
		Log.d(TAG, "stopVodTask,result:" + result);
		return result;
	}

	@Override
	public int readVodFile(int taskId, long offset, long size, byte[] data, long timeOutSeconds) {
		return native_readVodFile(taskId, offset, size, data, timeOutSeconds);
	}

	@Override
	public byte[] readVodData(int taskId, long offset, long size, long timeOutSeconds) throws RemoteException {
		// The array is cut to the count the native read returns; a negative count gives an
		// empty array.
		byte[] tmp = new byte[(int)size];
		int read = native_readVodFile(taskId, offset, size, tmp, timeOutSeconds);
		if (read < 0) {
			return new byte[0];
		}
		// A read that fills the buffer returns tmp itself, with no copy.
		return read < tmp.length ? Arrays.copyOf(tmp, read) : tmp;
	}

	@Override
	public int setDownloadMode(int taskId, int mode, int bitrate) throws RemoteException {
		return 0;
	}

	@Override
	public int[] getDownloadMode(int taskId) throws RemoteException {
		return null;
	}

	@Override
	public boolean isDownloadFinished(int taskId) throws RemoteException {
		return false;
	}

	@Override
	public int getBufferPercent(int taskId) throws RemoteException {
		return 0;
	}

	@Override
	public long getDownloadPosition(int taskId) throws RemoteException {
		return 0;
	}

	@Override
	public int getBitrate(int taskId, int position) throws RemoteException {
		return 0;
	}

	
	// ///////////////////////////////////////////////////////////////
	// native methods
	// ///////////////////////////////////////////////////////////////
	private native int native_readVodFile(int taskId, long offset, long size, byte[] data, long timeOutSeconds);

	private native int native_stopVodTask(int taskId);

	private native String native_createVodTask(String sParam);

	private native int native_vodSetDownloadMode(int taskId, int mode, int bitrate);

	private native int[] native_vodGetDownloadMode(int taskId);

	private native boolean native_vodIsDownloadFinished(int taskId);

	private native int native_vodGetBufferPercent(int taskId);

	private native long native_vodGetDownloadPosition(int taskId);

	private native int native_vodGetBitrate(int taskId, int position);

}
