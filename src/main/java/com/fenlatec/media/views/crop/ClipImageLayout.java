/*
 * Stacks a zoomable image view under the crop border overlay, both filling the layout, and
 * forwards settings to both. The constructor converts the default 5 dp padding to pixels for both
 * children. clip passes the frame offsets and size last drawn by the border view to the image
 * view, so it depends on the overlay having drawn.
 */
package com.fenlatec.media.views.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * ClipImageLayout 这里绘制了一个可以缩放，移动的图片和覆盖层，覆盖层不影响图片，只是起一个范围选定的功能
 */
public class ClipImageLayout extends RelativeLayout
{
	private ClipZoomImageView zoomImage;
	private ClipImageBorderView borderView;

	/**
	 * 这是图片距边界的距离
	 */
	private int horizontalPadding = 5;

	
	public ClipImageLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		zoomImage = new ClipZoomImageView(context);
		borderView = new ClipImageBorderView(context);
		
		LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		
		this.addView(zoomImage, lp);
		this.addView(borderView, lp);
		
		// 计算padding的px
		horizontalPadding = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, horizontalPadding, getResources()
						.getDisplayMetrics());
		// Both children get the same padding, so the image limits and the drawn frame line up.
		zoomImage.setHorizontalPadding(horizontalPadding);
		borderView.setHorizontalPadding(horizontalPadding);
	}

	/**
	 * 对外公布设置边距的方法
	 * 
	 * @param horizontalPadding
	 */
	public void setHorizontalPadding(int horizontalPadding)
	{
		// Stores the field and passes the padding on to both children.
		this.horizontalPadding = horizontalPadding;
		// The value is taken as pixels, without the dp conversion the constructor applies.
		zoomImage.setHorizontalPadding(horizontalPadding);
		borderView.setHorizontalPadding(horizontalPadding);
	}
	public void setImageDrawable(Drawable drawable)
	{
		zoomImage.setImageDrawable(drawable);
	}

	public void setImageBitmap(Bitmap bitmap)
	{
		zoomImage.setImageBitmap(bitmap);
	}

	/**
	 * 裁切图片
	 * 
	 * @return 裁切后的图片
	 */
	public Bitmap clip()
	{
		return zoomImage.clip(borderView.getmHorizontalPadding(),
				borderView.getmVerticalPadding(), borderView.getCropWidth(),borderView.getCropHeight());
	}

	public void setRotate(float rotate)
	{
		borderView.setRotate(rotate);
		// The same height-to-width ratio goes to the frame and to the image view, so the crop area
		// and image handling match.
		zoomImage.setRatio(rotate);
	}

}
