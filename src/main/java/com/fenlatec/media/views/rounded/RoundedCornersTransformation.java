/*
 * A Glide transformation that redraws a bitmap with rounded corners. transform passes the source
 * to roundCorners, which paints it through a clamped BitmapShader onto a same-sized ARGB_8888
 * bitmap, taken from Glide's pool or newly created. getId gives Glide a key that changes with the
 * radius.
 */
package com.fenlatec.media.views.rounded;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Adds rounded corners to a Bitmap.
 */
public class RoundedCornersTransformation extends BitmapTransformation {

    private float radius = 0;

    private Paint paint;
    private RectF rect;
    private Canvas canvas;

    public RoundedCornersTransformation(Context context, float radius) {
        super(context);
        // Converts dp to px with the system density; the default 4 dp at density 3 gives 12 px.
        this.radius = radius * Resources.getSystem().getDisplayMetrics().density;

        canvas = new Canvas();

        paint = new Paint();
        paint.setAntiAlias(true);

        rect = new RectF();
    }

    public RoundedCornersTransformation(Context context) {
        this(context, 4);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundCorners(pool, toTransform);
    }

    /**
     * Synchronized because the canvas, paint and rect fields are reused by every call.
     */
    private synchronized Bitmap roundCorners(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        Bitmap result = pool.get(source.getWidth(), source.getHeight(),
                Bitmap.Config.ARGB_8888);

        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(),
                    Bitmap.Config.ARGB_8888);
        }

        canvas.setBitmap(result);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        rect.set(0f, 0f, source.getWidth(), source.getHeight());
        // Only the rounded rectangle is painted with the source pixels; the shader clamps at the
        // edges, so corners outside the curve get no source pixels.
        canvas.drawRoundRect(rect, radius, radius, paint);

        return result;
    }

    @Override
    public String getId() {
        // Appends the rounded pixel radius, for example the class name followed by "12", so
        // transformations with different radii get different keys.
        return getClass().getName() + Math.round(radius);
    }
}
