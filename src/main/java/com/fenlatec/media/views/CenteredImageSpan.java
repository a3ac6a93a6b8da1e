/*
 * Image span that centres its drawable vertically on the surrounding text line. getSize reports
 * the drawable's right edge as the span width. When given metrics to fill, it also rewrites
 * ascent, top, descent and bottom so the line is tall enough for the drawable. draw then shifts
 * the canvas so the drawable's middle sits halfway between the font's ascent and descent around
 * the baseline y.
 */
package com.fenlatec.media.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class CenteredImageSpan extends ImageSpan {

    public CenteredImageSpan(Drawable drawable) {
        super(drawable);
    }

    public CenteredImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        if (d == null) {
            return 0;
        }
        Rect rect = d.getBounds();

        // Line metrics are adjusted only when the caller passes an object to fill; otherwise only
        // the width is returned.
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int below = belowBaseline(fontHeight, rect);
            // Example: a 40 px drawable with a font height of 16 gives below = 20 - 4 = 16 and
            // above = 20 + 4 = 24. The full 40 px is reserved, with its centre 4 px above the
            // baseline.
            int above = aboveBaseline(fontHeight, rect);

            fm.ascent = -above;
            fm.top = -above;
            fm.bottom = below;
            fm.descent = below;
        }
        return rect.right;
    }

    private int belowBaseline(int fontHeight, Rect d) {
        return d.height() / 2 - fontHeight / 4;
    }

    private int aboveBaseline(int fontHeight, Rect d) {
        return d.height() / 2 + fontHeight / 4;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        Drawable d = getDrawable();
        if (d == null) {
            return;
        }
        // Example: y = 100, ascent = -24, descent = 6 gives a text midpoint of 91. With bounds
        // bottom 40, transY = 91 - 20 = 71, so the drawable spans 71 to 111.
        int transY =( ( y + fm.descent+ y + fm.ascent) / 2 - d.getBounds().bottom / 2);
        canvas.save();
        canvas.translate(x, transY);
        d.draw(canvas);
        canvas.restore();
    }
}
