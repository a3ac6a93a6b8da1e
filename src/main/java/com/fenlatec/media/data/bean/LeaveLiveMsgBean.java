/*
 * Extends MsgBase with just a user id, read-only through getUserId.
 */
package com.fenlatec.media.data.bean;

public class LeaveLiveMsgBean extends MsgBase {
    private long userId;

    public long getUserId() {
        return userId;
    }
}
