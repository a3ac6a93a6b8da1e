/*
 * Gives a grid's cells gaps between them but none at the outer edges. Each cell's left and right
 * insets are split by column, and every row after the first gets a top gap. Outside a
 * GridLayoutManager the list counts as one column.
 */
package com.fenlatec.media.views;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even gaps between the cells of a grid (10dp across and down), none at the outer edges.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;

    public GridSpacingDecoration(Context context) {
        spacing = Math.round(10 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int spanCount = 1;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        }
        int position = parent.getChildAdapterPosition(view);
        // A view with no adapter position (NO_POSITION) gets no offset.
        if (position < 0) {
            return;
        }
        int column = position % spanCount;
        // With spanCount 3 and spacing 30px, the columns get left/right 0/20, 10/10 and 20/0, so
        // each gap between cells is 30 and the outer edges get 0.
        outRect.left = column * spacing / spanCount;
        outRect.right = spacing - (column + 1) * spacing / spanCount;
        if (position >= spanCount) {
            outRect.top = spacing;
        }
    }
}
