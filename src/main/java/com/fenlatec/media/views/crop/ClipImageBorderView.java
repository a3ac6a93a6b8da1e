/*
 * Draws the crop overlay: it dims everything outside a centred frame and strokes the frame border.
 * Every onDraw recomputes the frame from the screen size, the view size, the caller's padding and
 * the height-to-width ratio in rotate. The results are kept in fields that the getters expose, so
 * those values exist only after the first draw.
 */
package com.fenlatec.media.views.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;

/**
 * 在目标View的上面绘制覆盖层，影响剪切的边框
 */
public class ClipImageBorderView extends View
{
	/**
	 * 边框的颜色
	 */
	private int boarderColor = Color.parseColor("#a5862d");
	/**
	 * 边框的宽度 单位dp
	 */
	private int boarderWidth = 1;
	/**
	 * 水平方向原点偏移量
	 */
	private int horizontalPadding;
	/**
	 * The minimum horizontal padding set by the caller; horizontalPadding holds the value computed
	 * by the last draw.
	 */
	private int basePadding;
	private int verticalPadding = 0;

	private int squareSize;
	
	/**
	 * Ratio of frame height to frame width; 1 draws a square.
	 */
	private float rotate = 1;
	/**
	 * 0 means unset, and onDraw then uses 80% of the screen height; a value set by the caller is
	 * capped at that.
	 */
	private float maxHeight;
	/**
	 * 画笔
	 */
	private Paint mPaint;
	private int rightEdge;
	private int bottomEdge;
	
	private int cropWidth;
	private int cropHeight;

	public ClipImageBorderView(Context context)
	{
		this(context, null);
	}

	public ClipImageBorderView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public ClipImageBorderView(Context context, AttributeSet attrs,
			int defStyle)
	{
		super(context, attrs, defStyle);
		//在dip、dp、px、pt、sp之间的转换
		boarderWidth = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, boarderWidth, getResources()
				.getDisplayMetrics());
		// One paint is shared by the shading fill and the border stroke; style and color are reset
		// before each use.
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		
        WindowManager wm = (WindowManager) getContext()  
        .getSystemService(Context.WINDOW_SERVICE);  
  
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();

		// 裁剪框的最大高度不超过屏幕高度的80%
		if (maxHeight == 0)
		{
			maxHeight = (float) (height * 0.8 + 0);
		}
		else
		{
			maxHeight = (float) Math.min(height * 0.8 + 0, maxHeight);
		}

		// Widens the padding so that frame width × rotate stays within maxHeight. Since it is a
		// max with the padding set by the caller, padding never drops below that value. Example:
		// (1080 - 1536 / 1) / 2 < 0 keeps the set padding.
		horizontalPadding = (int) Math.max(basePadding,
				(width - maxHeight / rotate) / 2);
		horizontalPadding = Math.max(0, horizontalPadding);
		squareSize = getWidth() - horizontalPadding * 2;
		// Centres the frame vertically. Example: a 1080x1920 view with padding 14 and rotate 1
		// gives squareSize 1052 and verticalPadding (1920 - 1052) / 2 = 434. A frame taller than
		// the view is clamped to padding 0.
		verticalPadding = (int) ((getHeight() - (squareSize + 0.0f) * rotate) / 2);
		verticalPadding = Math.max(0, verticalPadding);

		// The four shading rectangles do not overlap: left and right span the full height, while
		// top and bottom fill only the span between them.
		mPaint.setColor(Color.parseColor("#aa000000"));
		mPaint.setStyle(Paint.Style.FILL);
		// 左边的阴影部分
		canvas.drawRect(0, 0, horizontalPadding, getHeight(), mPaint);
		// 右边的阴影部分
		rightEdge = getWidth() - horizontalPadding;
		canvas.drawRect(rightEdge, 0, getWidth(), getHeight(), mPaint);
		// 上边的阴影部分
		canvas.drawRect(horizontalPadding, 0, rightEdge, verticalPadding,
				mPaint);
		// 下边的阴影部分
		bottomEdge = getHeight() - verticalPadding;
		canvas.drawRect(horizontalPadding, bottomEdge, rightEdge, getHeight(),
				mPaint);
		// 绘制裁剪框边框
		mPaint.setColor(boarderColor);
		mPaint.setStrokeWidth(boarderWidth);
		mPaint.setStyle(Paint.Style.STROKE);
		canvas.drawRect(horizontalPadding, verticalPadding, rightEdge,
				bottomEdge, mPaint);

		// cropWidth equals squareSize; cropHeight is the view height minus both vertical paddings.
		// ClipImageLayout.clip reads both values.
		cropWidth = rightEdge-horizontalPadding;
		cropHeight = bottomEdge-verticalPadding;
	}

	/**
	 * basePadding keeps the caller's value across redraws, while horizontalPadding is overwritten
	 * at the next draw.
	 */
	public void setHorizontalPadding(int horizontalPadding) {
		this.horizontalPadding = horizontalPadding;
		this.basePadding = horizontalPadding;
	}

	public int getmHorizontalPadding()
	{
		return horizontalPadding;
	}

	public int getmVerticalPadding()
	{
		return verticalPadding;
	}

	public int getCropWidth() {
		return cropWidth;
	}

	public int getCropHeight() {
		return cropHeight;
	}

	public void setRotate(float rotate)
	{
		this.rotate = rotate;
		// Redraws so the frame takes the new ratio at once; setMaxHeight has no invalidate and
		// only takes effect at the next draw.
		invalidate();
	}

	public float getRotate()
	{
		return rotate;
	}

	public float getMaxHeight()
	{
		return maxHeight;
	}

	public void setMaxHeight(float maxHeight) {
		this.maxHeight = maxHeight;
	}
}
