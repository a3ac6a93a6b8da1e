/*
 * Draws one dot per page in a single row, centred horizontally near the bottom edge, and paints
 * the selected page's dot in the selected colour. The pager framework drives it through
 * IPagerNavigator, and only onPageSelected changes its state. The setters and onPageSelected each
 * call invalidate, so onDraw repaints from the current count, index and colours.
 */
package com.fenlatec.media.views.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

/**
 * A row of dots, one per page, centred at the bottom of a banner; the dot of the current page has
 * the selected colour.
 */
public class CircleNavigator extends View implements IPagerNavigator {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float spacing;
    private int circleCount;
    private int currentIndex;
    private int selectedCircleColor = 0xFFFFFFFF;
    private int normalCircleColor = 0x80FFFFFF;

    public CircleNavigator(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        radius = 3 * density;
        spacing = 8 * density;
    }

    public void setCircleCount(int count) {
        circleCount = count;
        invalidate();
    }

    public void setSelectedCircleColor(int color) {
        selectedCircleColor = color;
        invalidate();
    }

    public void setNormalCircleColor(int color) {
        normalCircleColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The row width is every dot's diameter plus the gaps between them. At density 2 (radius
        // 6, spacing 16), five dots give 5*12 + 4*16 = 124 px, and in a 720 px view the first
        // centre lands at (720-124)/2 + 6 = 304. The max keeps zero dots from adding a negative
        // gap.
        float width = circleCount * 2 * radius + Math.max(0, circleCount - 1) * spacing;
        float x = (getWidth() - width) / 2 + radius;
        float y = getHeight() - radius * 3;
        for (int i = 0; i < circleCount; i++) {
            paint.setColor(i == currentIndex ? selectedCircleColor : normalCircleColor);
            canvas.drawCircle(x, y, radius, paint);
            x += 2 * radius + spacing;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The count check avoids a modulo by zero, and the modulo keeps the index among the dots,
        // so position 7 with 5 dots selects dot 2.
        if (circleCount > 0) {
            currentIndex = position % circleCount;
            invalidate();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onAttachToMagicIndicator() {
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }
}
