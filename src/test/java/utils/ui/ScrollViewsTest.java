/*
 * Each test gets a fresh activity from setUp, builds one view with an empty attribute set, and
 * checks either a shadow's redraw flag or the child's measured width.
 */
package utils.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The scroll views of the common widgets: scrolling to an item asks for the frames that move it, and a padded view measures its tall child. */
@RunWith(RobolectricTestRunner.class)
public class ScrollViewsTest {
    /**
     * Rebuilt before every test, so no view or content state carries over between tests.
     */
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void smoothScrollToItemAsksForTheFramesThatMoveTheRow() {
        SHScrollView row = new SHScrollView(activity, Robolectric.buildAttributeSet().build());
        activity.setContentView(row);
        row.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return 5;
            }

            @Override
            public Object getItem(int position) {
                return position;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View item = new View(activity);
                // Every item has a fixed 300 by 100 size, so the five items have a real extent to
                // scroll through.
                item.setLayoutParams(new LinearLayout.LayoutParams(300, 100));
                return item;
            }
        });
        // Idling 100 ms lets layout and the adapter's views settle before the redraw flag is
        // reset.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Layout itself invalidates the view, so the flag is cleared here; otherwise the assertion
        // could not tell whether smoothScrollToItem asked for a redraw.
        shadowOf(row).clearWasInvalidated();

        // the scroll moves on in computeScroll, which only a redraw calls
        row.smoothScrollToItem(2);
        assertTrue(shadowOf(row).wasInvalidated());
    }

    @Test
    public void aChildTallerThanThePaddedViewIsMeasuredWithinThePadding() {
        SScrollView scroll = new SScrollView(activity, Robolectric.buildAttributeSet().build());
        scroll.setPadding(20, 0, 20, 0);
        View child = new View(activity);
        child.setMinimumHeight(1000);
        scroll.addView(child, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Both specs are EXACTLY, and the child's minimum height of 1000 is well over the 400
        // available.
        scroll.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        // The expected 260 is 300 minus 20 left and 20 right padding; a child measured against the
        // full width would get 300.
        assertEquals(260, child.getMeasuredWidth());
    }
}
