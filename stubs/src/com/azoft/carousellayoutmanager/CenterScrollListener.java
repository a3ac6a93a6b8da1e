// Stand-in for CarouselLayoutManager (com.azoft.carousellayoutmanager:carousel, not served): when a scroll
// stops, scrolls the item nearest the centre into the centre.
package com.azoft.carousellayoutmanager;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class CenterScrollListener extends RecyclerView.OnScrollListener {
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (newState != RecyclerView.SCROLL_STATE_IDLE || !(manager instanceof CarouselLayoutManager)) {
            return;
        }
        CarouselLayoutManager carousel = (CarouselLayoutManager) manager;
        View center = carousel.findViewByPosition(carousel.getCenterItemPosition());
        int offset = center == null ? 0 : carousel.offsetFromCenter(center);
        if (offset != 0) {
            boolean vertical = carousel.getOrientation() == CarouselLayoutManager.VERTICAL;
            recyclerView.smoothScrollBy(vertical ? 0 : offset, vertical ? offset : 0);
        }
    }
}
