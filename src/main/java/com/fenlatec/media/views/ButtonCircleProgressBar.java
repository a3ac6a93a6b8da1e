/*
 * Draws a circular progress button entirely in onDraw. The drawing is a grey ring, a coloured arc
 * for progress/max starting at the top, and in the centre a pause sign (Starting) or a play
 * triangle (End). Each setter stores its value and calls invalidate, so the next draw reflects it.
 */
package com.fenlatec.media.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.fenlatec.media.R;

/**
 * A round download button: a ring filled to progress/max, with a pause sign while the download
 * runs (Starting) and a play sign while it is stopped (End).
 */
public class ButtonCircleProgressBar extends View {

    public enum ProgressState {
        Starting, End
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final Path path = new Path();
    private int max = 100;
    private int progress;
    private ProgressState status = ProgressState.End;

    public ButtonCircleProgressBar(Context context) {
        this(context, null);
    }

    public ButtonCircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMax(int max) {
        // A zero or negative max falls back to 100, which also keeps the arc's division by max
        // safe.
        this.max = max > 0 ? max : 100;
        invalidate();
    }

    public void setProgress(int progress) {
        // Clamped to 0..max; for example, 150 with max 100 is stored as 100, and -5 as 0.
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setStatus(ProgressState status) {
        this.status = status;
        invalidate();
    }

    public ProgressState getStatus() {
        return status;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Sizes derive from the shorter side. In a 120×96 view, size is 96, stroke is 8, and r is
        // 40, so the stroke stays inside the bounds.
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 12f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = size / 2f - stroke;
        oval.set(cx - r, cy - r, cx + r, cy + r);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.progress_ring_bg));
        canvas.drawCircle(cx, cy, r, paint);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.progress_ring));
        // The sweep starts at -90°, which is 12 o'clock, and runs clockwise. Progress 25 of 100
        // gives 90°.
        canvas.drawArc(oval, -90, 360f * progress / max, false, paint);
        paint.setStyle(Paint.Style.FILL);
        // The icon scales with the ring: with r 40, s is 16, so each pause bar is about 10.7 px
        // wide and 32 px tall.
        float s = r / 2.5f;
        if (status == ProgressState.Starting) {
            canvas.drawRect(cx - s, cy - s, cx - s / 3, cy + s, paint);
            canvas.drawRect(cx + s / 3, cy - s, cx + s, cy + s, paint);
        } else {
            path.reset();
            // The triangle is shifted left (from -0.7s to +s) so that it looks centred.
            path.moveTo(cx - s * 0.7f, cy - s);
            path.lineTo(cx + s, cy);
            path.lineTo(cx - s * 0.7f, cy + s);
            path.close();
            canvas.drawPath(path, paint);
        }
    }
}
