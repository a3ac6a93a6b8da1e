// Stand-in for Tencent iLiveSDK's com.tencent.ilivesdk.view.VideoListener (not served by any
// registry).
package com.tencent.ilivesdk.view;

public interface VideoListener {
    void onFirstFrameRecved(int width, int height, int angle, String identifier);

    void onHasVideo(int identifier);

    void onNoVideo(int identifier);
}
