/*
 * Has the same four fields and accessors as OtherCenterCount but no Serializable supertype, so it
 * cannot go through Java serialization or putSerializable as it stands. Unset counts read as 0 and
 * unset flags as false.
 */
package com.fenlatec.media.data.bean;

public class OtherHomeCountBean {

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
