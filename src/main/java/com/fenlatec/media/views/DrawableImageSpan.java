package com.fenlatec.media.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.style.ImageSpan;

import java.lang.ref.WeakReference;

/**
 * Image span that keeps the text's line height and shifts the image vertically against the font.
 */
public class DrawableImageSpan extends ImageSpan {
    private WeakReference<Drawable> mDrawableRef;

    public DrawableImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }


    /**
     * Returns the drawable's width and copies the paint's font metrics.
     */
    @Override
    public int getSize(Paint paint, CharSequence text,
                       int start, int end,
                       Paint.FontMetricsInt fm) {
        Drawable d = getCachedDrawable();
        Rect rect = d.getBounds();

        // Copying the paint's metrics keeps the span from making the line taller than plain text.
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            fm.ascent = fmPaint.ascent;
            fm.descent = fmPaint.descent;

            fm.top = fmPaint.top;
            fm.bottom = fmPaint.bottom;
        }

        // Width is bounds.right, which equals the width only when bounds.left is 0.
        return rect.right;
    }

    /**
     * Draws the Drawable centered in relation to the font metrics.
     * That is, it draws it so that it is centered between the
     * descent and ascent.  The base ImageSpan aligns with the bottom
     * of the text.
     */
    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text,
                     int start, int end, float x,
                     int top, int y, int bottom, @NonNull Paint paint) {
        Drawable d = getCachedDrawable();
        canvas.save();

        //读取图片大小参数，
        int height = d.getIntrinsicHeight();
        //读取文字的参数信息，
        int metricsAscent = paint.getFontMetricsInt().ascent;
        int metricsDescent = paint.getFontMetricsInt().descent;

        // dis is the gap between the line bottom and the drawable's bottom bound.
        int dis = bottom - d.getBounds().bottom;

        //平移画布开始绘制图片，
        canvas.translate(x, (height - metricsDescent + metricsAscent) / 2 + dis);
        d.draw(canvas);
        canvas.restore();
    }

    /**
     * A weak reference lets the drawable be collected. When it has been cleared, it is fetched
     * again from getDrawable().
     */
    private Drawable getCachedDrawable() {
        WeakReference<Drawable> wr = mDrawableRef;
        Drawable d = null;

        if (wr != null)
            d = wr.get();

        if (d == null) {
            d = getDrawable();
            mDrawableRef = new WeakReference<>(d);
        }

        return d;
    }
}
