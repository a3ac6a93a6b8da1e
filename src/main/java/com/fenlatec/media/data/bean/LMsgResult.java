/*
 * Bundles one leave message, one video status, room info, and lists of comments and gifts in
 * public fields that start null.
 */
package com.fenlatec.media.data.bean;

import java.util.List;

/**
 * @Description: 直播消息状态汇总
 */

public class LMsgResult {
    public LeaveLiveMsgBean leaveLiveMsgBean;
    public VideoStatusMsg videoStatusMsg;
    public DynamicRoomInfo dynamicRoomInfo;
    public List<CommentMsg> commentMsgList;
    public List<GiftMsg> giftMsgList;
}
