/*
 * Holds one stored message: its row id, owning user id, scene and type codes, sender id, avatar,
 * title, content, an ext string, related live and topic ids, and a creation time kept as text.
 * Every field has a getter and setter, so a storage layer or a parser can fill it field by field.
 */
package com.fenlatec.media.data.bean;

/** A push message kept in the local message centre (greenDAO table MESSAGE); scene tells what it is about. */
public class Message {
    /**
     * id is a boxed Long, so it can be null, while the primitive long fields here default to 0
     * instead.
     */
    private Long id;
    private long userId;
    private int scene;
    private int type;
    private long sender;
    private String avatar;
    private String title;
    private String content;
    private String ext;
    /**
     * liveId and topicid default to 0 when unset; nothing here marks which one applies to a given
     * scene.
     */
    private long liveId;
    private long topicid;
    private String createTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getScene() {
        return scene;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getSender() {
        return sender;
    }

    public void setSender(long sender) {
        this.sender = sender;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public long getLiveId() {
        return liveId;
    }

    public void setLiveId(long liveId) {
        this.liveId = liveId;
    }

    public long getTopicid() {
        return topicid;
    }

    public void setTopicid(long topicid) {
        this.topicid = topicid;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
