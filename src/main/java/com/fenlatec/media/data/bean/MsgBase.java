/*
 * Holds the base fields shared by incoming messages, with constants naming the known bs values; 4
 * and 5 have no constant.
 */
package com.fenlatec.media.data.bean;

import com.google.gson.annotations.SerializedName;

public class MsgBase {
    public static final int BS_COMMENT = 1;
    public static final int BS_DYNAMIC_ROOM_INFO = 2;
    public static final int BS_VIEDWO_STATUS_MSG = 3;
    public static final int BS_LEAVE_LIVE_MSG = 6;
    public static final int BS_RECEIVE_GIFT_MSG = 7;
    public static final int BS_COMMENT_EXTRA = 8;

    @SerializedName(value = "bs")
    public int bs;//消息类型

    /**
     * Gson maps the JSON key vi to liveId, so renaming the field keeps the wire name.
     */
    @SerializedName(value = "vi")
    public String liveId;//直播Id
}
