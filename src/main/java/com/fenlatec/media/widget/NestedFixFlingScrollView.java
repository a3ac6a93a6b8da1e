package com.fenlatec.media.widget;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.ViewConfiguration;

/**
 * The scrolling content under a collapsing app bar. It reports each scroll step to an
 * OnFlingScrollChangeListener (NestedScrollFlingBehavior), which re-expands the bar when a fast
 * fling reaches the top, and tells its maximum fling velocity.
 */
public class NestedFixFlingScrollView extends NestedScrollView {

    public interface OnFlingScrollChangeListener {
        void onScrollChange(NestedFixFlingScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    private OnFlingScrollChangeListener flingScrollChangeListener;
    private final int maximumVelocity;

    public NestedFixFlingScrollView(Context context) {
        this(context, null);
    }

    public NestedFixFlingScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maximumVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
    }

    public void setOnScrollChangeListener(OnFlingScrollChangeListener listener) {
        flingScrollChangeListener = listener;
    }

    public int getMaximumVelocity() {
        return maximumVelocity;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (flingScrollChangeListener != null) {
            flingScrollChangeListener.onScrollChange(this, l, t, oldl, oldt);
        }
    }
}
