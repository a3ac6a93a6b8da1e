// Stand-in for Tencent iLiveSDK's com.tencent.ilivesdk.view.AVVideoView (not served by any
// registry): one video tile of an AVRootView. No stream arrives, so its listener is never called.
package com.tencent.ilivesdk.view;

import android.content.Context;

public class AVVideoView extends BaseVideoView {
    public AVVideoView(Context context) {
        super(context);
    }

    public void setVideoListener(VideoListener listener) {
    }
}
