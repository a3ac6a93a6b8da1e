/*
 * Bundles two follower counts and two relationship flags into one object. Extending
 * SerializableBean makes it Serializable, so it can be put into a Bundle or Intent extra as a
 * Serializable. Counts default to 0 and flags to false until set.
 */
package com.fenlatec.media.data.bean;

public class OtherCenterCount extends SerializableBean {
    private int myfocus;         //我关注的人数
    private int focusme;         //关注我的人数
    private boolean sendCard;    //是否发送过名片
    private boolean focusStatus; //我是否已关注

    public int getMyfocus() {
        return myfocus;
    }

    public void setMyfocus(int myfocus) {
        this.myfocus = myfocus;
    }

    public int getFocusme() {
        return focusme;
    }

    public void setFocusme(int focusme) {
        this.focusme = focusme;
    }

    public boolean isSendCard() {
        return sendCard;
    }

    public void setSendCard(boolean sendCard) {
        this.sendCard = sendCard;
    }

    public boolean isFocusStatus() {
        return focusStatus;
    }

    public void setFocusStatus(boolean focusStatus) {
        this.focusStatus = focusStatus;
    }
}
