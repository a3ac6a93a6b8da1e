package com.fenlatec.media.callback;

/**
 * <p>描述：主播处理连麦申请</p>
 */
public interface PlaybackProgressListener {
    /**
     * 拒绝连麦申请
     * @param userId
     */
    void refuseConnectUser(long userId);

    /**
     * Invites the applicant to the link; ConnectVideoDialog calls it when the host agrees.
     */
    void inviteConnectUser(long userId);

    void clearConnectUsers();
}
