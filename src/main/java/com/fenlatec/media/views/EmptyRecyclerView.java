/*
 * A RecyclerView that toggles between itself and an optional empty view based on the adapter's
 * item count. setAdapter moves the observer from the old adapter to the new one, and the observer
 * rechecks the count after data changes. setEmptyView and setAdapter also recheck at once. When
 * either the empty view or the adapter is missing, the visibility of both is left as it is.
 */
package com.fenlatec.media.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * Supports recycler view hidden when empty and visible when it's not, with a fallback view
 */
public class EmptyRecyclerView extends RecyclerView {
    /**
     * Full changes as well as range inserts and removals update the empty state.
     */
    private final RecyclerView.AdapterDataObserver adapterObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            updateEmptyState();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
            updateEmptyState();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);
            updateEmptyState();
        }
    };

    public EmptyRecyclerView(Context context) {
        super(context);
    }

    public EmptyRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private View emptyView;

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        updateEmptyState();
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        final RecyclerView.Adapter oldAdapter = getAdapter();
        // Unregistering first stops a replaced adapter from still toggling visibility through the
        // shared observer.
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(adapterObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(adapterObserver);
        }
        // Applies the new adapter's state at once, without waiting for a data change.
        updateEmptyState();
    }

    private void updateEmptyState() {
        if (emptyView != null && getAdapter() != null) {
            // For example, 0 items shows the empty view and sets the list to GONE, while 3 items
            // does the reverse.
            final boolean emptyViewVisible = getAdapter().getItemCount() == 0;
            emptyView.setVisibility(emptyViewVisible ? VISIBLE : GONE);
            setVisibility(emptyViewVisible ? GONE : VISIBLE);
        }
    }
}
