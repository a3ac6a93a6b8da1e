/*
 * Downloads one URL into saveDirPath + fileName, resuming from the bytes already on disk with an
 * HTTP Range request. Progress is mirrored into a DownloadInfo row through the DAO, and listeners
 * are notified as the download moves through its status codes: -1 new, 0 queued, 1 started, 2
 * receiving, 3 canceled, 4 errored and 5 completed. downloadDao and httpClient must be set before
 * run; startTask sets both. cancel only sets status 3, which the read loop checks between buffers.
 */
package com.fenlatec.media.download;

import android.text.TextUtils;

import com.fenlatec.media.db.DownloadDao;

import java.io.BufferedInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadTask implements Runnable {

    private static final String TAG = "DownloadTask";

    /**
     * Used for the HTTP request and in equals. The url field below is only copied into a newly
     * created row.
     */
    private String requestUrl;
    private String url;
    private String saveDirPath;
    private String fileName;
    private long completedSize;
    private long totalSize;
    private long initialFileLength;
    private String downloadId;
    private long userId;
    private DownloadInfo info;
    /**
     * Volatile, so a cancel set from another thread is seen by the read loop on the worker thread.
     */
    private volatile int status = -1;
    private DownloadManager2 manager;
    private RandomAccessFile outputFile;
    private DownloadDao downloadDao;
    /**
     * 40960 bytes between database writes and progress callbacks.
     */
    private int updateStep = 1024 * 40;
    private OkHttpClient httpClient;
    /**
     * 有时候 断点下载之前已经下载的部分长度 分母特殊处理
     */
    private long resumeBase = 0;
    private List<DownloadListener> listeners = new ArrayList<>();

    @Override
    public void run() {
        BufferedInputStream bis = null;
        InputStream bodyStream = null;
        try {
            // Null when no row exists for this id; the row is then created once a response body
            // arrives.
            info = downloadDao.load(downloadId);
            // The path is a plain concatenation, so saveDirPath must end with a separator. In
            // "rwd" mode each content write reaches the storage device before returning.
            outputFile = new RandomAccessFile(saveDirPath + fileName, "rwd");
            outputFile.seek(outputFile.length());
            initialFileLength = outputFile.length();
            // A file shorter than the recorded size is emptied and the count restarts at zero.
            // Otherwise the count resumes from the file length and writing continues at the file end.
            if (outputFile.length() < completedSize) {
                outputFile.setLength(0);
                completedSize = 0;
            } else {
                completedSize = outputFile.length();
                resumeBase = outputFile.length();
            }
            //通知开始
            status = 1;
            notifyStarted();
            // For example, 6000 bytes on disk sends "bytes=6000-".
            Request request = new Request.Builder().url(requestUrl).header("RANGE", "bytes=" + completedSize + "-").build();
            // A blocking call on the executor thread.
            Response httpResponse = httpClient.newCall(request).execute();
            // On 206 the file is reopened and positioned at its end. Another success code sends
            // the whole file, so the file is emptied first; an error code fails the download.
            if (httpResponse.code() == 206) {
                outputFile.close();
                outputFile = new RandomAccessFile(saveDirPath + fileName, "rwd");
                outputFile.seek(outputFile.length());
            } else if (httpResponse.isSuccessful()) {
                // Shrinking the file also moves the file pointer back to 0, so the full body is
                // written from the start.
                outputFile.setLength(0);
                completedSize = 0;
                resumeBase = 0;
            } else {
                httpResponse.close();
                // This IOException is caught below as ERROR_IO.
                throw new IOException("HTTP " + httpResponse.code());
            }
            ResponseBody body = httpResponse.body();
            if (body != null) {
                //获取开始状态
                status = 2;
                // On a 206 response this is only the remaining length; it is -1 when unknown, and
                // getPercent then returns 0.
                totalSize = body.contentLength();
                bodyStream = body.byteStream();
                bis = new BufferedInputStream(bodyStream);
                byte[] buff = new byte[2048];
                int len;
                int sum = 0;
                // A row is created only when the load above found none, and it records the
                // remaining length as its total size.
                if (this.info == null) {
                    this.info = new DownloadInfo();
                    this.info.setDownloadId(downloadId);
                    this.info.setUserId(userId);
                    this.info.setTotalSize(totalSize);
                    this.info.setPercent(getPercent());
                    this.info.setUrl(url);
                    this.info.setSaveDirPath(saveDirPath);
                    this.info.setFileName(fileName);
                    this.info.setStatus(status);
                    downloadDao.insertOrReplace(info);
                }
                // Ends at end of stream or when a cancel is seen. The bytes already written are
                // kept, so a later run resumes from them.
                while ((len = bis.read(buff)) > 0) {
                    // 3: canceled
                    if (status == 3) break;
                    if (len > 0) {
                        outputFile.write(buff, 0, len);
                        completedSize += len;
                        sum += len;
                        // With full 2048-byte reads, 20 reads reach 40960, giving one row update
                        // and one progress callback. sum resets to 0, so any overshoot is not
                        // carried over.
                        if (sum >= updateStep) {
                            this.info.setCompletedSize(completedSize);
                            this.info.setStatus(status);
                            this.info.setPercent(getPercent());
                            downloadDao.update(this.info);
                            notifyProgress();
                            sum = 0;
                        }
                    }
                }
                try {
                    bis.close();
                    bodyStream.close();
                    if (outputFile != null) {
                        // Cleared so that the finally block does not close the file a second time.
                        outputFile.close();
                        outputFile = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Also records the partial count when the loop stopped on a cancel.
                info.setCompletedSize(completedSize);
                info.setStatus(status);
                info.setPercent(getPercent());
                downloadDao.update(info);
            }
        } catch (FileNotFoundException e) {
            // 4: errored
            status = 4;
            notifyError(DownloadListener.ERROR_NOT_FOUND);
            // The finally block still runs and writes status 4, but the completion code after it
            // is skipped.
            return;
        } catch (IOException e) {
            status = 4;
            notifyError(DownloadListener.ERROR_IO);
            return;
        } finally {
            // Runs on every exit from the try, including the returns in the catch blocks.
            try {
                info.setStatus(status);
                downloadDao.update(info);
                if(bis != null) bis.close();
                if(bodyStream != null) bodyStream.close();
                if (outputFile != null) {
                    outputFile.close();
                    outputFile = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 5: completed, unless canceled
        if (status != 3) {
            status = 5;
            notifyComplete();
        }
        info.setStatus(status);
        downloadDao.update(info);
    }

    public String getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(String downloadId) {
        this.downloadId = downloadId;
    }

    /**
     * totalSize counts only the remaining bytes on resume, so resumeBase is added back. For
     * example, 1000 bytes on disk plus 3000 remaining, with 2500 done, gives 2500*100/4000 = 62.
     * This is long division, so it truncates. An unknown length or a zero total gives 0.
     */
    public float getPercent() {
        if (totalSize < 0 || resumeBase + totalSize <= 0) return 0;
        return completedSize * 100 / (resumeBase + totalSize);
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public void setSaveDirPath(String saveDirPath) {
        this.saveDirPath = saveDirPath;
    }

    /**
     * Rebuilds a task from a stored row without a DAO or client, so startTask must supply them.
     * The stored URL becomes requestUrl, and the status is unboxed, so a row without a status
     * throws here.
     */
    public static DownloadTask fromInfo(DownloadInfo info) {
        DownloadTask task = new DownloadTask();
        task.setStatus(info.getStatus());
        task.setDownloadId(info.getDownloadId());
        task.setRequestUrl(info.getUrl());
        task.setFileName(info.getFileName());
        task.setSaveDirPath(info.getSaveDirPath());
        // sizes stay null for records saved before any progress was written
        task.setCompletedSize(info.getCompletedSize() != null ? info.getCompletedSize() : 0L);
        task.setInfo(info);
        task.setTotalSize(info.getTotalSize() != null ? info.getTotalSize() : 0L);
        return task;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getCompletedSize() {
        return completedSize;
    }

    public void setCompletedSize(long completedSize) {
        this.completedSize = completedSize;
    }

    public String getSaveDirPath() {
        return saveDirPath;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * The file length measured at the start of the last run, boxed.
     */
    public Long getInitialFileLength() {
        return initialFileLength;
    }

    public void setInitialFileLength(long initialFileLength) {
        this.initialFileLength = initialFileLength;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setDownloadDao(DownloadDao downloadDao) {
        this.downloadDao = downloadDao;
    }

    public DownloadDao getDownloadDao() {
        return downloadDao;
    }

    public void setInfo(DownloadInfo info) {
        this.info = info;
    }

    public void setManager(DownloadManager2 manager) {
        this.manager = manager;
    }

    public void setHttpClient(OkHttpClient httpClient) {
        this.httpClient = httpClient;
    }

    public void cancel() {
        this.status = 3;
    }

    /**
     * Public because DownloadManager2.startTask calls it on the submitting thread.
     */
    public void notifyAdded() {
        for (DownloadListener l : listeners) {
            l.onAdded(this);
        }
    }

    private void notifyStarted() {
        for (DownloadListener l : listeners) {
            l.onStart(this);
        }
    }

    private void notifyProgress() {
        for (DownloadListener l : listeners) {
            l.onProgress(this);
        }
    }

    private void notifyUpdated() {
        for (DownloadListener l : listeners) {
            l.onProgress(this);
        }
    }

    private void notifyComplete() {
        for (DownloadListener l : listeners) {
            l.onComplete(this);
        }
    }

    private void notifyError(int error) {
        for (DownloadListener l : listeners) {
            l.onError(this, error);
        }
    }

    public void addListener(DownloadListener l) {
        listeners.add(l);
    }

    public void removeListener(DownloadListener l) {
        listeners.remove(l);
    }

    /**
     * Tasks match when they are the same object, or when both requestUrl and saveDirPath are
     * non-empty on this task and equal on the other. fileName is not compared.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if ((obj instanceof DownloadTask) && !TextUtils.isEmpty(requestUrl) && !TextUtils.isEmpty(saveDirPath)) {
            DownloadTask task = (DownloadTask) obj;
            return requestUrl.equals(task.requestUrl) && saveDirPath.equals(task.saveDirPath);
        }
        return false;
    }
}
