/*
 * Adds a divider after each RecyclerView child. getItemOffsets reserves space on the bottom
 * (vertical) or right (horizontal) equal to the drawable's intrinsic size, and onDraw paints the
 * drawable into that space. Both go through hasDivider, so the reserved space and the drawn lines
 * always agree. That agreement covers the missing-drawable and last-item cases.
 */
package com.fenlatec.media.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A divider drawn after each row of a list (orientation 1, vertical: a line under each row;
 * 0, horizontal: a line right of each column). The theme's list divider is used until
 * setDrawable is called. With drawLast false the last row gets no divider.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    /**
     * Any orientation value other than VERTICAL is treated as horizontal.
     */
    private final int orientation;
    private final boolean drawLast;
    private Drawable divider;
    private final Rect bounds = new Rect();

    public DividerItemDecoration(Context context, int orientation) {
        this(context, orientation, true);
    }

    public DividerItemDecoration(Context context, int orientation, boolean drawLast) {
        this.orientation = orientation;
        this.drawLast = drawLast;
        // The theme's android:listDivider may be absent. Then divider is null, and no space is
        // reserved and nothing is drawn.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        divider = a.getDrawable(0);
        a.recycle();
    }

    public void setDrawable(Drawable drawable) {
        // Rejecting null keeps divider non-null once set, and the intrinsic-size calls rely on
        // that.
        if (drawable == null) {
            throw new IllegalArgumentException("Drawable cannot be null.");
        }
        divider = drawable;
    }

    private boolean hasDivider(View child, RecyclerView parent) {
        if (divider == null) {
            return false;
        }
        if (drawLast) {
            return true;
        }
        // The last item is found by adapter position against getItemCount, not by child index, so
        // it matches only when the real last row is on screen.
        int position = parent.getChildAdapterPosition(child);
        RecyclerView.Adapter adapter = parent.getAdapter();
        return adapter == null || position != adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!hasDivider(view, parent)) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == VERTICAL) {
            // Only the bottom edge grows, so a 2 px divider adds 2 px under each row.
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Without a layout manager, children have no decorated bounds yet.
        if (parent.getLayoutManager() == null || divider == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child, parent)) {
                continue;
            }
            // Decorated bounds include the offset reserved above, so the divider's space sits at
            // the bounds' bottom or right edge.
            parent.getDecoratedBoundsWithMargins(child, bounds);
            if (orientation == VERTICAL) {
                // Adding the translation lets the divider follow a row during item animations. For
                // example, with bounds.bottom 300 and a 2 px divider, it is drawn from 298 to 300.
                int bottom = bounds.bottom + Math.round(child.getTranslationY());
                // The line spans the list's width inside its padding, not the child's width.
                divider.setBounds(parent.getPaddingLeft(), bottom - divider.getIntrinsicHeight(),
                        parent.getWidth() - parent.getPaddingRight(), bottom);
            } else {
                // The horizontal case mirrors the vertical one: the line ends at the child's right
                // edge plus its X translation and spans the height inside the padding.
                int right = bounds.right + Math.round(child.getTranslationX());
                divider.setBounds(right - divider.getIntrinsicWidth(), parent.getPaddingTop(),
                        right, parent.getHeight() - parent.getPaddingBottom());
            }
            divider.draw(c);
        }
    }
}
