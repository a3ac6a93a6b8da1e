/*
 * Sends one user behavior record to the server as a fire-and-forget POST. userBehavior copies
 * twelve fields of a UserBehaviorBean into string form parameters and hands them to
 * HttpRequestManger.post with a callback that only writes debug logs. The caller gets nothing back
 * and cannot tell whether the report arrived.
 */
package com.fenlatec.media.data.http.behavior;

import com.fenlatec.media.common.Logger;
import com.fenlatec.media.data.bean.UserBehaviorBean;
import com.fenlatec.media.data.http.HttpRequestManger;
import com.fenlatec.media.data.http.NetworkConstants;
import com.fenlatec.media.data.http.RespCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 用户行为上报接口
 */
public class BehaviorApi {
    private static final String TAG = "BehaviorApi";

    /**
     * 上报一条用户行为；结果只记日志
     */
    public static void userBehavior(UserBehaviorBean behavior) {
        // Every value goes through String.valueOf before it is put in the map. A null behavior
        // throws NullPointerException at getUid, before any request is made.
        Map<String, String> params = new HashMap<>();
        params.put("uid", String.valueOf(behavior.getUid()));
        params.put("eid", String.valueOf(behavior.getEid()));
        params.put("resource", String.valueOf(behavior.getResource()));
        params.put("rType", String.valueOf(behavior.getrType()));
        params.put("eType", String.valueOf(behavior.geteType()));
        params.put("sVersion", String.valueOf(behavior.getsVersion()));
        params.put("eVersion", String.valueOf(behavior.geteVersion()));
        params.put("supplier", String.valueOf(behavior.getSupplier()));
        params.put("network", String.valueOf(behavior.getNetwork()));
        params.put("opType", String.valueOf(behavior.getOpType()));
        params.put("opStartTime", String.valueOf(behavior.getOpStartTime()));
        params.put("opEndTime", String.valueOf(behavior.getOpEndTime()));
        // All three outcomes end in a log line only: success, a server refusal with its code and
        // message, or a failed send with the exception message. Nothing is retried or passed back
        // to the caller.
        HttpRequestManger.post(NetworkConstants.USER_BEHAVIOR, params, new RespCallback<Object>() {
            @Override
            public void onSuccess(Object response) {
                Logger.logDebug(TAG, "behavior reported");
            }

            @Override
            public void onServerError(int errorCode, String errorMsg, Object errorData, int id) {
                Logger.logDebug(TAG, "behavior refused: " + errorCode + " " + errorMsg);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.logDebug(TAG, "behavior not sent: " + e.getMessage());
            }
        });
    }
}
