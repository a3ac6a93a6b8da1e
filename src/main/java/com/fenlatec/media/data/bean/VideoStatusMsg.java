/*
 * Extends MsgBase with an int st and a long tm, read and written through plain accessors.
 */
package com.fenlatec.media.data.bean;

public class VideoStatusMsg extends MsgBase {
    private int st;
    private long tm;

    public int getSt() {
        return st;
    }

    public void setSt(int st) {
        this.st = st;
    }

    public long getTm() {
        return tm;
    }

    public void setTm(long tm) {
        this.tm = tm;
    }
}
