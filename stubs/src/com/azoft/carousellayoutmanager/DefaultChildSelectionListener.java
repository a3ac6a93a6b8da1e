// Stand-in for CarouselLayoutManager (com.azoft.carousellayoutmanager:carousel, not served): a tap on the
// centre item goes to the listener; a tap on another item scrolls it to the centre.
package com.azoft.carousellayoutmanager;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DefaultChildSelectionListener {
    public static void initCenterItemListener(final OnCenterItemClickListener listener,
            final RecyclerView recyclerView, final CarouselLayoutManager layoutManager) {
        final View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = recyclerView.getChildLayoutPosition(v);
                if (position == layoutManager.getCenterItemPosition()) {
                    listener.onCenterItemClicked(recyclerView, layoutManager, v);
                } else {
                    int offset = layoutManager.offsetFromCenter(v);
                    boolean vertical = layoutManager.getOrientation() == CarouselLayoutManager.VERTICAL;
                    recyclerView.smoothScrollBy(vertical ? 0 : offset, vertical ? offset : 0);
                }
            }
        };
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(click);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                view.setOnClickListener(null);
            }
        });
    }

    public interface OnCenterItemClickListener {
        void onCenterItemClicked(RecyclerView recyclerView, CarouselLayoutManager layoutManager, View v);
    }
}
