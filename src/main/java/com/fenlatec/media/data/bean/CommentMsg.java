/*
 * Holds one comment's data on top of MsgBase: its kind, text, voice length, anonymity flag,
 * creation time and the sender's id, nickname, avatar, auth status and job. Every field except
 * bizType is private with a getter and setter pair, so an instance can be built up field by field.
 */
package com.fenlatec.media.data.bean;

/** A live-room comment (type 1 text, 2 voice, 3 like, 4-7 notices) as the socket, the comment list and the sender carry it. */
public class CommentMsg extends MsgBase {
    /**
     * bizType is public with no accessor, so it is read and written directly, unlike every other
     * field in this class.
     */
    public int bizType;
    private int type;
    private String content;
    /**
     * Stored independently of type; nothing here ties it to voice comments or checks its range.
     */
    private int duration;
    /**
     * An int flag rather than a boolean; the setter accepts any value.
     */
    private int anonymity;
    private long createtime;
    private long userId;
    private String userNickname;
    private String userAvatar;
    private int userAuthStatus;
    private String job;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getAnonymity() {
        return anonymity;
    }

    public void setAnonymity(int anonymity) {
        this.anonymity = anonymity;
    }

    public long getCreatetime() {
        return createtime;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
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

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }
}
