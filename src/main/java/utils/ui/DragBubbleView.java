/*
 * A TextView that drags itself through the DragController singleton: a touch-down starts a drag,
 * moves are forwarded, and up or cancel ends it. While the drag runs, the nearest PullDownView
 * ancestor stops handling touches and its list may not intercept them. A gesture that begins while
 * another drag is running is ignored entirely. The listener from setListener goes to the
 * controller each time a drag starts.
 */
package utils.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

public class DragBubbleView extends TextView {

    private DragHost.DragListener listener;
    private boolean dragging;
    /**
     * Nearest PullDownView ancestor, looked up on the first touch and cached after that.
     */
    PullDownView scrollableParent;

    public DragBubbleView(Context context) {
        super(context);
        setupLayer();
    }

    public DragBubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupLayer();
    }

    private void setupLayer() {
        // The software layer is set only above API level 11.
        if (Build.VERSION.SDK_INT > 11) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }
    
    protected void onDraw(Canvas canvas) {
    	super.onDraw(canvas);
    }

    /**
     * Always returns true, so this view consumes every touch event it receives, whether or not a
     * drag is running.
     */
    public boolean onTouchEvent(MotionEvent event) {
        
        if (scrollableParent == null) {
            scrollableParent = getScrollableParent();
        }

        ListView parentList = null;
        if (scrollableParent != null) {
            parentList = scrollableParent.getListView();
        }

        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN: {
            // The flag lasts for the whole gesture, so if another drag was running at touch-down,
            // the move and up events of this gesture are ignored too.
            dragging = !DragController.getInstance().isDragging();
            if (dragging) {
                if (scrollableParent != null) {
                    scrollableParent.setDisableTouchEvent(true);
                    parentList.requestDisallowInterceptTouchEvent(true);
                }
                DragController.getInstance().startDrag(this, event.getRawX(), event.getRawY(), listener);
            }
            break;
        }
        case MotionEvent.ACTION_MOVE: {
            if (dragging) {
                DragController.getInstance().moveDrag(event.getRawX(), event.getRawY());
            }
            break;
        }
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL: {
            if (dragging) {
                if (scrollableParent != null) {
                    scrollableParent.setDisableTouchEvent(false);
                    parentList.requestDisallowInterceptTouchEvent(false);
                }
                DragController.getInstance().endDrag(this, event.getRawX(), event.getRawY());
            }
            break;
        }
        }

        return true;
    }

    /**
     * Walks up the parents. A parent that is not a View, such as the window's root, fails the cast
     * and ends the search with null.
     */
    private PullDownView getScrollableParent() {
        View p = this;
        while (true) {
            try {
                p = (View) p.getParent();
                if (p == null) {
                    return null;
                }
                if (p instanceof PullDownView) {
                    return (PullDownView) p;
                }
            } catch (Exception e) {
                return null;
            }
        }
    }

    /**
     * DragController receives this listener when the next drag starts.
     */
    public void setListener(DragHost.DragListener listener) {
        this.listener = listener;
    }
}
