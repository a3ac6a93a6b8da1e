/*
 * Lays out the views of a BaseAdapter in one horizontal row inside a scroll view. It rebuilds the
 * row whenever the adapter reports a change and caches each item view by position. Taps on items
 * go to an ItemClickListener. The row can be centred when it is narrower than the screen.
 * smoothScrollToItem animates to an item with a Scroller, which computeScroll steps on each frame.
 */
package utils.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.alnolia.common.res.R;

import utils.AppEnv;
import utils.Logger;

/**
 * 滚动
 */
public class SHScrollView extends HorizontalScrollView implements View.OnClickListener {
	private static final Logger LOG = new Logger("SHScrollView");
	
	private SparseArray<View> views;
	
	private Scroller scroller;
	
	private ItemClickListener listener;
	
	private BaseAdapter adapter;
	
	private LinearLayout container;
	
	private boolean centered = false;

	public SHScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs);
	}
	
	public SHScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}
	
    private void setParentDisallowIntercept(boolean disallowIntercept) {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallowIntercept);
        }
    }
	
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Every intercept check asks the parents not to take the gesture, so a vertically
        // scrolling parent does not take over horizontal drags.
        setParentDisallowIntercept(true);
        return super.onInterceptTouchEvent(ev);
    }
    
	private void init(AttributeSet attrs) {
		scroller = new Scroller(getContext(), new DecelerateInterpolator());
		if (views == null) {
			views = new SparseArray<View>();
		}
		
		TypedArray array = getContext().obtainStyledAttributes(attrs,R.styleable.xc);
		// Only the exact string center turns centring on. Any other value, or none, leaves it off.
		String type = array.getString(R.styleable.xc_t_hscrollview_gravity);
		array.recycle();
		if (type != null) {
			if ("center".equals(type)) {
				centered = true;
			}
		}
	}
	
	/**
	 * 获取固定位元素
	 */
	public View getItemView(int position) {
		View v = null;
		try {
			v = views.get(position);
		}catch(Exception e) {
			LOG.d("getItem", e.toString());
		}
		return v;
	}
	
	/**
	 * Animates over 300 ms from the current offset to the item's left edge: from scrollX 120 to an
	 * item at left 400 gives dx 280. Positions with no cached view do nothing.
	 */
	public void smoothScrollToItem(int position) {
		View v = getItemView(position);
		if (v != null && scroller != null) {
			int sx = getScrollX();
			int dx = v.getLeft() - sx;
			
			scroller.startScroll(sx, 0, dx, 0, 300);
			invalidate();
		}
	}
	
	@Override
	public void computeScroll() {
		super.computeScroll();
		// While the animation runs, each frame scrolls to the new x and schedules another frame.
		if (scroller.computeScrollOffset()) {
			int currX = scroller.getCurrX();
			scrollTo(currX, 0);
			postInvalidate();
		}
	}
	
	public void setListener(ItemClickListener listener) {
		this.listener = listener;
	}
	
    public void setAdapter(BaseAdapter adapter) {
    	if (adapter != null) {
    		this.adapter = adapter;
    		this.adapter.registerDataSetObserver(new DataSetObserver() {
    			@Override
    			public void onChanged() {
    				populateItems();
    				super.onChanged();
    			}
    		});
    		// Notifying at once runs the observer, so the row is built during this call.
    		this.adapter.notifyDataSetChanged();
    	}
    }
    
    private void populateItems() {
    	if (adapter != null) {
    		if (container == null) {
    			container = new LinearLayout(getContext());
    		}else {
    			container.removeAllViews();
    		}
    		
    		for (int i = 0; i < adapter.getCount(); i++) {
    			// Cached views are passed back as convertView for reuse. The container is added to
    			// this view only once.
    			View v = adapter.getView(i, views.get(i), this);
    			v.setOnClickListener(this);
    			views.put(i, v);
    			container.addView(v);
    		}
    		if (container.getParent() == null) {
    			addView(container);
    		}
    	}
    }

	@Override
	public void draw(Canvas canvas) {
		// Centring applies when the row is narrower than the screen width from AppEnv. It replaces
		// the row's layout params with centred wrap-content ones.
		if (container != null && centered && 
				container.getWidth() < AppEnv.getScreenWidth()) {
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.CENTER;
			container.setLayoutParams(params);
		}
		super.draw(canvas);
	}

	@Override
	public void onClick(View v) {
		// The clicked view's id is used as the adapter position for both isEnabled and the
		// callback.
		if (listener != null && adapter != null && 
				v != null && adapter.isEnabled(v.getId())) {
			listener.onItemClick(v.getId());
		}
	}
    
	public interface ItemClickListener {
		void onItemClick(int id);
	}
}
