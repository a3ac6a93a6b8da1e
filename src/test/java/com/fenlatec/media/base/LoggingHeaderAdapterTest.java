/*
 * Builds LoggingHeaderAdapter and BaseHeaderAdapter over plain TextView rows, attaches each to a
 * RecyclerView, forces a measure and layout pass, then reads back the laid-out views. The
 * staggered-grid tests look at the first holder's layout params to see whether it spans both
 * columns; the header test swaps the header view twice and checks which view sits at each position
 * after each pass.
 */
package com.fenlatec.media.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** The header adapters' lists: a header replaced or taken away leaves the rows in step; without a header, the first row of a staggered grid takes one column, in both adapters. */
@RunWith(RobolectricTestRunner.class)
public class LoggingHeaderAdapterTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Each row is a bare TextView that bindItem fills with its string, so rows can be told apart
     * by their text after layout.
     */
    private LoggingHeaderAdapter<String> rows(String... texts) {
        LoggingHeaderAdapter<String> adapter = new LoggingHeaderAdapter<String>() {
            @Override
            public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                // The empty braces make an anonymous subclass, which is needed because
                // RecyclerView.ViewHolder is abstract.
                return new RecyclerView.ViewHolder(new TextView(activity)) { };
            }

            @Override
            public void bindItem(RecyclerView.ViewHolder holder, int position, String item) {
                ((TextView) holder.itemView).setText(item);
            }
        };
        adapter.setData(new ArrayList<>(Arrays.asList(texts)));
        return adapter;
    }

    /**
     * Holders and child views are only looked up after a layout pass at 320 by 1000 pixels, so
     * each test calls this before reading them and again after each header change so the change
     * reaches the views.
     */
    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 1000);
    }

    @Test
    public void withoutAHeaderTheFirstRowOfAStaggeredGridTakesOneColumn() {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        list.setAdapter(rows("a", "b", "c", "d"));
        layout(list);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        // With no header set, position 0 is a data row, so it must not get full-span params that
        // would stretch it over both columns.
        assertFalse(((StaggeredGridLayoutManager.LayoutParams) first.getLayoutParams()).isFullSpan());
    }

    @Test
    public void withoutAHeaderTheFirstRowOfTheBaseAdaptersStaggeredGridTakesOneColumn() {
        // Same check against BaseHeaderAdapter, built inline because rows returns the logging
        // subclass.
        BaseHeaderAdapter<String> adapter = new BaseHeaderAdapter<String>() {
            @Override
            public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new TextView(activity)) { };
            }

            @Override
            public void bindItem(RecyclerView.ViewHolder holder, int position, String item) {
                ((TextView) holder.itemView).setText(item);
            }
        };
        adapter.setData(new ArrayList<>(Arrays.asList("a", "b", "c", "d")));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        list.setAdapter(adapter);
        layout(list);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertFalse(((StaggeredGridLayoutManager.LayoutParams) first.getLayoutParams()).isFullSpan());
    }

    @Test
    public void aHeaderReplacedOrTakenAwayLeavesTheRowsInStep() {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        LoggingHeaderAdapter<String> adapter = rows("a", "b", "c");
        // A first header is set before attaching, so the later setHeaderView call is a
        // replacement, not a first insertion.
        adapter.setHeaderView(new TextView(activity));
        list.setAdapter(adapter);
        layout(list);
        TextView header = new TextView(activity);
        adapter.setHeaderView(header);
        layout(list);
        // After the swap, position 0 must be the new header view itself, not the old header or a
        // data row.
        assertSame(header, list.getLayoutManager().findViewByPosition(0));
        adapter.setHeaderView(null);
        layout(list);
        // With the header gone the rows shift up by one: "a" sits at position 0 and the third row
        // "c" at position 2; a leftover header slot would leave both one place off.
        assertEquals("a", ((TextView) list.getLayoutManager().findViewByPosition(0)).getText().toString());
        assertEquals("c", ((TextView) list.getLayoutManager().findViewByPosition(2)).getText().toString());
    }
}
