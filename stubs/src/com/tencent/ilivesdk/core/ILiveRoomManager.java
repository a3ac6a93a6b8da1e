// Stand-in for Tencent iLiveSDK's com.tencent.ilivesdk.core.ILiveRoomManager (not served by any
// registry). It keeps the room this process is in and the IM group bound to it. A group message
// sent into that group reaches the message listener given to ILVLiveManager.init in this
// process, and the app's backend hears of it (IMCallback); no camera or stream is opened.
// Answers come on the main thread.
package com.tencent.ilivesdk.core;

import android.os.Handler;
import android.os.Looper;

import com.tencent.TIMMessage;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.livesdk.ILVLiveConfig;
import com.tencent.livesdk.ILVLiveManager;

public class ILiveRoomManager {
    static final int ERR_ROOM_STATE = -2;

    private static final ILiveRoomManager instance = new ILiveRoomManager();
    private boolean inRoom;
    private int roomId;
    private String imGroupId;
    private int curCameraId;

    public static ILiveRoomManager getInstance() {
        return instance;
    }

    public void createRoom(int roomId, ILiveRoomOption option, ILiveCallBack callBack) {
        enter(roomId, callBack);
    }

    public void joinRoom(int roomId, ILiveRoomOption option, ILiveCallBack callBack) {
        enter(roomId, callBack);
    }

    private void enter(int id, ILiveCallBack callBack) {
        if (inRoom && roomId != id) {
            ILiveLoginManager.answer(callBack, ERR_ROOM_STATE, "already in room " + roomId, null);
            return;
        }
        inRoom = true;
        roomId = id;
        ILiveLoginManager.answer(callBack, 0, null, 0);
    }

    public void quitRoom(ILiveCallBack callBack) {
        if (!inRoom) {
            ILiveLoginManager.answer(callBack, ERR_ROOM_STATE, "not in a room", null);
            return;
        }
        if (callBack == null) {
            onDestory();
            return;
        }
        // As in the SDK, the quit is asynchronous: the room is left when the answer comes.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                onDestory();
            }
        });
        ILiveLoginManager.answer(callBack, 0, null, 0);
    }

    public boolean isEnterRoom() {
        return inRoom;
    }

    public int getRoomId() {
        return roomId;
    }

    public void bindIMGroupId(String groupId) {
        imGroupId = groupId;
    }

    /** The bound IM group, else the room's own (named after the room id) while in a room. */
    public String getIMGroupId() {
        return imGroupId != null ? imGroupId : inRoom ? String.valueOf(roomId) : null;
    }

    /** On success the callback gets the sent message. */
    public void sendGroupMessage(final TIMMessage message, ILiveCallBack callBack) {
        if (getIMGroupId() == null) {
            ILiveLoginManager.answer(callBack, ERR_ROOM_STATE, "no IM group", null);
            return;
        }
        if (message.getSender() == null) {
            message.setSender(ILiveLoginManager.getInstance().getMyUserId());
        }
        ILiveLoginManager.answer(callBack, 0, null, message);
        IMCallback.afterSendGroupMessage(getIMGroupId(), ILiveLoginManager.getInstance().getMyUserId(), message);
        ILVLiveConfig config = ILVLiveManager.getInstance().getConfig();
        final ILVLiveConfig.ILVLiveMsgListener listener = config == null ? null : config.getLiveMsgListener();
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onNewOtherMsg(message);
                }
            });
        }
    }

    /** Returns 0; the camera is only noted, nothing is captured. */
    public int enableCamera(int cameraId, boolean enable) {
        if (enable) {
            curCameraId = cameraId;
        }
        return 0;
    }

    public int getCurCameraId() {
        return curCameraId;
    }

    /** No stream runs, so there is nothing to resume or pause. */
    public void onResume() {
    }

    public void onPause() {
    }

    /** Leaves the room; the bound IM group stays until another is bound. */
    public void onDestory() {
        inRoom = false;
        roomId = 0;
    }
}
