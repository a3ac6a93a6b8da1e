/*
 * Runs downloads as a process-wide singleton. It opens the download database, keeps a fixed pool
 * of three threads and runs DownloadTask instances on it. startTask gives a task the DAO, the
 * shared OkHttp client and a listener, records it by download id and writes a status-0 row, then
 * submits it. It keeps the Future so cancelTask can interrupt the task. enqueue only records and
 * submits, so its task must already carry a DAO and client. tasks and futures are plain HashMaps
 * with no locking.
 */
package com.fenlatec.media.download;

import android.content.Context;

import com.zhy.http.okhttp.OkHttpUtils;
import com.fenlatec.media.data.http.Global;
import com.fenlatec.media.db.DaoMaster;
import com.fenlatec.media.db.DaoSession;
import com.fenlatec.media.db.DownloadDao;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import okhttp3.OkHttpClient;

public class DownloadManager2 {

    private static final String TAG = "DownloadManager";
    private ExecutorService executor;
    private int threadCount = 3;
    private static DownloadManager2 instance;
    /**
     * Filled on each submission and read only by cancelTask.
     */
    private Map<String, Future> futures;
    private Map<String, DownloadTask> tasks = new HashMap<>();
    /**
     * Static, so every instance shares the DAO last assigned by init.
     */
    private static DownloadDao downloadDao;
    private Context context;

    private OkHttpClient httpClient;

    private DownloadManager2() {
        init();
    }

    private DownloadManager2(Context context) {
        this.context = context;
        init();
    }

    public Map<String, DownloadTask> getTasks() {
        return tasks;
    }

    /**
     * Called from both constructors. The no-arg constructor leaves context null when the
     * "downloadDB" helper is built.
     */
    public void init() {
        executor = Executors.newFixedThreadPool(threadCount);
        futures = new HashMap<>();
        DaoMaster.OpenHelper helper = new DaoMaster.DevOpenHelper(context, "downloadDB", null);
        DaoMaster daoMaster = new DaoMaster(helper.getWritableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        downloadDao = daoSession.getDownloadDao();
        httpClient = OkHttpUtils.getInstance().getOkHttpClient();
    }

    /**
     * The application context is stored, so the singleton does not keep a caller's activity alive.
     */
    public static DownloadManager2 getInstance(Context context) {
        if (instance == null)
            instance = new DownloadManager2(context.getApplicationContext());
        return instance;
    }


    public void startTask(DownloadTask task, DownloadListener listener) {
        // Skips an id that is already registered unless the passed task's status is -1. A new task
        // starts at -1 and always passes. A task rebuilt by fromInfo carries its stored status, so
        // it is skipped when its id is already present.
        if(tasks.get(task.getDownloadId()) != null && task.getStatus() != -1) return;
        task.setStatus(0);
        task.setDownloadDao(downloadDao);
        task.setHttpClient(httpClient);
        task.addListener(listener);
        task.notifyAdded();
        // The weak reference is dereferenced at once, so the map holds the task strongly.
        WeakReference<DownloadTask> taskRef = new WeakReference<>(task);
        tasks.put(task.getDownloadId(), taskRef.get());
        // The row carries no sizes, which is why fromInfo treats null sizes as 0.
        saveInfo(task.getDownloadId(), task.getUrl(), task.getSaveDirPath(), task.getFileName(), 0);

        // shutdown sets the executor to null, so a new pool is created on the next submission.
        if (executor == null) {
            executor = Executors.newFixedThreadPool(threadCount);
        }
        Future future = executor.submit(task);
        futures.put(task.getDownloadId(), future);
    }


    public void addListener(DownloadTask task, DownloadListener listener) {
        task.addListener(listener);
    }

    public void removeListener(DownloadTask task, DownloadListener listener) {
        task.removeListener(listener);
    }

    public void enqueue(DownloadTask task) {
        if(tasks.get(task.getDownloadId()) != null && task.getStatus() != -1) return;
        tasks.put(task.getDownloadId(), task);
        task.setStatus(0);
        if (executor == null) {
            executor = Executors.newFixedThreadPool(threadCount);
        }
        Future future = executor.submit(task);
        futures.put(task.getDownloadId(), future);

    }

    /**
     * Only sets the flag that the task's read loop checks between buffers; it does not interrupt a
     * blocked read.
     */
    public void cancel(DownloadTask task) {
        // 3: canceled
        task.setStatus(3);
    }

    public List<DownloadInfo> loadAllDownloads() {
        return downloadDao.loadAll();
    }

    /**
     * Returns null rather than an empty list when no rows are stored.
     */
    public List<DownloadTask> loadTasks(){
        List<DownloadInfo> infos = loadAllDownloads();
        List<DownloadTask> tasks = null;
        if(infos != null && !infos.isEmpty()){
            tasks = new ArrayList<>();
            for (DownloadInfo info : infos) {
                DownloadTask task = DownloadTask.fromInfo(info);
                tasks.add(task);
            }
        }
        return tasks;
    }

    public DownloadTask getTask(String downloadId){
        return tasks.get(downloadId);
    }

    public DownloadDao getDownloadDao() {
        return downloadDao;
    }

    /**
     * shutdownNow interrupts running tasks and drops queued ones; the reference is then cleared so
     * later submissions build a fresh pool.
     */
    public void shutdown() {
        try {
            if (executor == null) return;
            executor.shutdownNow();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (executor != null) {
                executor = null;
            }
        }
    }

    public void cancelTask(String downloadId) {
        // An id that was never submitted gives null here, and the next line then throws
        // NullPointerException.
        Future future = futures.get(downloadId);
        future.cancel(true);
    }

    /**
     * insertOrReplace overwrites any row with the same key, and this new row carries only the
     * fields set below.
     */
    public void saveInfo(String downloadId,String url,
                         String saveDirPath,String fileName,
                         int status) {
        DownloadInfo info = new DownloadInfo();
        info.setDownloadId(downloadId);
        info.setUserId(Global.getUserId());
        info.setUrl(url);
        info.setSaveDirPath(saveDirPath);
        info.setFileName(fileName);
        info.setStatus(status);
        downloadDao.insertOrReplace(info);
    }
}
