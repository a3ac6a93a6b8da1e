package com.fenlatec.media.data.bean;

/** A push that lights the red dot on \"me\" (scene 15 company visitor, 16 project received), kept in table RED_DOT_MESSAGE. */
public class RedDotMessage {
    private Long id;
    private long userId;
    private int scene;
    private long sender;
    private String avatar;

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
}
