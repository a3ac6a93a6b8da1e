// Stand-in for the Tencent IM service's server-side REST API (group_open_http_svc/send_group_msg),
// which the app's own backend calls; here the stub server calls it in this process. A message sent
// this way reaches the room's message listener in this process while it is in the room of that group,
// unless the user logged in here is its sender (his app already showed what it sent).
package com.tencent;

import com.tencent.ilivesdk.core.ILiveLoginManager;
import com.tencent.ilivesdk.core.ILiveRoomManager;

import java.nio.charset.StandardCharsets;

public final class IMRestApi {
    private IMRestApi() {
    }

    public static void sendGroupMessage(String groupId, String fromAccount, String data) {
        if (!ILiveRoomManager.getInstance().isEnterRoom() || fromAccount.equals(ILiveLoginManager.getInstance().getMyUserId())) {
            return;
        }
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(data.getBytes(StandardCharsets.UTF_8));
        TIMMessage message = new TIMMessage();
        message.addElement(elem);
        message.setSender(fromAccount);
        TIMGroupManager.deliver(groupId, message);
    }
}
