package utils.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.GridView;

/**
 * GridView
 */
public class SGridView extends GridView {
	
	private EmptyTouchListener listener;
	
	private int downX;
	private int downY;
	
	/**
	 * 设置点击事件 
	 */
	public void setListener(EmptyTouchListener listener) {
		this.listener = listener;
	}
	
	public SGridView(Context context) {
		super(context);
	}
	
	public SGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public SGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int x = (int) ev.getX();
		int y = (int) ev.getY();
		int action = ev.getAction() & MotionEvent.ACTION_MASK;
		
		// pointToPosition returns INVALID_POSITION for space outside any item. An ACTION_UP
		// there, with a listener set and no drag, also triggers the callback. All events reach
		// GridView, so item clicks and scrolling still work.
		int position = pointToPosition(x, y);
		
		if (MotionEvent.ACTION_DOWN == action) {
			downX = x;
			downY = y;
		}
		
		if (MotionEvent.ACTION_UP == action) {
			boolean handled = super.onTouchEvent(ev);
			int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
			if (INVALID_POSITION == position && listener != null
					&& Math.abs(x - downX) <= slop && Math.abs(y - downY) <= slop) {
				listener.onEmptyTouch();
				return true;
			}
			return handled;
		}
		
		return super.onTouchEvent(ev);
	}
	
	/**
	 * 点击空白区域时回调
	 */
	public interface EmptyTouchListener {
		void onEmptyTouch();
	}
}
