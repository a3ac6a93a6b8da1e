package com.fenlatec.media.data.bean;

/** A live room's announcement, shown pinned as a comment. */
public class AnnouncementBean {
    private int type;
    private String title;
    private String content;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
