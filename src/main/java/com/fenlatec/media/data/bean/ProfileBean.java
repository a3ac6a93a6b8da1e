/*
 * Serializable, so the session can be stored or passed whole. Besides the ids and the sign it
 * carries avatar and an int isauth, and it exposes getters only, so no method here changes it
 * after creation.
 */
package com.fenlatec.media.data.bean;

import java.io.Serializable;

/** The logged-in session: user id, session id and the IM sign. */
public class ProfileBean implements Serializable {
    private long userid;
    private String sessionid;
    private String tlsSign;
    private String avatar;
    private int isauth;

    public long getUserid() {
        return userid;
    }

    public String getSessionid() {
        return sessionid;
    }

    public String getTlsSign() {
        return tlsSign;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getIsauth() {
        return isauth;
    }
}
