// Stand-in for Tencent iLiveSDK's com.tencent.ilivesdk.core.ILiveRoomOption (not served by any
// registry): how a room is created or joined. No option changes anything here.
package com.tencent.ilivesdk.core;

public class ILiveRoomOption {
    public ILiveRoomOption(String hostId) {
    }
}
