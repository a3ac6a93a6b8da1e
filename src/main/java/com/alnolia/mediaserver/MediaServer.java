/*
 * Runs a native HTTP media server inside an Android service and exposes it to bound clients.
 * onCreate initializes the native side with port 8080 and the external storage root, registers for
 * storage mount broadcasts, then starts the native run loop on its own thread. onDestroy
 * unregisters the receiver and finalizes the native side. A binding client gets a stub that hands
 * out this service's TaskManager and the port the native server reports.
 */
package com.alnolia.mediaserver;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.IBinder;
import android.os.RemoteException;

import com.alnolia.mediaserver.download.TaskManager;
import com.alnolia.mediaserver.download.TaskManagerInterface;
import com.alnolia.mediaserver.downloadengine.DownloadEngine;

public class MediaServer extends Service{
	
	private static final String TAG = "MediaServer";
	
	private static final int PORT = 8080;
	private static final Runnable serverRunnable = new Runnable() {

		@Override
		public void run() {
			MediaServer.run();
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();

		init(PORT, Environment.getExternalStorageDirectory().getPath());
		
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
		// ACTION_MEDIA_MOUNTED broadcasts carry a file: data URI, so the filter must name that
		// scheme to match them.
		filter.addDataScheme(ContentResolver.SCHEME_FILE);
		registerReceiver(mountReceiver, filter);
		
		new Thread(serverRunnable).start();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mountReceiver);
		fini();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Not sticky: if the process is killed, the system does not recreate the service only to
		// restart it.
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return taskBinder;
	}
	
	private final MediaServerInterface.MediaServerStub taskBinder = new MediaServerInterface.MediaServerStub() {
		// Created once per service instance, so every client that binds shares the same task
		// cache.
		private TaskManagerInterface taskManager = new TaskManager();
		@Override
		public TaskManagerInterface getTaskManager() throws RemoteException {
			return taskManager;
		}
		
		@Override
		public int getHttpPort() throws RemoteException {
			return MediaServer.getHttpListenPort();
		}
	};
	
	private final BroadcastReceiver mountReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Points the engine's download path at the app's external files directory again each
			// time storage is mounted.
			DownloadEngine.setupExternalDownloadPath(context);
		}
	};
	
	private native static void run();
	private native static void fini();
	private native static int init(int port, String dataPath);
	private native static int getHttpListenPort();
}
