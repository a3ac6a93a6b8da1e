/*
 * The Builder collects the target, an optional pointer view, the shape, the colour and the
 * listener. build() creates the overlay, moves the pointer view into it and adds it at full size
 * to the activity's decor view. Each draw finds the target's position relative to the overlay,
 * fills everything but a hole, and places the pointer just above the target's top edge. Every
 * touch is consumed, and dismiss() removes the overlay from its parent.
 */
package com.fenlatec.media.views;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A guide over the whole window: the screen is dimmed in the given colour except around the
 * view it is attached to (a circle or a rectangle), the pointing view is moved beside that view
 * (right-top of it, or left-top), and a tap anywhere goes to the listener.
 */
public class GuideTooltip extends FrameLayout {

    public enum Position {
        RIGHT_TOP, LEFT_TOP
    }

    public enum Shape {
        CIRCULAR, RECTANGLE
    }

    public interface OnClickListener {
        void onClick();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path hole = new Path();
    private final Builder builder;

    private GuideTooltip(Builder builder) {
        super(builder.context);
        this.builder = builder;
        // FrameLayout skips onDraw by default; without this the dimming and the hole would never
        // be painted.
        setWillNotDraw(false);
        paint.setColor(builder.color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int[] self = new int[2];
        int[] target = new int[2];
        getLocationInWindow(self);
        builder.target.getLocationInWindow(target);
        // Both locations are in window coordinates, so their difference puts the target in the
        // overlay's own coordinates: a target at (100, 300) over an overlay at (0, 75) gives a
        // hole whose top-left is at (100, 225).
        float left = target[0] - self[0];
        float top = target[1] - self[1];
        float right = left + builder.target.getWidth();
        float bottom = top + builder.target.getHeight();
        hole.reset();
        // With EVEN_ODD, the area covered by both the full rectangle and the hole is left
        // unfilled, so the target shows through.
        hole.setFillType(Path.FillType.EVEN_ODD);
        hole.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (builder.shape == Shape.CIRCULAR) {
            // The radius is half the larger side, so a 200×80 target gets a radius of 100 that
            // spans its width and reaches 60 beyond its top and bottom.
            float r = Math.max(right - left, bottom - top) / 2;
            hole.addCircle((left + right) / 2, (top + bottom) / 2, r, Path.Direction.CW);
        } else {
            hole.addRect(new RectF(left, top, right, bottom), Path.Direction.CW);
        }
        canvas.drawPath(hole, paint);
        if (builder.pointer != null) {
            View pointer = builder.pointer;
            // RIGHT_TOP puts the pointer's left edge on the target's right edge, and LEFT_TOP puts
            // its right edge on the target's left edge; in both cases its bottom sits on the
            // target's top.
            pointer.setX(builder.position == Position.RIGHT_TOP ? right : left - pointer.getWidth());
            pointer.setY(top - pointer.getHeight());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the lift fires the listener, so one tap calls it once.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && builder.listener != null) {
            builder.listener.onClick();
        }
        // Returning true for every event keeps touches from reaching the views beneath the
        // overlay.
        return true;
    }

    public void dismiss() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    /**
     * Walks down the ContextWrapper chain to the first Activity; for a context with no activity in
     * its chain it returns null, and build() then attaches nothing.
     */
    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static class Builder {
        private final Context context;
        /**
         * This must be set before the overlay draws, because onDraw reads its location and size.
         */
        private View target;
        private View pointer;
        private Position position = Position.RIGHT_TOP;
        private Shape shape = Shape.CIRCULAR;
        private int color = 0x99000000;
        private OnClickListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public static Builder with(Context context) {
            return new Builder(context);
        }

        public Builder attachTo(View target) {
            this.target = target;
            return this;
        }

        public Builder pointTo(View pointer) {
            this.pointer = pointer;
            return this;
        }

        public Builder position(Position position) {
            this.position = position;
            return this;
        }

        public Builder shape(Shape shape) {
            this.shape = shape;
            return this;
        }

        public Builder color(int color) {
            this.color = color;
            return this;
        }

        public Builder listener(OnClickListener listener) {
            this.listener = listener;
            return this;
        }

        /** Shows the guide over the window of the context's activity. */
        public GuideTooltip build() {
            GuideTooltip tooltip = new GuideTooltip(this);
            if (pointer != null) {
                // A view can have only one parent, so the pointer is taken out of its current
                // layout before it is added to the overlay.
                if (pointer.getParent() instanceof ViewGroup) {
                    ((ViewGroup) pointer.getParent()).removeView(pointer);
                }
                // The pointer is shown whatever its visibility was in its old layout.
                pointer.setVisibility(VISIBLE);
                tooltip.addView(pointer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            }
            Activity activity = activityOf(context);
            if (activity != null) {
                ((ViewGroup) activity.getWindow().getDecorView()).addView(tooltip,
                        new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
            // The overlay is returned even when no activity was found, but in that case it is
            // never attached.
            return tooltip;
        }
    }
}
