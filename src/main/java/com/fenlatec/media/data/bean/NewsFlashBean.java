/*
 * Holds one news flash's title, content, source and image URLs, an hour-minute label and a
 * creation time, all read-only, plus the open flag, the only field with a setter.
 */
package com.fenlatec.media.data.bean;

/** One news flash; open tells whether its text is expanded. */
public class NewsFlashBean {
    private String title;
    private String content;
    private String originalUrl;
    private String imgUrl;
    /**
     * hourMinute is kept as its own String alongside createTime; nothing here derives one from the
     * other.
     */
    private String hourMinute;
    private long createTime;
    private boolean open;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getOriginalUrl() {
        return originalUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getHourMinute() {
        return hourMinute;
    }

    public long getCreateTime() {
        return createTime;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
