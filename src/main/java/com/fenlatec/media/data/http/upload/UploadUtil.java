package com.fenlatec.media.data.http.upload;

import com.fenlatec.media.app.BaseApplication;
import com.fenlatec.media.data.http.Global;
import com.fenlatec.media.data.http.HttpRequestManger;
import com.fenlatec.media.download.DownloadListener;
import com.fenlatec.media.download.DownloadManager2;
import com.fenlatec.media.download.DownloadTask;
import com.fenlatec.media.utils.FileUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;

/**
 * Downloads of attached documents (through DownloadManager2, resumable and recorded in
 * DownloadDao) and of voice comments (kept in the cache until played).
 */
public class UploadUtil {

    /**
     * Downloads a document into the download folder under its own name; the name is also the
     * download's id, so one row stands for one file.
     */
    public static void downloadFile(String url, String fileName, DownloadTask task, DownloadListener listener) {
        String dir = FileUtils.getDownloadDir() + "/";
        new File(dir).mkdirs();
        task.setDownloadId(fileName);
        task.setUrl(url);
        task.setRequestUrl(url);
        task.setFileName(fileName);
        task.setSaveDirPath(dir);
        task.setUserId(Global.getUserId());
        DownloadManager2.getInstance(BaseApplication.getAppContext()).startTask(task, listener);
    }

    /**
     * The local file a voice comment is played from.
     */
    public static String getLocalRecordPath(String url) {
        return new File(recordDir(), recordName(url)).getAbsolutePath();
    }

    /**
     * Fetches a voice comment unless it is already on disk; the listener hears onComplete or
     * onError.
     */
    public static void downLoadRecord(String url, final DownloadListener listener) {
        final DownloadTask task = new DownloadTask();
        task.setUrl(url);
        task.setFileName(recordName(url));
        task.setSaveDirPath(recordDir().getAbsolutePath() + "/");
        if (new File(getLocalRecordPath(url)).exists()) {
            task.setStatus(5);
            listener.onComplete(task);
            return;
        }
        HttpRequestManger.downloadFile(url, new FileCallBack(recordDir().getAbsolutePath(), task.getFileName()) {
            @Override
            public void onResponse(File file, int id) {
                task.setStatus(5);
                listener.onComplete(task);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                new File(task.getSaveDirPath() + task.getFileName()).delete();
                task.setStatus(4);
                listener.onError(task, DownloadListener.ERROR_IO);
            }
        });
    }

    private static File recordDir() {
        return new File(BaseApplication.getAppContext().getCacheDir(), "record");
    }

    private static String recordName(String url) {
        String name = url.substring(url.lastIndexOf('/') + 1);
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        return Integer.toHexString(url.hashCode()) + "_" + name;
    }
}
