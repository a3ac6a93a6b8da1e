/*
 * Extends MsgBase with the gift's coin value, the time it was received and the sender's id,
 * nickname, avatar and auth status. Every field has a getter and setter pair, so an instance can
 * be filled field by field.
 */
package com.fenlatec.media.data.bean;

/** A gift sent in a live room. */
public class GiftMsg extends MsgBase {
    private int coin;
    /**
     * receiveTime is a long with no unit fixed here; compare it only with values produced the same
     * way.
     */
    private long receiveTime;
    private long userId;
    private String userNickname;
    private String userAvatar;
    private int userAuthStatus;

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public long getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(long receiveTime) {
        this.receiveTime = receiveTime;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public int getUserAuthStatus() {
        return userAuthStatus;
    }

    public void setUserAuthStatus(int userAuthStatus) {
        this.userAuthStatus = userAuthStatus;
    }
}
