// Stand-in for Tencent iLiveSDK's com.tencent.ilivesdk.ILiveCallBack (not served by any registry).
package com.tencent.ilivesdk;

public interface ILiveCallBack {
    void onSuccess(Object data);

    void onError(String module, int errCode, String errMsg);
}
