/*
 * Callbacks through a download's life. onAdded runs on the thread that calls startTask; the others
 * run on the executor thread that runs the task.
 */
package com.fenlatec.media.download;

public interface DownloadListener {
    void onAdded(DownloadTask item);
    void onStart(DownloadTask item);
    void onProgress(DownloadTask item);
    void onCancel(DownloadTask item);
    void onComplete(DownloadTask item);
    void onError(DownloadTask item, int error);
    int ERROR_NOT_FOUND = -1;
    int ERROR_IO = -2;
}
