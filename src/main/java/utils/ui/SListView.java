/*
 * A ListView with position helpers and two deferred actions. isAtTop, isAtBottom and isScrollable
 * read the visible range and child edges. When the height changes after the first sizing, it moves
 * the selection past the old item count unless needReLoc is turned off. After a state restore, it
 * asks a BaseAdapter to refresh.
 */
package utils.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import utils.Logger;

public class SListView extends ListView {
	
	private static final Logger LOG = new Logger("SListView");
	
	/** 位置重定向 **/
	private boolean needReLoc = true;
	/** 之前条目数量 **/
	private int lastCount = 0;

	public SListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SListView(Context context) {
		super(context);
	}
	
	/**
	 * @return the needReLoc
	 */
	public boolean isNeedReLoc() {
		return needReLoc;
	}
	
	@Override
	protected void layoutChildren() {
		super.layoutChildren();
	}
	
	public boolean isAtTop() {
		View firstChildView = getChildAt(0);             
        if (firstChildView != null) 
        {             
           // At top only when item 0 is first and its top edge is at 0. An empty list has no child
           // and gives false.
           if (getFirstVisiblePosition() == 0                    
               && firstChildView.getTop() == 0) 
           {                 
              return true;             
           }         
        }                 
        return false;
	}
	
	public boolean isAtBottom() {
		int max = getCount() -1; 
        int current = getLastVisiblePosition();         
        View lastChildView = getChildAt(getChildCount() - 1);         
        if (lastChildView != null) 
        {             
           // At bottom when the last item is visible and its bottom edge fits within the view
           // height.
           if (current == max                    
               && lastChildView.getBottom() <= getHeight()) 
           {                 
              return true;             
           }         
        }           
        return false;
	}
	
    /**
     * 获取 ListView 是否可以滚动，
     * 当item 数量大于一屏时可滚动
     */
    public boolean isScrollable() {
        int count = getCount();
        int firstPos = getFirstVisiblePosition();
        int lastPos = getLastVisiblePosition();
        // The pre-decrement compares with the last index. With 5 items showing positions 0 to 4,
        // every item fits and the list is not scrollable.
        if (firstPos == 0 && lastPos == --count)
            return false;
        return true;
    }
	
	/**
	 * @param needReLoc the needReLoc to set
	 */
	public void setNeedReLoc(boolean needReLoc) {
		this.needReLoc = needReLoc;
	}
	
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The count is read before super, so the posted runnable uses the count at resize time.
        lastCount = getCount();
        super.onSizeChanged(w, h, oldw, oldh);
        
        // An oldh of 0 marks the first sizing, which is skipped. Later height changes request a
        // selection of lastCount + 100 after 200 ms, beyond the last index.
        if (oldh != 0 && lastCount > 0 && needReLoc) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setSelection(lastCount + 100);
                }
            }, 200);
        }
    }

    /* (non-Javadoc)
     * @see android.widget.AbsListView#onSaveInstanceState()
     */
    @Override
    public Parcelable onSaveInstanceState() {
        return super.onSaveInstanceState();
    }

    /* (non-Javadoc)
     * @see android.widget.AbsListView#onRestoreInstanceState(android.os.Parcelable)
     */
    @Override
    public void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
        // Posted so the refresh runs after the restore finishes. Any exception is logged rather
        // than thrown.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
            	try {
					if (getAdapter() instanceof BaseAdapter) {
						BaseAdapter adapter = (BaseAdapter) getAdapter();
						if (adapter != null) {
							adapter.notifyDataSetChanged();
						}
					}
            	}catch(Exception e) {
            		LOG.error("onRestoreInstanceState", e.toString());
            	}
            }
        });
    }
}
