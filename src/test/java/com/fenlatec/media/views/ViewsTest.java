/*
 * Inflates or builds each custom view on a bare activity, forces measure and layout by hand, and
 * drives it with synthetic touches, clicks and hand-stepped animations. SwipeMenuLayout opens only
 * when dragged far enough and not when swiping is off; BarrageView adds a barrage only once
 * measured; MarqueeTextView measures to its text; ExpandableTextView folds at 8 lines; a one-page
 * BannerViewPager lays out its page at the current scroll.
 */
package com.fenlatec.media.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

import com.fenlatec.media.R;
import com.fenlatec.media.views.barrage.BarrageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Collections;

/** Rows of the lists: swiping a row opens its delete menu; a long résumé folds and unfolds; a banner of one picture shows it. */
@RunWith(RobolectricTestRunner.class)
public class ViewsTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * An exact width with an unspecified height lets the view take the height its content needs,
     * and it is then laid out at that measured size.
     */
    private static void layout(View view, int width) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    /**
     * Sends a down, five evenly spaced moves 10 ms apart and an up at toX, all at half the row's
     * height, then advances the main looper 500 ms so any settling scroll finishes before the
     * check.
     */
    private static void swipe(View row, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        float y = row.getHeight() / 2f;
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        for (int i = 1; i <= 5; i++) {
            float x = fromX + (toX - fromX) * i / 5;
            row.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, toX, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void swipingARowLeftOpensItsMenuAndCloseMenuShutsIt() {
        SwipeMenuLayout row = (SwipeMenuLayout) LayoutInflater.from(activity)
                .inflate(R.layout.item_mine_collection, (ViewGroup) activity.findViewById(android.R.id.content), false);
        activity.setContentView(row);
        layout(row, 1000);
        // menuWidth is the delete panel's measured width; a fully open row is scrolled by exactly
        // this much.
        int menuWidth = row.findViewById(R.id.rl_delete).getMeasuredWidth();
        assertTrue(menuWidth > 0);

        // A drag of 30% of the menu width is too short, so the row springs back to scroll 0.
        swipe(row, 900, 900 - menuWidth * 0.3f);
        assertEquals(0, row.getScrollX());

        swipe(row, 900, 900 - menuWidth);
        assertEquals(menuWidth, row.getScrollX());

        row.closeMenu();
        assertEquals(0, row.getScrollX());

        // With swiping disabled the same full-width drag must leave the row where it is.
        row.setSwipeEnable(false);
        swipe(row, 900, 900 - menuWidth);
        assertEquals(0, row.getScrollX());
    }

    @Test
    public void aBarrageBeforeLayoutIsDroppedAndOneAfterLayoutRuns() {
        BarrageView barrages = new BarrageView(activity);
        activity.setContentView(barrages);
        // Before measure the view has no size, so the first addBarrage adds no child.
        barrages.addBarrage("弹幕", R.color.white_text);
        assertEquals(0, barrages.getChildCount());
        barrages.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        barrages.addBarrage("弹幕", R.color.white_text);
        assertEquals(1, barrages.getChildCount());
    }

    @Test
    public void aMarqueeOfWrapContentWidthTakesTheWidthOfItsText() {
        MarqueeTextView marquee = new MarqueeTextView(activity);
        marquee.setText("债市快讯");
        // AT_MOST 1000 lets a wrap-content width shrink to the text, which must still be wider
        // than zero.
        marquee.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertTrue(marquee.getMeasuredWidth() > 0);
    }

    /**
     * Steps the view's current animation by hand: initialize with the view's size and a 1000 by
     * 2000 parent, take a first transformation to start it, advance the looper 1 s, then take
     * another so an animation of up to 1 s has ended before the line limit is checked.
     */
    private static void runAnimation(View view) {
        Animation animation = view.getAnimation();
        animation.initialize(view.getWidth(), view.getHeight(), 1000, 2000);
        Transformation t = new Transformation();
        animation.getTransformation(SystemClock.uptimeMillis(), t);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        animation.getTransformation(SystemClock.uptimeMillis(), t);
    }

    @Test
    public void longResumeIsFoldedUntilTheToggleUnfoldsIt() {
        View header = LayoutInflater.from(activity).inflate(R.layout.header_bond_trader_details, null);
        activity.setContentView(header);
        ExpandableTextView resume = (ExpandableTextView) header.findViewById(R.id.expandable_TextView);
        TextView content = (TextView) resume.findViewById(R.id.expandable_text);
        TextView toggle = (TextView) resume.findViewById(R.id.expand_collapse);
        // Twenty lines make the text longer than the 8-line fold, so the toggle has something to
        // unfold.
        StringBuilder text = new StringBuilder("line 1");
        for (int i = 2; i <= 20; i++) {
            text.append('\n').append("line ").append(i);
        }
        resume.setText(text);
        layout(header, 1000);

        assertEquals(View.VISIBLE, toggle.getVisibility());
        assertEquals(8, content.getMaxLines());
        assertEquals(activity.getString(R.string.more), toggle.getText().toString());

        toggle.performClick();
        runAnimation(resume);
        // Unfolded, the text has no line limit (Integer.MAX_VALUE) and the toggle reads the
        // collapse string.
        assertEquals(Integer.MAX_VALUE, content.getMaxLines());
        assertEquals(activity.getString(R.string.collapse), toggle.getText().toString());

        toggle.performClick();
        runAnimation(resume);
        assertEquals(8, content.getMaxLines());
        assertEquals(activity.getString(R.string.more), toggle.getText().toString());
    }

    @Test
    public void aBannerOfOnePictureShowsItOnItsPage() {
        BannerViewPager<String> banner = new BannerViewPager<>(activity);
        activity.setContentView(banner);
        // The second argument maps each item to its picture address; here the items already are
        // addresses.
        banner.setData(Collections.singletonList("/img/banner.png"), url -> url);
        banner.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        banner.layout(0, 0, 1000, 400);
        ViewGroup pager = banner.getViewPager();
        assertEquals(1, pager.getChildCount());
        // The single page must sit at the pager's current scroll offset, which places it in view.
        assertEquals(pager.getScrollX(), pager.getChildAt(0).getLeft());
    }
}
