/*
 * Hides or shows a view as a RecyclerView scrolls, calling the subclass's onHide and onShow only
 * when the visible flag flips.
 */
package com.fenlatec.media.callback;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * <p>描述：列表滚动时隐藏/显示</p>
 */

public abstract class HideOnScrollListener extends RecyclerView.OnScrollListener {
    private static final int SCROLL_THRESHOLD = 20;

    private int scrollDistance = 0;

    private boolean visible = true;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // The cast throws ClassCastException unless the list uses a LinearLayoutManager or a
        // subclass of it.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

        // With the first item in view, it shows unconditionally but leaves scrollDistance as it
        // is.
        if (firstVisibleItemPosition == 0) {
            if (!visible) {
                onShow();
                visible = true;
            }
        } else {
            // This is checked before the current dy is added. With dy of 8 per event, the total
            // reaches 24 after three events, so hiding happens on the fourth.
            if (scrollDistance > SCROLL_THRESHOLD && visible) {
                onHide();
                visible = false;
                scrollDistance = 0;
            } else if (scrollDistance < -SCROLL_THRESHOLD && !visible) {
                onShow();
                visible = true;
                scrollDistance = 0;
            }
        }

        // Only movement toward flipping the flag is summed: downward while visible, upward while
        // hidden.
        if ((visible && dy > 0) || (!visible && dy < 0)) {
            scrollDistance += dy;
        }
    }

    public abstract void onHide();
    public abstract void onShow();
}
