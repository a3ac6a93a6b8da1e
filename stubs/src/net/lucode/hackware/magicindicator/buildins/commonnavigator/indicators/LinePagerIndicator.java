// Stand-in for MagicIndicator (com.github.hackware1993:MagicIndicator, not served): a line under the selected title
// that slides with the pager; as wide as the title, or lineWidth in MODE_EXACTLY.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.Arrays;
import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_EXACTLY = 2;

    private int mode;
    private float lineHeight;
    private float lineWidth;
    private float roundRadius;
    private List<Integer> colors = Arrays.asList(Color.BLACK);
    private Interpolator startInterpolator = new LinearInterpolator();
    private Interpolator endInterpolator = new LinearInterpolator();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private List<View> titleViews;
    private int position;
    private float positionOffset;

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = UIUtil.dip2px(context, 3);
        lineWidth = UIUtil.dip2px(context, 10);
    }

    public void setMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
        invalidate();
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
        invalidate();
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
        invalidate();
    }

    public void setColors(Integer... colors) {
        this.colors = Arrays.asList(colors);
        invalidate();
    }

    public void setStartInterpolator(Interpolator startInterpolator) {
        this.startInterpolator = startInterpolator;
    }

    public void setEndInterpolator(Interpolator endInterpolator) {
        this.endInterpolator = endInterpolator;
    }

    @Override
    public void setTitleViews(List<View> titleViews) {
        this.titleViews = titleViews;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        if (positionOffset == 0f) {
            this.position = position;
            invalidate();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private float edge(View title, boolean left) {
        // In this stub, any mode other than MODE_EXACTLY spans the title's full bounds. In
        // MagicIndicator, MODE_WRAP_CONTENT spans only the title's content.
        if (mode == MODE_EXACTLY) {
            float center = (title.getLeft() + title.getRight()) / 2f;
            return left ? center - lineWidth / 2 : center + lineWidth / 2;
        }
        return left ? title.getLeft() : title.getRight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (titleViews == null || titleViews.isEmpty()) {
            return;
        }
        int last = titleViews.size() - 1;
        View from = titleViews.get(Math.max(0, Math.min(position, last)));
        View to = titleViews.get(Math.max(0, Math.min(position + 1, last)));
        float left = edge(from, true) + (edge(to, true) - edge(from, true)) * startInterpolator.getInterpolation(positionOffset);
        float right = edge(from, false) + (edge(to, false) - edge(from, false)) * endInterpolator.getInterpolation(positionOffset);
        // This stub uses the current position's colour as it is. MagicIndicator blends it toward
        // the next position's colour by positionOffset.
        paint.setColor(colors.isEmpty() ? Color.BLACK : colors.get(Math.max(0, position) % colors.size()));
        rect.set(left, getHeight() - lineHeight, right, getHeight());
        canvas.drawRoundRect(rect, roundRadius, roundRadius, paint);
    }
}
