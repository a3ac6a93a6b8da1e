// Stand-in for Tencent livesdk's com.tencent.livesdk.ILVLiveManager (not served by any registry).
// Custom commands stay in this process: a group command for the bound IM group, or a one-to-one
// command for the logged-in user, reaches the listener given to init(). Answers and deliveries
// come on the main thread.
package com.tencent.livesdk;

import android.os.Handler;
import android.os.Looper;

import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.core.ILiveLoginManager;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.ilivesdk.view.AVRootView;

public class ILVLiveManager {
    private static final String MODULE = "ILVLive";
    private static final int ERR_NO_DESTINATION = -3;

    private static final ILVLiveManager instance = new ILVLiveManager();
    private ILVLiveConfig config;

    public static ILVLiveManager getInstance() {
        return instance;
    }

    public void init(ILVLiveConfig config) {
        this.config = config;
    }

    public ILVLiveConfig getConfig() {
        return config;
    }

    /** Nothing is rendered, so the view is not kept. */
    public void setAvVideoView(AVRootView view) {
    }

    /** Returns 0 when the command is sent, or the error code also given to the callback. */
    public int sendCustomCmd(final ILVCustomCmd cmd, final ILiveCallBack callBack) {
        final String me = ILiveLoginManager.getInstance().getMyUserId();
        boolean toGroup = cmd.getType() == ILVText.ILVTextType.eGroupMsg;
        String dest = toGroup ? ILiveRoomManager.getInstance().getIMGroupId() : cmd.getDestId();
        if (dest == null) {
            answer(callBack, null, null, null);
            return ERR_NO_DESTINATION;
        }
        boolean here = toGroup || dest.equals(me);
        answer(callBack, cmd, here && config != null ? config.getLiveMsgListener() : null, me);
        return 0;
    }

    /** Without a command, reports that it had no destination. */
    private static void answer(final ILiveCallBack callBack, final ILVCustomCmd cmd,
                               final ILVLiveConfig.ILVLiveMsgListener listener, final String sender) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (cmd == null) {
                    if (callBack != null) callBack.onError(MODULE, ERR_NO_DESTINATION, "no destination");
                    return;
                }
                if (callBack != null) callBack.onSuccess(cmd);
                if (listener != null) listener.onNewCustomMsg(cmd, sender);
            }
        });
    }
}
