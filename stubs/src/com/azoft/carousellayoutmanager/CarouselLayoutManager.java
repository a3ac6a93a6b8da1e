// Stand-in for CarouselLayoutManager (com.azoft.carousellayoutmanager:carousel, not served): a plain
// LinearLayoutManager (items do not wrap around) that finds the item nearest the centre, tells its
// listeners when that changes, hands each item's distance from the centre to a PostLayoutListener, and
// hides items more than maxVisibleItems away.
package com.azoft.carousellayoutmanager;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class CarouselLayoutManager extends LinearLayoutManager {
    private PostLayoutListener postLayoutListener;
    private int maxVisibleItems;
    private int centerItemPosition = RecyclerView.NO_POSITION;
    private final List<OnCenterItemSelectionListener> listeners = new ArrayList<>();

    public CarouselLayoutManager(int orientation, boolean circleLayout) {
        super(null, orientation, false);
    }

    public void setPostLayoutListener(PostLayoutListener postLayoutListener) {
        this.postLayoutListener = postLayoutListener;
        requestLayout();
    }

    public void setMaxVisibleItems(int maxVisibleItems) {
        this.maxVisibleItems = maxVisibleItems;
        requestLayout();
    }

    public void addOnItemSelectionListener(OnCenterItemSelectionListener listener) {
        listeners.add(listener);
    }

    public int getCenterItemPosition() {
        return centerItemPosition;
    }

    /** The signed distance of the child's centre from the middle of the list, in pixels. */
    int offsetFromCenter(View child) {
        return getOrientation() == VERTICAL
                ? (getDecoratedTop(child) + getDecoratedBottom(child) - getHeight()) / 2
                : (getDecoratedLeft(child) + getDecoratedRight(child) - getWidth()) / 2;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        afterLayout();
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        afterLayout();
        return scrolled;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        afterLayout();
        return scrolled;
    }

    private void afterLayout() {
        View center = null;
        float centerDiff = Float.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int size = getOrientation() == VERTICAL ? child.getHeight() : child.getWidth();
            float diff = offsetFromCenter(child) / (float) Math.max(1, size);
            if (postLayoutListener != null) {
                postLayoutListener.transformChild(child, diff, getOrientation());
            }
            if (maxVisibleItems > 0) {
                child.setVisibility(Math.abs(diff) <= maxVisibleItems ? View.VISIBLE : View.INVISIBLE);
            }
            if (Math.abs(diff) < centerDiff) {
                centerDiff = Math.abs(diff);
                center = child;
            }
        }
        if (center != null && getPosition(center) != centerItemPosition) {
            centerItemPosition = getPosition(center);
            for (OnCenterItemSelectionListener listener : listeners) {
                listener.onCenterItemChanged(centerItemPosition);
            }
        }
    }

    public interface PostLayoutListener {
        /** diff: the child's distance from the centre in item sizes (0 at the centre). */
        void transformChild(View child, float itemPositionToCenterDiff, int orientation);
    }

    public interface OnCenterItemSelectionListener {
        void onCenterItemChanged(int adapterPosition);
    }
}
