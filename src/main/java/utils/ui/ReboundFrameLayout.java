/*
 * Stacks a header, an SListView and a footer vertically, and scrolls the whole frame so that at
 * rest, with scrollY equal to the header height, only the list shows. Drags past the list's top or
 * bottom move the frame by half the finger distance. On release, settle animates it either back to
 * rest or to where the header or footer shows fully, and computeScroll then posts a delayed load
 * message. The Handler turns that message into one ReboundListener.onReload call, blocked by
 * loading until a finish method clears it. Reloads are only requested while noMoreData is false
 * and headerShow or footerShow is on.
 */
package utils.ui;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.alnolia.ui.res.R;
import utils.Logger;

/**
 * A frame layout that contains a list-view as its content, and provides 
 * the ability to show a header and a footer. 
 */
public class ReboundFrameLayout extends FrameLayout implements OnGestureListener {

    private static final Logger LOG = new Logger("ReboundFrameLayout");
    
    private Scroller scroller;
    private GestureDetector gestureDetector;
    private ReboundListener listener;
    private Context context;
    
    private View headerView;
    private View footerView;
    private SListView listView;
    
    /**
     * Read from the laid-out header in onLayout; it is also the rest scroll position.
     */
    private int headerHeight;
    private int footerHeight;
    
    private boolean headerShow = true;
    private boolean footerShow = false;
    /**
     * Stays true until the first layout with a nonzero header height scrolls the frame to rest;
     * until then every touch is swallowed.
     */
    private boolean needsInitialScroll = true;
    private boolean loading = false;
    
    /**
     * Origin from the last onLayout, reused by onSizeChanged.
     */
    private Rect contentRect = new Rect();
    
    private boolean listAtTop = false;
    private boolean listAtBottom = false;
    private boolean scrollingDown = false;
    /**
     * False while an animation runs; dispatchTouchEvent swallows touches then.
     */
    private boolean scrollFinished = true;
    /**
     * Set when an animation should end in a reload request.
     */
    private boolean settling = false;
    
    /**
     * Starts true, so no reload is requested until setIsNoMore(false).
     */
    private boolean noMoreData = true;
    private int touchSlop = 10;
    /**
     * Message code for the delayed reload request.
     */
    private int loadMessageWhat = 9999;
    
    public ReboundFrameLayout(Context context) {
        this(context, null);
    }
    
    public ReboundFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    /**
     * The list is created even in the editor, but it is only added, with the header and footer,
     * outside it. onLayout relies on the child order header, list, footer.
     */
    public ReboundFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new Scroller(context, new AccelerateInterpolator());
        gestureDetector = new GestureDetector(this);
        this.context = context;
        listView = new SListView(this.context);
        listView.setCacheColorHint(0);
        listView.setVerticalScrollBarEnabled(false);
        listView.setDivider(null);
        listView.setId(android.R.id.list);

        if (isInEditMode()) {
            return;
        }

        headerView = LayoutInflater.from(context).inflate(R.layout.t_header_footer, this, false);
        footerView = LayoutInflater.from(context).inflate(R.layout.t_header_footer, this, false);
        addView(headerView);
        addView(listView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(footerView);
    }

    public boolean isHeaderShow() {
        return headerShow;
    }

    public void setHeaderShow(boolean headerShow) {
        this.headerShow = headerShow;
    }

    public boolean isFooterShow() {
        return footerShow;
    }

    public void setFooterShow(boolean footerShow) {
        this.footerShow = footerShow;
    }

    public SListView getListView() {
        return listView;
    }

    /**
     * Ignores FrameLayout stacking and places visible children one below another at their measured
     * sizes. With the list as tall as the frame, the footer starts below the visible area at rest.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        contentRect.left = l;
        contentRect.top = t;
        int y = 0;

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int childHeight = child.getMeasuredHeight();
            int childWidth = child.getMeasuredWidth();

            if (child.getVisibility() != View.GONE) {
                child.layout(0, y, childWidth, y + childHeight);
                y += childHeight;
            }
        }

        // Header and footer are re-read as first and last child and hidden on every layout;
        // dispatchTouchEvent shows them again when allowed.
        headerView = getChildAt(0);
        footerView = getChildAt(getChildCount() - 1);
        headerView.setVisibility(View.INVISIBLE);
        footerView.setVisibility(View.INVISIBLE);
        
        headerHeight = headerView.getHeight();
        footerHeight = footerView.getHeight();
  
        // A 100 px header scrolls the frame to 100 once, hiding the header above the top.
        if (headerHeight != 0 && needsInitialScroll) {
            needsInitialScroll = false;
            scrollTo(0, headerHeight);
        }
    }

    public final int getHeaderHeight() {
        return headerHeight;
    }
    
    /**
     * Animates upward by the header height over 300 ms, from rest at 100 to 0, and marks settling
     * so that computeScroll requests a reload at the end.
     */
    public final void showHeader() {
        if (noMoreData || !headerShow) {
            return;
        }
        headerView.setVisibility(View.VISIBLE);
        int scrollY = getScrollY();
        scroller.startScroll(0, scrollY, 0, -headerHeight, 300);
        settling = true;
        scrollFinished = false;
        postInvalidate();
    }
    
    /**
     * Animates downward by the footer height, so the footer comes into view, and ends in a reload
     * request like showHeader.
     */
    public final void showFooter() {
        if (noMoreData || !footerShow) {
            return;
        }
        
        LOG.debug("", "startBottomScroll");
        
        footerView.setVisibility(View.VISIBLE);
        int scrollY = getScrollY();
        scroller.startScroll(0, scrollY, 0, footerHeight, 300);
        settling = true;
        scrollFinished = false;
        postInvalidate();
    }
    
    public void setListener(ReboundListener listener) {
        this.listener = listener;
    }

    public final void setIsNoMore(boolean noMore) {
        this.noMoreData = noMore;
    }
    
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public boolean onDown(MotionEvent e) {
        return false;
    }

    public void onShowPress(MotionEvent e) {
    }

    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    /**
     * distanceY is positive when the finger moves up, which raises scrollY. Bottom branch example:
     * scrollY 130, header 100 and distanceY -80 give move -40, which is clamped to -30 and ends at
     * rest.
     */
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, 
            float distanceY) {
        if (Math.abs(distanceY) < touchSlop || Math.abs(distanceX) > Math.abs(distanceY)) {
            return false;
        }
        
        scrollingDown = distanceY > 0;
        int move = 0;
        boolean handled = false;
        
        // Bottom branch: pushing past the list's end, or pulling back while the footer side is
        // still out.
        if ((scrollingDown && listAtBottom) ||
            (!scrollingDown && getScrollY() - headerHeight > 0 && listAtBottom)) {
            move = (int) (distanceY * 0.5);
            if (move == 0) {
                move = distanceY > 0 ? 1 : -1;
            }
           
            // don't scroll back past the header height
            if (getScrollY() + move < headerHeight && !scrollingDown) {
                move = headerHeight - getScrollY();
            }
            scrollBy(0, move);
            handled = true;
             
        } else if ((!scrollingDown && listAtTop) || 
            (scrollingDown && getScrollY() - headerHeight < 0 && listAtTop)) {
            // Top branch: pulling past the list's top, or pushing back while the header is partly
            // out; the clamp stops at rest.
            move = (int) (distanceY * 0.5);
            if (move == 0) {
                move = distanceY > 0 ? 1 : -1;
            }
           
            if (getScrollY() + move > headerHeight) {
                move = headerHeight - getScrollY();
            }
            scrollBy(0, move);
            handled = true;
        }   
        return handled;
    }

    public void onLongPress(MotionEvent e) {
    }

    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }
    
    /**
     * When no animation runs and settling is set, with headerShow or footerShow on, clears
     * settling and sends the reload message 200 ms later. scrollFinished follows the scroller on
     * every call.
     */
    @Override
    public void computeScroll() {
        super.computeScroll();
        if (!scroller.computeScrollOffset()) {
            if (settling && headerShow) {
                settling = false;
                handler.sendEmptyMessageDelayed(loadMessageWhat, 200);
            } else if (settling && footerShow) {
                settling = false;
                handler.sendEmptyMessageDelayed(loadMessageWhat, 200);
            }
        } else {
            scrollTo(0, scroller.getCurrY());
            postInvalidate();
        }
        scrollFinished = scroller.isFinished();
    }
    
    private void settle() {
        int scrollY = getScrollY();
        // Header side out. With reloads allowed, a visible header, meaning the list is at its top,
        // opens fully to 0, and an invisible one returns to rest; settling is set either way.
        // Otherwise the frame returns to rest without a reload request.
        if (scrollY < headerHeight) {
            if (!noMoreData && headerShow) {
                if (headerView.getVisibility() == View.INVISIBLE) {
                    scroller.startScroll(0, scrollY, 0, headerHeight + -scrollY, 300);
                }
                if (headerView.getVisibility() == View.VISIBLE) {
                    scroller.startScroll(0, scrollY, 0, -scrollY, 300);
                }
                scrollFinished = false;
                settling = headerShow ? true : false;
            } else {
                scroller.startScroll(0, scrollY, 0, headerHeight + -scrollY, 300);
            }
            postInvalidate();
        } 
        // Compared with footerHeight, not with the rest position. With reloads allowed, a visible
        // footer animates to twice the header height: header 100 and scrollY 160 give dy 40,
        // ending at 200. An invisible one returns to rest, and settling is set either way.
        if (scrollY > footerHeight) {
            if (!noMoreData && footerShow) {
                if (footerView.getVisibility() == View.INVISIBLE) {
                    scroller.startScroll(0, scrollY, 0, headerHeight - scrollY, 300);
                }
                if (footerView.getVisibility() == View.VISIBLE) {
                    scroller.startScroll(0, scrollY, 0, headerHeight + (headerHeight - scrollY), 300);
                }
                scrollFinished = false;
                settling = footerShow ? true : false;
            } else {
                scroller.startScroll(0, scrollY, 0, headerHeight - scrollY, 300);
            }
            postInvalidate();
        }
        
        scrollingDown = false;
    }

    /**
     * Swallows every event before the initial scroll and during an animation. Otherwise the header
     * and footer are shown only when reloads are allowed and the list is at that edge, which
     * settle then reads.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = true;
        if (needsInitialScroll || !scrollFinished) {
            return handled;
        }

        listAtTop = listView.isAtTop();
        listAtBottom = listView.isAtBottom();
        
        if (noMoreData || !headerShow || !listAtTop) {
            headerView.setVisibility(View.INVISIBLE);
        } else {
            headerView.setVisibility(View.VISIBLE);
        }
        
        if (noMoreData || !footerShow || !listAtBottom) {
            footerView.setVisibility(View.INVISIBLE);
        } else {
            footerView.setVisibility(View.VISIBLE);
        }
        
        // An up event settles before the list gets it; a cancel event reaches the list first.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            settle();
            handled = super.dispatchTouchEvent(ev);
        } else if (ev.getAction() == MotionEvent.ACTION_CANCEL) {
            handled = super.dispatchTouchEvent(ev);
            settle();
        } else {
            // A move that onScroll took reaches the list as ACTION_CANCEL.
            if (gestureDetector.onTouchEvent(ev)) {
                ev.setAction(MotionEvent.ACTION_CANCEL);
                handled = super.dispatchTouchEvent(ev);
            } else {
                handled = super.dispatchTouchEvent(ev);
            }
        }
        
        return handled;
    }
    
    /**
     * After the first sizing, lays the frame out again at the stored origin with the new size;
     * super is not called.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (oldh != 0) {
            layout(contentRect.left, contentRect.top, contentRect.left + w, contentRect.top + h);
        }
    }

    public void finishHeaderLoading() {
        // Cleared even when the early return below is taken. finishFooterLoading also clears
        // loading.
        loading = false;
        if (!headerShow || noMoreData) {
            return;
        }
        // Jumps to rest without animation.
        scrollTo(0, headerHeight);
        postInvalidate();
    }
    
    public void finishFooterLoading() {
        loading = false;
        if (!footerShow || noMoreData) {
            return;
        }
        // Jumps back to rest.
        scrollTo(0, headerHeight);
        postInvalidate();
    }
    
    /**
     * Opens the header at once without requesting a reload; headerView is null in the editor.
     */
    public void showHeaderImmediately() {
        if (headerView != null) {
            headerView.setVisibility(View.VISIBLE);
            scrollTo(0, 0);
        }
    }
    
    @Override
    protected Parcelable onSaveInstanceState() {
        return super.onSaveInstanceState();
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
    }

    /**
     * Bound to the looper of the thread that builds the view; setListener must have been called
     * before a reload message arrives.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // While loading is true, further load messages are dropped, so onReload runs once
            // until finishHeaderLoading or finishFooterLoading.
            if (loadMessageWhat == msg.what && !loading) {
                loading = true;
                listener.onReload();
            } else {
                LOG.debug("loading", "ignore");
            }
        }
    };

    /**
     * Callback that receives each reload request.
     */
    public static interface ReboundListener {
        public void onReload();
    }
}
