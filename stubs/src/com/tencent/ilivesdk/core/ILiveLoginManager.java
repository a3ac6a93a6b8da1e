// Stand-in for Tencent iLiveSDK's com.tencent.ilivesdk.core.ILiveLoginManager (not served by any
// registry). No Tencent service is reached: a login with an identifier and a signature succeeds,
// and answers come on the main thread.
package com.tencent.ilivesdk.core;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.ilivesdk.ILiveCallBack;

public class ILiveLoginManager {
    static final String MODULE = "ILiveSDK";
    static final int ERR_INVALID_PARAM = -1;

    private static final ILiveLoginManager instance = new ILiveLoginManager();
    private String myUserId;

    public static ILiveLoginManager getInstance() {
        return instance;
    }

    public void iLiveLogin(String identifier, String sig, ILiveCallBack callBack) {
        if (TextUtils.isEmpty(identifier) || TextUtils.isEmpty(sig)) {
            answer(callBack, ERR_INVALID_PARAM, "identifier and sig are required", null);
            return;
        }
        myUserId = identifier;
        answer(callBack, 0, null, 0);
    }

    /** Leaves the room, if any, and forgets the identifier. */
    public void iLiveLogout(ILiveCallBack callBack) {
        ILiveRoomManager.getInstance().onDestory();
        myUserId = null;
        answer(callBack, 0, null, 0);
    }

    /** The logged-in identifier, or null. */
    public String getMyUserId() {
        return myUserId;
    }

    static void answer(final ILiveCallBack callBack, final int code, final String msg, final Object data) {
        if (callBack == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (code == 0) {
                    callBack.onSuccess(data);
                } else {
                    callBack.onError(MODULE, code, msg);
                }
            }
        });
    }
}
