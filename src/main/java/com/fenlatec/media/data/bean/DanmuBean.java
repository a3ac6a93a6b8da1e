package com.fenlatec.media.data.bean;

/** One bullet comment; distance -1 shows it at once, else at that second of the video. */
public class DanmuBean {
    private String content;
    private int danMuType;
    private int distance;
    private String highLightText;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getDanMuType() {
        return danMuType;
    }

    public void setDanMuType(int danMuType) {
        this.danMuType = danMuType;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public String getHighLightText() {
        return highLightText;
    }
}
