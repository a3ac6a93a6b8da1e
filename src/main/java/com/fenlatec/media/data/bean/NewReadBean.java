/*
 * Holds one read-only item that mixes several kinds of content: a target, title, cover image and
 * creation time, payment and live-state codes, a play time, and a file URL, name and type. No
 * field depends on another here; callers decide which ones apply.
 */
package com.fenlatec.media.data.bean;

public class NewReadBean {
    private String target;
    private String title;
    private String coverImg;
    private long createTime;
    private int isPay;
    private int liveState;
    private String playTime;
    private String fileUrl;
    private String fileName;
    private String fileType;

    public String getTarget() {
        return target;
    }

    public String getTitle() {
        return title;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getIsPay() {
        return isPay;
    }

    public int getLiveState() {
        return liveState;
    }

    public String getPlayTime() {
        return playTime;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileType() {
        return fileType;
    }
}
