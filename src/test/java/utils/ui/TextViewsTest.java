/*
 * Feeds the same spanned text to BlTextView and MTextView, measures both views at one exact width,
 * and reads each view's laid-out lines back as a string to compare. One test lays two spans over
 * the same three letters. The other measures wide, then just wide enough for "see the link", then
 * wide again, and expects one line, then several, then one again.
 */
package utils.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The two text views that draw their own lines: each span's text is laid out once, and at the width measured last. */
@RunWith(RobolectricTestRunner.class)
public class TextViewsTest {
    private Activity activity;
    private BlTextView bl;
    private MTextView m;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        bl = new BlTextView(activity);
        m = new MTextView(activity);
    }

    /**
     * Both views get the same exact width and an unspecified height, so their line breaks depend
     * on the width alone.
     */
    private void measure(int width) {
        int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        bl.measure(widthSpec, heightSpec);
        m.measure(widthSpec, heightSpec);
    }

    /** The text of the laid-out lines, a bar between lines. */
    private String blLines() {
        StringBuilder shown = new StringBuilder();
        for (BlTextView.TextLine line : bl.lines) {
            for (Object item : line.items) {
                // A line item is either a plain String or the view's span object, whose text field
                // holds the span's text.
                shown.append(item instanceof String ? (String) item : ((BlTextView.TextSpanInfo) item).text);
            }
            // Every line is closed by a bar, so "abcdef" laid out on one line reads "abcdef|".
            shown.append('|');
        }
        return shown.toString();
    }

    /**
     * Same as blLines, for MTextView, whose span items are SpanItem.
     */
    private String mLines() {
        StringBuilder shown = new StringBuilder();
        for (MTextView.TextLine line : m.lines) {
            for (Object item : line.items) {
                shown.append(item instanceof String ? (String) item : ((MTextView.SpanItem) item).text);
            }
            shown.append('|');
        }
        return shown.toString();
    }

    @Test
    public void twoSpansOverTheSameWordShowItOnce() {
        SpannableStringBuilder text = new SpannableStringBuilder("abcdef");
        text.setSpan(new ForegroundColorSpan(0xFFFF0000), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Both spans cover 0 to 3; if each span's text were laid out separately, the lines would
        // read "abcabcdef|" instead of "abcdef|".
        text.setSpan(new StyleSpan(Typeface.BOLD), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        bl.setMText(text);
        m.setMText(text);
        measure(2000);
        assertEquals("abcdef|", blLines());
        assertEquals("abcdef|", mLines());
    }

    @Test
    public void aNarrowerMeasureWrapsTheTextAgainAndAWiderOneJoinsItWhole() {
        SpannableStringBuilder text = new SpannableStringBuilder("see the link to the whole report here");
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
            }
        }, 8, 31, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        bl.setMText(text);
        m.setMText(text);
        measure(4000);
        assertEquals("see the link to the whole report here|", blLines());
        assertEquals("see the link to the whole report here|", mLines());

        // The width is the compound padding plus the text width of "see the link", so roughly
        // those twelve characters fit the text area and the rest must wrap onto further lines.
        measure(bl.getCompoundPaddingLeft() + bl.getCompoundPaddingRight() + (int) bl.getPaint().measureText("see the link"));
        // The line string is passed as the assertion message, so a failure shows how the text was
        // split.
        assertTrue(blLines(), bl.lines.size() > 1);
        assertTrue(mLines(), m.lines.size() > 1);

        // Measuring at 4000 again must give a single line; this shows the lines are rebuilt from
        // the latest width rather than kept from the narrow pass.
        measure(4000);
        assertEquals("see the link to the whole report here|", blLines());
        assertEquals("see the link to the whole report here|", mLines());
    }
}
