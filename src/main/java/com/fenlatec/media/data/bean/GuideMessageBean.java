package com.fenlatec.media.data.bean;

/** The live that the home screen's guide banner leads to. */
public class GuideMessageBean {
    private long liveId;
    private String title;

    public long getLiveId() {
        return liveId;
    }

    public String getTitle() {
        return title;
    }
}
