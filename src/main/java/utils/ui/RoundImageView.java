/*
 * Draws its drawable as a circle or a rounded rectangle by filling the shape with a BitmapShader
 * instead of drawing the image directly. The constructor reads the shape and corner radius from
 * attributes. onMeasure squares the view for circles and fixes the radius, and onSizeChanged keeps
 * the rectangle used for round rectangles. onDraw rebuilds the shader on every pass before filling
 * the shape. The setters change the shape or radius and request a layout or redraw, and both
 * values survive state saving through a Bundle.
 */
package utils.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import com.alnolia.common.res.R;

/**
 * 圆形图片
 */
public class RoundImageView extends ImageView {
	/**
	 * 圆形
	 */
	public static final int SHAPE_CIRCLE = 0;
	/**
	 * 圆角矩形
	 */
	public static final int SHAPE_ROUND_RECT = 1;
	
	// preset constant
	
	/**
	 * 默认圆角半径
	 */
	private static final int DEFAULT_BORDER_RADIUS = 10;
	
	/**
	 * Bundle keys. The superclass state is nested under the first key, so onRestoreInstanceState
	 * can unwrap it before it reads the shape and radius.
	 */
	private static final String KEY_INSTANCE ="state_instance";
	
	private static final String KEY_TYPE ="state_type";
	
	private static final String KEY_BORDER_RADIUS ="state_border_radius";
	
	// context variables 

	/** 
	 * 形状类型
	 */
	private int shapeType;
	
	/**
	 * 圆角半径
	 */
	private int borderRadius;
	
	/** 直径 **/
	private int diameter;
	
	/** 图片半径 **/
	private int radius;
	
	// core paints
	
	/**
	 * 画笔
	 */
	private Paint paint = new Paint();
	
	/**
	 * 变换矩阵
	 */
	private Matrix matrix = new Matrix();
	
	/**
	 * 位图着色器
	 */
	private BitmapShader shader;
	
	/**
	 * 绘制区域
	 */
	private RectF rect;
	
	public RoundImageView(Context context) {
		this(context, null);
	}
	
	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setAntiAlias(true);
		
		// The default radius is given in dp and converted here, so borderRadius holds pixels. A
		// missing shape attribute means circle.
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.xc);
		borderRadius = array.getDimensionPixelSize(
	        	R.styleable.xc_t_borderRadius, dipToPx(DEFAULT_BORDER_RADIUS));
        shapeType = array.getInt(R.styleable.xc_t_shapeType, SHAPE_CIRCLE);
        array.recycle();
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
        // Circles force a square of the smaller measured side: a 120x80 measure becomes 80x80 with
        // radius 40, and onDraw centres the circle at (radius, radius). Round rectangles keep the
        // measured size.
        if (shapeType == SHAPE_CIRCLE) {
            diameter = Math.min(getMeasuredWidth(), getMeasuredHeight());
            radius = diameter / 2;
            setMeasuredDimension(diameter, diameter);
        }
	}
	
	private void updateShader() {
		Drawable drawable = getDrawable();
        if (drawable == null)
            return;
        Bitmap bmp = drawableToBitmap(drawable);
        shader = new BitmapShader(bmp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        float scale = 1.0f;
        float sx = 0;
        float sy = 0;
        int bSize = 0;
        int bWidth = bmp.getWidth();
        int bHeight = bmp.getHeight();
        // For a circle, the shorter bitmap side is scaled to the diameter and the longer side is
        // centred by the translation. A 200x100 bitmap in a 100 px circle gets scale 1.0 and sx =
        // (200 - 100) / 2 = 50, so columns 50 to 150 show.
        if (shapeType == SHAPE_CIRCLE) {
            bSize = Math.min(bWidth, bHeight);
            scale = (1.0f * diameter) / bSize;
            if (bWidth > bHeight) {
            	sx = (bWidth * scale - diameter) / 2;
            } else if (bWidth < bHeight) {
            	sy = (bHeight * scale - diameter) / 2;
            }
        } else if (shapeType == SHAPE_ROUND_RECT) {
            // For a round rectangle, the larger of the two ratios makes the bitmap cover the whole
            // view. It stays anchored at the top-left because sx and sy remain 0. A 150x150 bitmap
            // in a 300x200 view gets scale max(2.0, 1.33) = 2.0, and the bottom 100 px are cut.
            if (bmp.getWidth() != getWidth() || bmp.getHeight() != getHeight()) {
                float scaleX = getWidth() * 1.0f / bmp.getWidth();
                float scaleY = getHeight() * 1.0f / bmp.getHeight();
                scale = Math.max(scaleX, scaleY);
            }
        }
        // The matrix scales first and then translates, so sx and sy are measured in the already
        // scaled bitmap.
        matrix.setScale(scale, scale);
        matrix.postTranslate(-sx, -sy);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		if (getDrawable() == null)
            return;

        // The shader is rebuilt on each draw, so it follows the current drawable and the latest
        // diameter or view size.
        updateShader();
        if (shapeType == SHAPE_ROUND_RECT) {
            // rect is created in onSizeChanged for every shape, so it is ready after setType.
            canvas.drawRoundRect(rect, borderRadius, borderRadius, paint);
        } else {
            canvas.drawCircle(radius, radius, radius, paint);
        }
	}
	
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        rect = new RectF(0, 0, w, h);
    }
	
    /**
     * 将Drawable转换为Bitmap
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap;
        // A BitmapDrawable hands back its own bitmap. Any other drawable is rendered into a new
        // ARGB_8888 bitmap at its intrinsic size.
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bd = (BitmapDrawable) drawable;
            bitmap = bd.getBitmap();
        } else {
            int w = drawable.getIntrinsicWidth();
            int h = drawable.getIntrinsicHeight();
            // Drawables without an intrinsic size use the view size, because Bitmap.createBitmap
            // rejects zero or negative sizes.
            if (w <= 0) w = Math.max(1, getWidth());
            if (h <= 0) h = Math.max(1, getHeight());
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, w, h);
            drawable.draw(canvas);
        }
        return bitmap;
    }
    
    /**
     * 设置圆角矩形圆角弧度
     */
    public void setBorderRadius(int borderRadius) {
        // The argument is in dp. It is compared after conversion, so a value that maps to the
        // current pixel radius causes no redraw.
        int pxVal = dipToPx(borderRadius);
        if (this.borderRadius != pxVal) {
            this.borderRadius = pxVal;
            invalidate();
        }
    }
    
    /**
     * 设置形状
     */
    public void setType(int type) {
        // Unknown types fall back to circle. requestLayout is needed because onMeasure decides
        // whether the view is square and sets the diameter.
        if (shapeType != type) {
            shapeType = type;
            if (shapeType != SHAPE_ROUND_RECT
                    && shapeType != SHAPE_CIRCLE) {
                shapeType = SHAPE_CIRCLE;
            }
            requestLayout();
        }
    }
    
    public int dipToPx(int dip) {
		// The int cast truncates: 10 dp gives 15 px at density 1.5 and 13 px at density 1.33.
		return (int) TypedValue
				.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
						getResources().getDisplayMetrics());
	}
    
    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_INSTANCE, super.onSaveInstanceState());
        bundle.putInt(KEY_TYPE, shapeType);
        // The radius is saved in pixels and restored as is, without another dp conversion.
        bundle.putInt(KEY_BORDER_RADIUS, borderRadius);
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            super.onRestoreInstanceState(bundle.getParcelable(KEY_INSTANCE));
            shapeType = bundle.getInt(KEY_TYPE);
            borderRadius = bundle.getInt(KEY_BORDER_RADIUS);
        } else {
            super.onRestoreInstanceState(state);
        }
    }
}
