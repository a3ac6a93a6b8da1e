/*
 * Wraps one child that fills its whole area. While the intercepting flag is set,
 * onInterceptTouchEvent returns true, so touches go to this view and not to the child.
 */
package utils.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

class TouchDisableView extends ViewGroup {
	public TouchDisableView(Context context) {
		this(context, null);
	}

	public TouchDisableView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Any earlier child is removed first, so the group never holds more than one.
	 */
	public void setChild(View child) {
		if (this.child != null) {
			removeView(this.child);
		}

		this.child = child;
		addView(this.child);
	}

	public View getChild() {
		return child;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(0, widthMeasureSpec);
		int height = getDefaultSize(0, heightMeasureSpec);
		setMeasuredDimension(width, height);

		// A positive child dimension yields an EXACTLY spec, so the child is measured at this
		// view's own size.
		int childWidthSpec = getChildMeasureSpec(widthMeasureSpec, 0, width);
		int childHeightSpec = getChildMeasureSpec(heightMeasureSpec, 0, height);
		child.measure(childWidthSpec, childHeightSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Places the child at the origin, filling the full width and height.
		child.layout(0, 0, r - l, b - t);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return intercepting;
	}

	void setIntercepting(boolean intercepting) {
		this.intercepting = intercepting;
	}

	boolean isIntercepting() {
		return intercepting;
	}

	private View child;
	private boolean intercepting = false;
}
