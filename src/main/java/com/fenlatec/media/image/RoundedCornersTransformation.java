/*
 * A Glide bitmap transformation that redraws each image at its own size with rounded corners. One
 * Canvas, Paint and RectF are kept on the instance and reused for every call. The corner radius is
 * converted from dp to pixels once in the constructor, and it also forms the cache id.
 */
package com.fenlatec.media.image;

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
 * Describe:  圆角图片效果的变换转换类
 */
public class RoundedCornersTransformation extends BitmapTransformation {

    private Canvas canvas;
    private Paint paint;
    private float radius = 0f;
    private RectF rect;

    /**
     * 初始化设置
     * @param context
     * @param dp  圆角的大小（dp）
     */
    public RoundedCornersTransformation(Context context, float dp) {
        super(context);
        // Converts with the system display density, not the passed context; for example, density
        // 3.0 and 8dp give a 24px radius.
        this.radius = Resources.getSystem().getDisplayMetrics().density * dp;

        // 抗锯齿的方式绘制圆角图片
        canvas = new Canvas();
        paint = new Paint();
        paint.setAntiAlias(true);

        //用来记录Rect的位置
        rect = new RectF();
    }

    public RoundedCornersTransformation(Context context) {
        this(context , 4f);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are ignored, so the output always matches the source size.
        return roundCorners(pool , toTransform );
    }

    private Bitmap roundCorners(BitmapPool pool, Bitmap source) {

        if(null== source) {
            return null;
        }

        // Reuses a same-sized ARGB_8888 bitmap from Glide's pool when one is free and allocates a
        // new one otherwise; ARGB_8888 keeps the alpha needed for transparent corners.
        Bitmap result = pool.get(source.getWidth() , source.getHeight() ,
                Bitmap.Config.ARGB_8888);
        if(null== result) {
            result = Bitmap.createBitmap(source.getWidth() , source.getHeight() ,
                    Bitmap.Config.ARGB_8888);
        }
        //配置Canvas
        canvas.setBitmap(result);
        //关联Paint
        paint.setShader(new BitmapShader(source , Shader.TileMode.CLAMP , Shader.TileMode.CLAMP));

        rect.set(0, 0, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rect , radius , radius , paint);

        return result;
    }

    @Override
    public String getId() {
        // Glide keys cached results on this id, so radii that round to different pixel counts get
        // separate entries; a 24px radius gives the class name followed by 24.
        return getClass().getName() + Math.round(radius);
    }
}
