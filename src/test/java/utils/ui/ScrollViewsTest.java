package utils.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The scroll views of the common widgets: a padded view measures its tall child. */
@RunWith(RobolectricTestRunner.class)
public class ScrollViewsTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void aChildTallerThanThePaddedViewIsMeasuredWithinThePadding() {
        SScrollView scroll = new SScrollView(activity, Robolectric.buildAttributeSet().build());
        scroll.setPadding(20, 0, 20, 0);
        View child = new View(activity);
        child.setMinimumHeight(1000);
        scroll.addView(child, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        scroll.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        assertEquals(260, child.getMeasuredWidth());
    }
}
