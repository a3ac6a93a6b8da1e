package com.fenlatec.media.views.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

/**
 * The movable picture under ClipImageBorderView: pinch to zoom, drag to move, double tap to zoom
 * in or back. The picture always covers the crop frame (height = width × ratio), and clip() cuts
 * the frame out of what is shown.
 */
public class ClipZoomImageView extends ImageView implements ScaleGestureDetector.OnScaleGestureListener,
        View.OnTouchListener {
    private static final float MAX_ZOOM = 4f;

    private final Matrix matrix = new Matrix();
    private final float[] values = new float[9];
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    private int horizontalPadding;
    private float ratio = 1f;
    /** Scale at which the picture just covers the frame; zoom stays between it and MAX_ZOOM times it. */
    private float minScale = 1f;
    private float lastX;
    private float lastY;
    private int lastPointerCount;

    public ClipZoomImageView(Context context) {
        this(context, null);
    }

    public ClipZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, this);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float target = getScale() < minScale * 2 ? minScale * 2 : minScale;
                float factor = target / getScale();
                matrix.postScale(factor, factor, e.getX(), e.getY());
                applyMatrix();
                return true;
            }
        });
        setOnTouchListener(this);
    }

    public void setHorizontalPadding(int horizontalPadding) {
        this.horizontalPadding = horizontalPadding;
        fit();
    }

    /** Height to width ratio of the crop frame. */
    public void setRatio(float ratio) {
        this.ratio = ratio > 0 ? ratio : 1f;
        fit();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    /**
     * The crop frame in view coordinates, worked out as ClipImageBorderView draws it: the padding
     * grows until the frame is at most 80% of the screen high, and the frame is centred.
     */
    private RectF frame() {
        Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        float maxHeight = display.getHeight() * 0.8f;
        int padding = Math.max(0, (int) Math.max(horizontalPadding, (display.getWidth() - maxHeight / ratio) / 2));
        int width = getWidth() - padding * 2;
        int top = Math.max(0, (int) ((getHeight() - width * ratio) / 2));
        return new RectF(padding, top, getWidth() - padding, getHeight() - top);
    }

    /** Scales the picture to cover the frame and centres it in the view. */
    private void fit() {
        Drawable d = getDrawable();
        // Runs from the super constructor too, before the fields are set.
        if (scaleDetector == null || d == null || getWidth() == 0 || getHeight() == 0
                || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        RectF f = frame();
        int dw = d.getIntrinsicWidth();
        int dh = d.getIntrinsicHeight();
        minScale = Math.max(f.width() / dw, f.height() / dh);
        matrix.reset();
        matrix.postScale(minScale, minScale);
        matrix.postTranslate((getWidth() - dw * minScale) / 2, (getHeight() - dh * minScale) / 2);
        setImageMatrix(matrix);
    }

    private float getScale() {
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** Moves the picture back so that it covers the frame, then shows the matrix. */
    private void applyMatrix() {
        Drawable d = getDrawable();
        if (d != null) {
            RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            matrix.mapRect(r);
            RectF f = frame();
            float dx = 0;
            float dy = 0;
            if (r.left > f.left) {
                dx = f.left - r.left;
            } else if (r.right < f.right) {
                dx = f.right - r.right;
            }
            if (r.top > f.top) {
                dy = f.top - r.top;
            } else if (r.bottom < f.bottom) {
                dy = f.bottom - r.bottom;
            }
            matrix.postTranslate(dx, dy);
        }
        setImageMatrix(matrix);
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        if (getDrawable() == null) {
            return true;
        }
        float scale = getScale();
        float factor = detector.getScaleFactor();
        if (scale * factor > minScale * MAX_ZOOM) {
            factor = minScale * MAX_ZOOM / scale;
        }
        if (scale * factor < minScale) {
            factor = minScale / scale;
        }
        matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
        applyMatrix();
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        scaleDetector.onTouchEvent(event);
        // Drags follow the centre of all pointers; a change in their number restarts the drag.
        float x = 0;
        float y = 0;
        int count = event.getPointerCount();
        for (int i = 0; i < count; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        x /= count;
        y /= count;
        if (count != lastPointerCount) {
            lastPointerCount = count;
            lastX = x;
            lastY = y;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                matrix.postTranslate(x - lastX, y - lastY);
                applyMatrix();
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastPointerCount = 0;
                break;
        }
        return true;
    }

    /**
     * Cuts the given rectangle (view coordinates) out of what the view shows. Before the frame has
     * been drawn once (a zero size), the frame of this view is used.
     */
    public Bitmap clip(int horizontalPadding, int verticalPadding, int cropWidth, int cropHeight) {
        if (cropWidth <= 0 || cropHeight <= 0) {
            RectF f = frame();
            horizontalPadding = (int) f.left;
            verticalPadding = (int) f.top;
            cropWidth = (int) f.width();
            cropHeight = (int) f.height();
        }
        Bitmap shown = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(shown));
        cropWidth = Math.min(cropWidth, getWidth() - horizontalPadding);
        cropHeight = Math.min(cropHeight, getHeight() - verticalPadding);
        return Bitmap.createBitmap(shown, horizontalPadding, verticalPadding, cropWidth, cropHeight);
    }
}
