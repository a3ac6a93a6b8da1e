/*
 * Holds four integer counts (myfocus, focusme, mygroup and mycard) with plain accessors, and
 * extends SerializableBean.
 */
package com.fenlatec.media.data.bean;

public class MyCenterCount extends SerializableBean{

    private int myfocus;
    private int focusme;
    private int mygroup;
    private int mycard;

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

    public int getMygroup() {
        return mygroup;
    }

    public void setMygroup(int mygroup) {
        this.mygroup = mygroup;
    }

    public int getMycard() {
        return mycard;
    }

    public void setMycard(int mycard) {
        this.mycard = mycard;
    }

    /**
     * Lists all four counts in declaration order; with values 3, 5, 0 and 1 it prints
     * MyCenterCount{myfocus=3, focusme=5, mygroup=0, mycard=1}.
     */
    @Override
    public String toString() {
        return "MyCenterCount{" +
                "myfocus=" + myfocus +
                ", focusme=" + focusme +
                ", mygroup=" + mygroup +
                ", mycard=" + mycard +
                '}';
    }
}
