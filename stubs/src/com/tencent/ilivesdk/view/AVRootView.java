// Stand-in for Tencent iLiveSDK's com.tencent.ilivesdk.view.AVRootView (not served by any
// registry): a plain View that renders nothing. Its video tiles exist from the moment they are
// asked for, and the sub-view listener is called once the view is attached to a window.
package com.tencent.ilivesdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class AVRootView extends View {
    private final List<AVVideoView> subViews = new ArrayList<>();
    private onSubViewCreatedListener subCreatedListener;

    public AVRootView(Context context) {
        super(context);
    }

    public AVRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The tiles' placement; nothing is drawn, so it is not kept. */
    public void setGravity(int gravity) {
    }

    public void setSubMarginX(int marginX) {
    }

    public void setSubMarginY(int marginY) {
    }

    public void setSubPadding(int padding) {
    }

    public void setSubWidth(int width) {
    }

    public void setSubHeight(int height) {
    }

    public void setSubCreatedListener(onSubViewCreatedListener listener) {
        subCreatedListener = listener;
    }

    public AVVideoView getViewByIndex(int index) {
        while (subViews.size() <= index) {
            subViews.add(new AVVideoView(getContext()));
        }
        return subViews.get(index);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (subCreatedListener != null) {
            subCreatedListener.onSubViewCreated();
        }
    }

    public interface onSubViewCreatedListener {
        void onSubViewCreated();
    }
}
