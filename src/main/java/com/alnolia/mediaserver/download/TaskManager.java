/*
 * Wraps a native download engine's task API behind a binder stub. Calls that change tasks go
 * straight to native code and then clear the cached task list. The lookup methods call
 * refreshTasks, which fetches the whole list from native code as a string at most once per second.
 * That string is parsed with TaskInfo.parse and indexed by id and by url. Lookups and the cache
 * share one monitor, so a reader never sees a half-filled cache.
 */
package com.alnolia.mediaserver.download;

import android.net.Uri;
import android.os.Environment;
import android.os.RemoteException;

import com.alnolia.log.Logger;

import java.util.HashMap;
import java.util.Map;

public class TaskManager extends TaskManagerInterface.TaskManagerStub {
	
	private static final Logger LOG = Logger.getLogger(TaskManager.class);

	private static final String TASK_PATH = "TDDOWNLOAD/DOWNLOAD";
	private static final long REFRESH_INTERVAL_MS = 1000;
	
	private long lastRefreshTime;
	/**
	 * Null until the first successful refresh and after each clear, so getTasks can return null.
	 */
	private TaskInfo[] tasks;
	private Map<Long, TaskInfo> tasksById;
	private Map<String, TaskInfo> tasksByName;
	
	public TaskManager() {
		LOG.debug("construction.");
		
		tasks = null;
		tasksById = new HashMap<Long, TaskInfo>();
		tasksByName = new HashMap<String, TaskInfo>();
		// -1 marks the cache stale: any real clock time minus -1 exceeds the interval, which
		// forces a refetch.
		lastRefreshTime = -1;
	}

	@Override
	public int createTask(String url, String name, boolean explicitCreate) throws RemoteException{
		LOG.info("create task. url={} name={} start={}", url, name, explicitCreate);
		// Stays 1 when external storage is not mounted, so the caller sees a failure without any
		// native call.
		int errcode = 1;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			errcode = native_createTask(url, name + "." + getFileExtension(url), explicitCreate);
			if (errcode == 0){
				clearCache();
			} 
			else {
				LOG.warn("create task failed. err={}", errcode);
			}
		}
		else {
			LOG.warn("external storage have not mounted. state={}", Environment.getExternalStorageState());
		}
		
		return errcode;
	}

	@Override
	public int startTask(long taskID) throws RemoteException {
		int errcode = native_startTask(taskID);
		// The cache is cleared only on success; a failed start leaves the cached list as it was.
		if (errcode == 0){
			clearCache();
		}
		return errcode;
	}

	@Override
	public void stopTask(long taskID) throws RemoteException {
		native_stopTask(taskID);
		clearCache();
	}

	@Override
	public void destroyTask(long taskID, boolean deleteFiles) throws RemoteException {
		native_destroyTask(taskID, deleteFiles);
		clearCache();
	}

	@Override
	public void addServerResource(long taskID, String url) throws RemoteException {
		native_addServerResource(taskID, url);
	}

	@Override
	public synchronized TaskInfo getTaskById(long taskId) throws RemoteException {
		refreshTasks();
		return tasksById.get(taskId);
	}

	@Override
	public synchronized TaskInfo getTaskByUrl(String url) throws RemoteException {
		refreshTasks();
		return tasksByName.get(url);
	}

	@Override
	public synchronized TaskInfo[] getTasks() throws RemoteException {
		refreshTasks();
		return tasks;
	}
	
	@Override
	public synchronized long getTaskId(String url) throws RemoteException {
		refreshTasks();
		// getTaskByUrl refreshes again, but inside the same interval that call returns at once;
		// the reentrant monitor allows the nested call.
		TaskInfo task = getTaskByUrl(url);
		return (task != null) ? task.id : TaskInfo.INVALID_ID;
	}


	private synchronized void clearCache() {
		tasks = null;
		tasksById.clear();
		tasksByName.clear();
		lastRefreshTime = -1;
	}

	private synchronized void refreshTasks() {
		long nowtime = System.currentTimeMillis();
		// For example, a refresh at 5000 ms serves reads through 5999 ms, and the call at 6000 ms
		// refetches.
		if (nowtime - lastRefreshTime < REFRESH_INTERVAL_MS) return;
		
		clearCache();
		String tasksInfo = native_getTasks();
		// On null the cache stays cleared and lastRefreshTime stays -1, so the next read retries
		// immediately.
		if (tasksInfo != null) {
			tasks = TaskInfo.parse(tasksInfo);
			for (TaskInfo task : tasks) {
				tasksById.put(task.id, task);
				// A later task with the same url replaces the earlier one in this map, while both
				// stay in tasks and tasksById.
				tasksByName.put(task.url, task);
			}
			lastRefreshTime = nowtime;
		}
	}
	
	private String getFileExtension(String url) {
		Uri uri = Uri.parse(url);
		String filename = uri.getPath();
		// opaque links such as magnet: have no path
		if (filename == null) {
			return "";
		}
		int dot = filename.lastIndexOf(".");
		// Takes the text after the last dot of the path, e.g. "/v/a.mp4" gives "mp4"; with no dot
		// in the file name it gives "".
		return (-1 != dot && dot > filename.lastIndexOf("/") ? filename.substring(dot+1) : "");
	}

	private native int native_createTask(String url, String filename, boolean explicitCreate);
	private native int native_startTask(long taskID);
	private native void native_stopTask(long taskID);
	private native void native_destroyTask(long taskID, boolean deleteFiles);
	private native void native_addServerResource(long taskID, String serverResource);
	private native String native_getTasks();
	
}
