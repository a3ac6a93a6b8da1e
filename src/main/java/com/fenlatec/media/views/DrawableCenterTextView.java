/*
 * A TextView that, when it has a left drawable, draws that drawable and its text centered together
 * as one block.
 */
package com.fenlatec.media.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

public class DrawableCenterTextView extends TextView{

	public DrawableCenterTextView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public DrawableCenterTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DrawableCenterTextView(Context context) {
		super(context);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawableLeft = getCompoundDrawables()[0];
		if (drawableLeft != null) {
			// 控件内容的宽度
			float textWidth = getPaint().measureText(getText().toString());
			// 计算间距之后总内容的宽度
			float bodyWidth = textWidth
					+ getCompoundDrawablePadding()
					+ drawableLeft.getIntrinsicWidth();
			// Shifts drawing right by half the unused width. For example, width 200, text 80,
			// padding 10 and icon 30 give a body of 120 and a shift of 40.
			canvas.translate((getWidth() - bodyWidth) / 2, 0);
		}
		super.onDraw(canvas);
	}

}
