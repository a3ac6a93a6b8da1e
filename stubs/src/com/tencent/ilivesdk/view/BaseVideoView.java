// Stand-in for Tencent iLiveSDK's com.tencent.ilivesdk.view.BaseVideoView (not served by any
// registry): a plain View; no video is decoded or drawn, so the render settings change nothing.
package com.tencent.ilivesdk.view;

import android.content.Context;
import android.view.View;

public class BaseVideoView extends View {
    public enum BaseRenderMode {
        BLACK_TO_FILL, SCALE_TO_FIT
    }

    public BaseVideoView(Context context) {
        super(context);
    }

    public void setRotate(boolean rotate) {
    }

    public void setMirror(boolean mirror) {
    }

    public void setDiffDirectionRenderMode(BaseRenderMode mode) {
    }

    public void setSameDirectionRenderMode(BaseRenderMode mode) {
    }
}
