// Stand-in for Tencent livesdk's com.tencent.livesdk.ILVLiveConfig (not served by any registry):
// carries the listener that receives the room's commands and messages in this process.
package com.tencent.livesdk;

import com.tencent.TIMMessage;

public class ILVLiveConfig {
    private ILVLiveMsgListener liveMsgListener;

    public ILVLiveConfig setLiveMsgListener(ILVLiveMsgListener listener) {
        liveMsgListener = listener;
        return this;
    }

    public ILVLiveMsgListener getLiveMsgListener() {
        return liveMsgListener;
    }

    public interface ILVLiveMsgListener {
        /** A custom command for the room's group or for this user; id is the sender. */
        void onNewCustomMsg(ILVCustomCmd cmd, String id);

        /** A group message sent into the room's IM group. */
        void onNewOtherMsg(TIMMessage message);
    }
}
