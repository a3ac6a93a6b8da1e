// Stand-in for Tencent IMSDK's com.tencent.TIMGroupManager (not served by any registry): keeps the
// groups this process has joined and answers on the main thread; dismissing a group notifies the
// room's listener.
package com.tencent;

import android.os.Handler;
import android.os.Looper;

import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.livesdk.ILVLiveConfig;
import com.tencent.livesdk.ILVLiveManager;

import java.util.HashSet;
import java.util.Set;

public class TIMGroupManager {
    /** The error codes the IM service gives for "already a member" and "not a member". */
    private static final int ERR_ALREADY_MEMBER = 10013;
    private static final int ERR_NOT_MEMBER = 10007;

    private static final String SYSTEM = "@TIM#SYSTEM";

    private static final TIMGroupManager instance = new TIMGroupManager();
    private final Set<String> joined = new HashSet<>();

    public static TIMGroupManager getInstance() {
        return instance;
    }

    public void applyJoinGroup(String groupId, String reason, TIMCallBack callBack) {
        answer(joined.add(groupId) ? 0 : ERR_ALREADY_MEMBER, "already a member of " + groupId, callBack);
    }

    public void quitGroup(String groupId, TIMCallBack callBack) {
        answer(joined.remove(groupId) ? 0 : ERR_NOT_MEMBER, "not a member of " + groupId, callBack);
    }

    /**
     * The owner dismisses a group: the members get a "deleted" notice from the IM system, here
     * the room's message listener in this process when the group is the bound one.
     */
    public void deleteGroup(final String groupId, TIMCallBack callBack) {
        joined.remove(groupId);
        answer(0, null, callBack);
        TIMMessage notice = new TIMMessage();
        notice.addElement(new TIMGroupSystemElem(TIMGroupSystemElemType.TIM_GROUP_SYSTEM_DELETE_GROUP_TYPE));
        notice.setSender(SYSTEM);
        deliver(groupId, notice);
    }

    /** Hands a message of a group to the room's message listener in this process, when the group is the bound one. */
    static void deliver(String groupId, final TIMMessage message) {
        ILVLiveConfig config = ILVLiveManager.getInstance().getConfig();
        final ILVLiveConfig.ILVLiveMsgListener listener = config == null ? null : config.getLiveMsgListener();
        if (listener == null || !groupId.equals(ILiveRoomManager.getInstance().getIMGroupId())) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onNewOtherMsg(message);
            }
        });
    }

    private void answer(final int code, final String desc, final TIMCallBack callBack) {
        if (callBack == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (code == 0) {
                    callBack.onSuccess();
                } else {
                    callBack.onError(code, desc);
                }
            }
        });
    }
}
