/*
 * Puts a ClearEditText into a bare activity at 1000 by 150 pixels. One test checks that the clear
 * icon, the right compound drawable, appears only with focus and text and that a tap on it empties
 * the box; the others set the emoji filter and space watcher and check which characters survive
 * and what isEmptyOrSpace reports.
 */
package com.fenlatec.media.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The search and login boxes: the clear icon empties the box; the search rules on emoji and spaces. */
@RunWith(RobolectricTestRunner.class)
public class ClearEditTextTest {
    private ClearEditText box;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        box = new ClearEditText(activity);
        activity.setContentView(box);
        box.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.EXACTLY));
        box.layout(0, 0, 1000, 150);
    }

    /**
     * Delivers a down and an up straight to onTouchEvent at x and mid-height (75 of 150),
     * bypassing dispatch through the parent.
     */
    private void tapAt(float x) {
        long now = SystemClock.uptimeMillis();
        box.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 75, 0));
        box.onTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, 75, 0));
    }

    @Test
    public void clearIconShowsWhileFocusedWithTextAndClearsTheBox() {
        box.setText("bond");
        // Text alone does not show the icon; only after focus is the right drawable set.
        assertNull(box.getCompoundDrawables()[2]);
        box.requestFocus();
        assertNotNull(box.getCompoundDrawables()[2]);

        tapAt(10);
        assertEquals("bond", box.getText().toString());
        // The icon lies in the right padding area, so a tap 5 pixels inside getTotalPaddingRight
        // from the right edge hits it, while the tap at x 10 does not.
        tapAt(1000 - box.getTotalPaddingRight() + 5);
        assertEquals("", box.getText().toString());
        assertNull(box.getCompoundDrawables()[2]);
    }

    @Test
    public void searchRulesDropEmojiAndSpaces() {
        ClearEditText.setEmojiFilter(box);
        box.addSpaceClearWatcher();

        box.setText("债券\uD83D\uDE00ab\u2600c");
        assertEquals("债券abc", box.getText().toString());

        box.setText("   ");
        assertEquals("", box.getText().toString());
        assertTrue(box.isEmptyOrSpace());

        box.setText(" abc");
        assertTrue(box.isEmptyOrSpace());
        box.setText("abc def");
        assertFalse(box.isEmptyOrSpace());
    }

    @Test
    public void searchRulesKeepARareIdeograph() {
        ClearEditText.setEmojiFilter(box);
        // This surrogate pair is the rare ideograph the test names, so the filter must not drop
        // every surrogate pair.
        box.setText("\uD842\uDFB7城投");
        assertEquals("\uD842\uDFB7城投", box.getText().toString());
    }
}
