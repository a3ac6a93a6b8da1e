/*
 * Holds three RTMP-related strings and implements Serializable directly rather than through
 * SerializableBean. The fields are public as well as exposed through getters and setters, so
 * callers can bypass the accessors.
 */
package com.fenlatec.media.data.bean;

import java.io.Serializable;

public class RTMPBean  implements Serializable{

    public String sid;
    public String rtmp;
    public String playrtmp;

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getRtmp() {
        return rtmp;
    }

    public void setRtmp(String rtmp) {
        this.rtmp = rtmp;
    }

    public String getPlayrtmp() {
        return playrtmp;
    }

    public void setPlayrtmp(String playrtmp) {
        this.playrtmp = playrtmp;
    }
}
