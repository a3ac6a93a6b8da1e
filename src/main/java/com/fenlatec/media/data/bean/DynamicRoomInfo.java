/*
 * Holds plain integer counters for a live room, such as audience, comment, forward and prise, plus
 * the bs and vi values, with no logic beyond get and set.
 */
package com.fenlatec.media.data.bean;

public class DynamicRoomInfo {

    private int bs;

    private int audience;
    private int comment;
    private int vi;
    private int forward;
    private int prise;


    public int getForward() {
        return forward;
    }

    public void setForward(int forward) {
        this.forward = forward;
    }

    public int getPrise() {
        return prise;
    }

    public void setPrise(int prise) {
        this.prise = prise;
    }

    /**
     * Accessor names differ from the fields: getBsType and setBsType work on bs, and getLiveId and
     * setLiveId work on vi.
     */
    public int getBsType() {
        return bs;
    }

    public void setBsType(int bs) {
        this.bs = bs;
    }

    public int getAudience() {
        return audience;
    }

    public void setAudience(int audience) {
        this.audience = audience;
    }

    public int getComment() {
        return comment;
    }

    public void setComment(int comment) {
        this.comment = comment;
    }

    public int getLiveId() {
        return vi;
    }

    public void setLiveId(int vi) {
        this.vi = vi;
    }
}
