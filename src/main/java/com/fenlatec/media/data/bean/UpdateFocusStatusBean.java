package com.fenlatec.media.data.bean;

/** EventBus notice that the follow state of a user changed. */
public class UpdateFocusStatusBean {
    private long userId;
    private boolean focus;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public boolean isFocus() {
        return focus;
    }

    public void setFocus(boolean focus) {
        this.focus = focus;
    }
}
