package com.fenlatec.media.data.bean;

import java.io.Serializable;

/** The user's certification record: state (isauth 0 none, 1 pending, 2 passed, 3 refused) and card image. */
public class AuthResult implements Serializable {
    private long userid;
    private int isauth;
    private String imgurl;

    public long getUserid() {
        return userid;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }

    public int getIsauth() {
        return isauth;
    }

    public String getImgurl() {
        return imgurl;
    }
}
