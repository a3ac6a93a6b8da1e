/*
 * Holds one user's id, nickname, avatar, company, position and three flags; isfocus is the only
 * field with a setter, so a follow change can be reflected locally without rebuilding the object.
 */
package com.fenlatec.media.data.bean;

/** Another user's card as the user pop shows it, with whether the current user follows them. */
public class FocusInfoMe {
    private long userid;
    private String nickname;
    private String avatar;
    private String company;
    private String position;
    private boolean isauth;
    private boolean isfocus;
    /**
     * switchhome has only a getter; what it gates is decided by the caller.
     */
    private boolean switchhome;

    public long getUserid() {
        return userid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCompany() {
        return company;
    }

    public String getPosition() {
        return position;
    }

    public boolean isIsauth() {
        return isauth;
    }

    public boolean isIsfocus() {
        return isfocus;
    }

    public void setIsfocus(boolean isfocus) {
        this.isfocus = isfocus;
    }

    public boolean isSwitchhome() {
        return switchhome;
    }
}
