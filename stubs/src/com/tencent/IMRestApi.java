// Stand-in for the Tencent IM service's server-side REST API (group_open_http_svc/send_group_msg),
// which the app's own backend calls; here the stub server calls it in this process. A message sent
// this way reaches the room's message listener in this process while it is in the room of that group,
// unless the user logged in here is its sender (his app already showed what it sent).
package com.tencent;

import android.os.Handler;
import android.os.Looper;

import com.tencent.ilivesdk.core.ILiveLoginManager;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.livesdk.ILVLiveConfig;
import com.tencent.livesdk.ILVLiveManager;

import java.nio.charset.StandardCharsets;

public final class IMRestApi {
    private IMRestApi() {
    }

    public static void sendGroupMessage(String groupId, String fromAccount, String data) {
        ILVLiveConfig config = ILVLiveManager.getInstance().getConfig();
        final ILVLiveConfig.ILVLiveMsgListener listener = config == null ? null : config.getLiveMsgListener();
        if (listener == null || !ILiveRoomManager.getInstance().isEnterRoom() || !groupId.equals(ILiveRoomManager.getInstance().getIMGroupId())
                || fromAccount.equals(ILiveLoginManager.getInstance().getMyUserId())) {
            return;
        }
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(data.getBytes(StandardCharsets.UTF_8));
        final TIMMessage message = new TIMMessage();
        message.addElement(elem);
        message.setSender(fromAccount);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onNewOtherMsg(message);
            }
        });
    }
}
