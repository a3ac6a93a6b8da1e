/*
 * Lets a sliding pane host horizontally scrollable children by deciding, on each drag, whether the
 * pane or a child handles it. Both touch methods record the down position. On a move they may hand
 * the parent class a cancelled copy of the event instead of the real one, which stops its own drag
 * tracking. The edge limits come from the system edge slop and from a 25 dp width converted to
 * pixels in the constructor.
 */
package com.fenlatec.media.widget;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.widget.SlidingPaneLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowInsets;

/**
 * 分页能力的滑动。
 */
public class PagerEnabledSlidingPaneLayout extends SlidingPaneLayout {
    public static final String TAG = PagerEnabledSlidingPaneLayout.class.getCanonicalName();

    /**
     * Width of the left strip, in dp, from which a drag may move the pane through onTouchEvent.
     */
    private float edgeWidthDp = 25f;
    private int edgeWidthPx;

    // 触摸时的坐标
    private float downX;
    private float downY;
    /**
     * System edge slop in pixels; a down at or left of it leaves interception to the parent class.
     */
    private float edgeSlop;

    public PagerEnabledSlidingPaneLayout(Context context) {
        this(context, null);
    }

    public PagerEnabledSlidingPaneLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerEnabledSlidingPaneLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        edgeSlop = ViewConfiguration.get(context).getScaledEdgeSlop();
        edgeWidthPx = dpToPx(context, edgeWidthDp);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (MotionEventCompat.getActionMasked(ev)) {

            case MotionEvent.ACTION_DOWN: {
                downX = ev.getX();
                downY = ev.getY();
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                // If sliding pane is closed, the down event occurred beyond the edge slop
                // and a child can scroll, leave the event to the child instead of PagerEnabledSlidingPaneLayout
                float nowX = ev.getX();
                float nowY = ev.getY();
                // canScroll is asked with the horizontal distance moved so far and with the
                // current point; for example, a down at x 300 and a move to 260 give dx -40.
                if (downX > edgeSlop && !isOpen() && canScroll(PagerEnabledSlidingPaneLayout.this, false, Math.round(nowX - downX), Math.round(nowX), Math.round(nowY))) {
                    // Cancel super's touch event

                    MotionEvent cancelEvent = MotionEvent.obtain(ev);
                    cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
                    boolean intercepted = super.onInterceptTouchEvent(cancelEvent);
                    cancelEvent.recycle();
                    return intercepted;
                }
                break;
            }
        }

        return super.onInterceptTouchEvent(ev);
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (MotionEventCompat.getActionMasked(ev)) {
            case MotionEvent.ACTION_DOWN: {
                downX = ev.getX();
                downY = ev.getY();
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                // Drags that started more than edgeWidthPx from the left are not passed to
                // super.onTouchEvent. Instead, a cancelled copy goes to
                // super.onInterceptTouchEvent and its result is returned.
                if (downX > edgeWidthPx) {

                    MotionEvent cancelEvent = MotionEvent.obtain(ev);
                    cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
                    boolean intercepted = super.onInterceptTouchEvent(cancelEvent);
                    cancelEvent.recycle();
                    return intercepted;
                }
                break;
            }
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public WindowInsets dispatchApplyWindowInsets(WindowInsets insets) {
        return super.dispatchApplyWindowInsets(insets);
    }

    /**
     * dp to px.
     *
     * @param context 上下文，用于获取当前的设置信息
     * @param dp      dp值
     * @return px值
     */
    public int dpToPx(Context context, float dp) {
        // Rounds to the nearest pixel: 25 dp at density 2.75 is 68.75, and adding 0.5 gives 69.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
