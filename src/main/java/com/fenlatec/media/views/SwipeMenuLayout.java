/*
 * The children are laid out in a row: the content fills the row's inner width, and each menu child
 * follows at its own measured width, off the right edge. Opening the menu means scrolling the
 * layout horizontally by up to the menu's total width, and scrollX is the only open or closed
 * state. onInterceptTouchEvent takes horizontal drags away from the children and turns a tap on an
 * open row's content into a close. onTouchEvent moves scrollX with the finger and, on lift,
 * animates it fully open or closed. cancelAnimation stops a running animation before scrollX is
 * moved another way.
 */
package com.fenlatec.media.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A list row whose first child is the content and whose other children are a menu (e.g. a delete
 * button) laid out past its right edge. Dragging the row left reveals the menu; letting go past
 * half the menu's width opens it, otherwise it closes. setSwipeEnable(false) keeps the row closed.
 */
public class SwipeMenuLayout extends ViewGroup {
    /**
     * The distance in px a finger must travel before a gesture counts as a drag.
     */
    private final int touchSlop;
    private boolean swipeEnable = true;
    private float downX;
    private float downY;
    private float lastX;
    private boolean dragging;
    private ValueAnimator animator;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
        if (!swipeEnable) {
            closeMenu();
        }
    }

    /** Closes the menu at once. */
    public void closeMenu() {
        cancelAnimation();
        scrollTo(0, 0);
    }

    /**
     * Sums the measured widths of the visible children after the first; this is also the largest
     * scrollX that a drag allows.
     */
    private int menuWidth() {
        int width = 0;
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                width += child.getMeasuredWidth();
            }
        }
        return width;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Menu children are measured at their own width (UNSPECIFIED); only the content gets
            // the parent's width spec.
            measureChild(child, i == 0 ? widthMeasureSpec : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    heightMeasureSpec);
            height = Math.max(height, child.getMeasuredHeight());
            if (i == 0) {
                // Only the content's width counts toward the row's width, because the menu lies
                // outside it.
                width = child.getMeasuredWidth();
            }
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
        // The menu items take the row's height.
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each menu child is measured again, EXACTLY at the tallest child's height and at its
            // own width; a child that is already that tall is left as it is.
            if (child.getVisibility() != GONE && child.getMeasuredHeight() != height) {
                child.measure(MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // The content is stretched to the inner width, so in a 1080px row with no padding and
            // a 200px menu, the menu spans 1080 to 1280 and a scrollX of 200 shows all of it.
            int width = i == 0 ? getMeasuredWidth() - getPaddingLeft() - getPaddingRight() : child.getMeasuredWidth();
            child.layout(left, top, left + width, top + child.getMeasuredHeight());
            left += width;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Start positions are recorded here, because onTouchEvent does not see this DOWN
                // when a child takes it.
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                // A drag is claimed only once the horizontal travel passes the slop and is larger
                // than the vertical travel, so vertical scrolling still reaches the list.
                if (swipeEnable && dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    lastX = ev.getX();
                    // This keeps the parent from taking the gesture back for the rest of the drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
                // A tap on the open row's content closes the menu instead of clicking it.
                if (getScrollX() > 0 && ev.getX() < getWidth() - getScrollX()) {
                    // With a 1080px row open by 200, a lift at x below 880 is on the content;
                    // intercepting it sends the child a cancel instead of a click.
                    smoothScrollTo(0);
                    return true;
                }
                break;
        }
        // Once dragging starts, the rest of the gesture goes to onTouchEvent instead of to the
        // child.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With swiping off, the row handles its own touches as a plain ViewGroup.
        if (!swipeEnable) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                cancelAnimation();
                // Consuming DOWN lets the rest of the gesture arrive here when no child took it.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    // A finger moving left raises scrollX, and the result is clamped to
                    // 0..menuWidth(): scrollX 150 with lastX 500 and a new x of 470 gives 180.
                    int x = getScrollX() + (int) (lastX - ev.getX());
                    scrollTo(Math.max(0, Math.min(menuWidth(), x)), 0);
                }
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Letting go past half the menu opens it: with a 200px menu, a scrollX of 101
                // animates to 200, while 100 goes back to 0.
                smoothScrollTo(getScrollX() > menuWidth() / 2 ? menuWidth() : 0);
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void smoothScrollTo(int x) {
        cancelAnimation();
        animator = ValueAnimator.ofInt(getScrollX(), x).setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo((Integer) animation.getAnimatedValue(), 0);
            }
        });
        animator.start();
    }

    private void cancelAnimation() {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Returns scroll to 0 and stops any animation, so a row that is attached again starts
        // closed.
        closeMenu();
        super.onDetachedFromWindow();
    }
}
