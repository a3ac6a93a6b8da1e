/*
 * An ImageSpan that centers its drawable vertically on the text line. getSize reports the
 * drawable's extent and rewrites the line's font metrics so the line box is centered on the image.
 * draw then translates the canvas so the drawable sits midway between the line's top and bottom.
 * The drawable must already have bounds, since both methods read them.
 */
package com.fenlatec.media.ui.span;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.text.style.ImageSpan;

/**
 * @desc   居中显示图文混排
 */

public class CenterImageSpan extends ImageSpan {

    public CenterImageSpan(Drawable d) {
        super(d);
    }

    public CenterImageSpan(Context context, @DrawableRes int resourceId, int verticalAlignment) {
        super(context, resourceId, verticalAlignment);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        Drawable dr = getDrawable();
        Rect rect = dr.getBounds();
        if (fontMetricsInt != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;
            // For example, a 60 px drawable and a 40 px font give top 20 and bottom 40. The ascent
            // of −40 and descent of 20 make the line exactly 60 px tall.
            int top = drHeight / 2 - fontHeight / 4;
            int bottom = drHeight / 2 + fontHeight / 4;
            fontMetricsInt.ascent = -bottom;
            fontMetricsInt.top = -bottom;
            fontMetricsInt.bottom = top;
            fontMetricsInt.descent = top;
        }
        // This is the width only when the bounds' left edge is 0.
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable dr = getDrawable();
        canvas.save();
        // For example, line top 0, bottom 80 and drawable bottom 60 give a shift of 10.
        int transY = (bottom - top - dr.getBounds().bottom) / 2 + top;
        canvas.translate(x, transY);
        dr.draw(canvas);
        canvas.restore();
    }
}
