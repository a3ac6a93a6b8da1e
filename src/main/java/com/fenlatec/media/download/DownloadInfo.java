/*
 * Holds the persisted record of one download, which DownloadManager2 and DownloadTask read and
 * write through the DAO. DownloadManager2.saveInfo fills an initial row with setters.
 * DownloadTask.run creates the row when none exists and then updates the completed size, percent
 * and status as bytes arrive. DownloadTask.fromInfo turns a stored record back into a runnable
 * task.
 */
package com.fenlatec.media.download;

public class DownloadInfo {
    /**
     * The key passed to downloadDao.load, and the key under which DownloadManager2 tracks the task
     * and its Future.
     */
    private String downloadId;
    private long userId;
    /**
     * Boxed and nullable: rows written by saveInfo leave it null, and fromInfo reads null as 0. On
     * a resumed download it holds only the remaining length reported for that request.
     */
    private Long totalSize;
    /**
     * A value from 0 to 100 produced by DownloadTask.getPercent.
     */
    private float percent;
    private Long completedSize;
    private String url;
    private String saveDirPath;
    private String fileName;
    /**
     * Holds the task's codes: 0 when queued by startTask, 1 when started, 2 while receiving, 3
     * when canceled, 4 on error and 5 when completed.
     */
    private Integer status;

    public DownloadInfo(String downloadId, long userId, Long totalSize, float percent, Long completedSize, String url, String saveDirPath, String fileName, Integer status) {
        this.downloadId = downloadId;
        this.userId = userId;
        this.totalSize = totalSize;
        this.percent = percent;
        this.completedSize = completedSize;
        this.url = url;
        this.saveDirPath = saveDirPath;
        this.fileName = fileName;
        this.status = status;
    }

    /**
     * Used by saveInfo and DownloadTask.run, which then fill the fields one by one with setters.
     */
    public DownloadInfo() {
    }

    public String getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(String downloadId) {
        this.downloadId = downloadId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public Long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(Long totalSize) {
        this.totalSize = totalSize;
    }

    public float getPercent() {
        return percent;
    }

    public void setPercent(float percent) {
        this.percent = percent;
    }

    public Long getCompletedSize() {
        return completedSize;
    }

    public void setCompletedSize(Long completedSize) {
        this.completedSize = completedSize;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSaveDirPath() {
        return saveDirPath;
    }

    public void setSaveDirPath(String saveDirPath) {
        this.saveDirPath = saveDirPath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Used for logging. The totalSize value is printed under the label toolSize and the status
        // under downloadStatus.
        return "Download{" +
                "downloadId='" + downloadId + '\'' +
                ", userId=" + userId +
                ", toolSize=" + totalSize +
                ", percent=" + percent +
                ", completedSize=" + completedSize +
                ", url='" + url + '\'' +
                ", saveDirPath='" + saveDirPath + '\'' +
                ", fileName='" + fileName + '\'' +
                ", downloadStatus=" + status +
                '}';
    }
}
