/*
 * A horizontal scroll view that lets content be dragged up to SPRING_DISTANCE pixels past either
 * end. It reports when a drag that began at the right end is released past it. overScrollBy
 * computes and clamps the scroll position itself, and onSizeChanged caches the last child. The two
 * touch methods compare that child's right edge with the visible right edge on down and on up,
 * sharing atRightEdge between them.
 */
package com.fenlatec.media.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

public class SpringBackScrollView extends HorizontalScrollView {

    private static final String TAG = "SpringbackScrollView";
    /**
     * Set on a down that lands exactly at the right end, and cleared on every up.
     */
    private boolean atRightEdge = false;
    /**
     * Horizontal overscroll allowance in pixels on each side while the content is wider than the
     * view.
     */
    public static final int SPRING_DISTANCE = 250;
    private int leftSpringDistance = SPRING_DISTANCE;
    private int rightSpringDistance = SPRING_DISTANCE;
    private SpringBackListener springBackListener;
    private View contentView;
    int overscrollDistance;


    public SpringBackScrollView(final Context context) {
        this(context, null);
    }

    public SpringBackScrollView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpringBackScrollView(
            final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
    }


    @Override
    protected boolean overScrollBy(int deltaX, int deltaY,
                                   int scrollX, int scrollY,
                                   int scrollRangeX, int scrollRangeY,
                                   int maxOverScrollX, int maxOverScrollY,
                                   boolean isTouchEvent) {
        final boolean canScrollHorizontal =
                computeHorizontalScrollRange() > computeHorizontalScrollExtent();
        final boolean canScrollVertical =
                computeVerticalScrollRange() > computeVerticalScrollExtent();

        // The maxOverScrollX argument is not used; the horizontal limits come from the spring
        // distances below.
        int newScrollX = scrollX + deltaX;

        if (!canScrollVertical) {
            maxOverScrollY = 0;
        }

        // While the content fits, spring-back is off; it comes back once the content grows.
        if (!canScrollHorizontal) {
            leftSpringDistance = 0;
            rightSpringDistance = 0;
        } else {
            leftSpringDistance = SPRING_DISTANCE;
            rightSpringDistance = SPRING_DISTANCE;
        }

        // Clamp values if at the limits and record
        final int left = -leftSpringDistance;
        final int right = rightSpringDistance + scrollRangeX;
        final int top = -maxOverScrollY;
        final int bottom = maxOverScrollY + scrollRangeY;

        int newScrollY = scrollY + deltaY;


        boolean clampedX = false;
        // Example: with scrollRangeX 500, scrollX 700 and deltaX 100, the new value 800 exceeds
        // right 750, so it is clamped to 750 and clampedX is set.
        if (newScrollX > right) {
            newScrollX = right;
            clampedX = true;
        } else if (newScrollX < left) {
            newScrollX = left;
            clampedX = true;
        }

        boolean clampedY = false;
        if (newScrollY > bottom) {
            newScrollY = bottom;
            clampedY = true;
        } else if (newScrollY < top) {
            newScrollY = top;
            clampedY = true;
        }

        // The clamped position is applied through onOverScrolled, and the return value reports
        // whether either axis hit its limit.
        onOverScrolled(newScrollX, newScrollY, clampedX, clampedY);

        return clampedX || clampedY;
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Touch handling reads contentView, so a child must exist and a size pass must have run
        // before the first touch.
        contentView = getChildAt(getChildCount() - 1);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        overscrollDistance = contentView.getRight();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // This is the distance from the content's right edge to the visible right edge:
                // right 1000, width 400 and scrollX 600 give 0, which means the view is at the
                // right end.
                overscrollDistance -= getWidth() + getScrollX();
                atRightEdge = overscrollDistance == 0;
            }
            break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        overscrollDistance = contentView.getRight();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP: {
                overscrollDistance -= getWidth() + getScrollX();
                // A negative value means the content was released while dragged past its right
                // end; for example, scrollX 700 in the case above gives -100.
                if (overscrollDistance < 0 && atRightEdge && springBackListener != null) {
                    springBackListener.onSpringBack(true);
                }
                atRightEdge = false;
            }
            break;
        }
        return super.onTouchEvent(ev);
    }

    public void setOnSpringBackListener(SpringBackListener springBackListener) {
        this.springBackListener = springBackListener;
    }

    public void clearOnSpringBackListener() {
        if (null != springBackListener) {
            this.springBackListener = null;
        }
    }

    public interface SpringBackListener {
        void onSpringBack(boolean isPullSpring);
    }

}
