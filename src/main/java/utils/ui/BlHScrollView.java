/*
 * Shows adapter items in one horizontal row while keeping only a small window of child views: the
 * inner LinearLayout holds items startIndex to endIndex, and viewIndexMap maps each child to its
 * adapter position. Drags caught in onInterceptTouchEvent, moves handled in onTouchEvent and
 * scroller steps replayed by computeScroll all pass through scrollToOffset. When the offset passes
 * one item width at either edge, a posted ScrollTask moves one child from one end of the row to
 * the other and resets the offset. setAdapter measures the first item's width, and the first
 * pre-draw with a known width fills the window.
 */
package utils.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.OverScroller;

import java.util.HashMap;
import java.util.Map;

import utils.Logger;

/**
 * 水平方向的adapterView
 */
public class BlHScrollView extends FrameLayout implements View.OnClickListener {

    private static final Logger LOG = new Logger("BlHScrollView", false); //LOGGER
    private static final int FLAG_NONE = 0;  //标志位
    private static final int FLAG_DRAG = 1 << 0; //标志位
    private static final int FLAG_FLING = 1 << 1; //标志位
    private OnItemClickListener itemClickListener; //项目点击监听器
    private int touchSlop;
    private int minFlingVelocity;
    private int maxFlingVelocity;
    /**
     * Bit set of FLAG_DRAG and FLAG_FLING; it is cleared on each down and again when the scroller
     * finishes.
     */
    private int scrollFlags = FLAG_NONE; //滚动的标志位
    private OverScroller scroller;
    private VelocityTracker velocityTracker;
    private float downX; //按下的x位置
    private float moveX; //移动时的位置
    private LinearLayout container; //水平方向的线性布局
    /**
     * Filled whenever children are added and updated whenever one is recycled, so onClick can
     * report the position a reused view currently shows.
     */
    private Map<View, Integer> viewIndexMap = new HashMap<>(); //记录view的的 索引用于让onClick返回index
    /**
     * When set, computeScroll moves the row directly with scrollTo and skips recycling.
     */
    private boolean instantScroll = false;
    private int childWidth; //子宽度
    private int childHeight; //子高度
    private BaseAdapter adapter; //适配器
    private DataObserver adapterObserver; //数据监听器
    /**
     * Number of children kept in the row; 0 until the pre-draw listener computes it, and 0 is the
     * signal for that listener to fill.
     */
    private int visibleCount; //可是的数量
    private int startIndex; // 开始索引
    private int endIndex; //结束索引
    /**
     * Adapter count at the previous data change, used to detect that the list shrank.
     */
    private int lastCount;
    /**
     * Reference point for scrollToOffset: each call moves by the difference between its argument
     * and this value.
     */
    int lastScrollX = 0; //上一次水平滚动的宽度
    Handler handler = new Handler();
    /**
     * One shared task; each post overwrites its action and delta before it runs on the handler's
     * thread.
     */
    ScrollTask scrollTask = new ScrollTask(); //滚动任务

    public BlHScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);//由一个上下文和一个属性集构造
        setFocusable(true); //设置可获得焦点
        setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        setWillNotDraw(false);  //设置将要绘制
        scroller = new OverScroller(getContext(), new DecelerateInterpolator());
        final ViewConfiguration configuration = ViewConfiguration.get(getContext());
        touchSlop = configuration.getScaledTouchSlop(); //调整touch的size
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();  //获得最小的滑动速率
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();  //获取最大的滑动速率
        container = new LinearLayout(getContext());
        // Wrap-content width lets the container grow as wide as all its children, and
        // getScrollRange relies on that width.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        container.setLayoutParams(lp);
        addView(container);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Measures the container again with an unspecified width after the normal pass, so its
        // size comes from its children instead of being limited to this view.
        measureChild(container);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean intercepted = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //处于非停止状态且状态标志是FLAG_FLING,那么设置动画中断
                if (null != scroller && !scroller.isFinished()) {
                    if (FLAG_FLING == (scrollFlags & FLAG_FLING)) {
                        LOG.debug("onInterceptTouchEvent", "abortAnimation");
                        scroller.abortAnimation();
                    }
                }
                scrollFlags = FLAG_NONE;
                downX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                moveX = event.getX();
                // Measured from the down position, so a drag starts once the finger has moved
                // touchSlop in either direction.
                int deltaX = (int) (moveX - downX);
                    /*
                    移动位置大于touchSlop且状态标志是0那么状态标志赋值为FLAG_DRAG
                     */
                if (Math.abs(deltaX) >= touchSlop && scrollFlags == FLAG_NONE) {
                    scrollFlags = FLAG_DRAG;
                    intercepted = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                //当状态标志正确则拦截
                if (FLAG_DRAG == (scrollFlags & FLAG_DRAG)) {
                    intercepted = true;
                } else {
                    scrollFlags = FLAG_NONE;
                }
                break;
            // Cancel is treated like up: a drag in progress is still claimed, so onTouchEvent can
            // finish it.
            case MotionEvent.ACTION_CANCEL:
                if (FLAG_DRAG == (scrollFlags & FLAG_DRAG)) {
                    intercepted = true;
                } else {
                    scrollFlags = FLAG_NONE;
                }
                break;
            default:
                break;
        }
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //添加运动事件
        addMovementTo(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning false means a down that no child consumes ends the gesture here; moves
                // arrive only after interception takes over a gesture that a child began.
                return false;
            case MotionEvent.ACTION_MOVE:
                float moveX = event.getX();
                // A finger moving left gives a positive delta, which scrolls the content forward;
                // downX then advances, so each move applies only its own increment, the first one
                // including the slop already travelled.
                int deltaX = (int) (downX - moveX);
                downX = moveX; //更新移动距离
                // With lastScrollX set to the current offset, the delta computed inside
                // scrollToOffset equals deltaX.
                lastScrollX = getScrollX(); //获得上一次水平滚动的距离
                scrollToOffset(getScrollX() + deltaX);
                break;
            case MotionEvent.ACTION_UP:
                handleTouchUp();
                // The tracker is released after each gesture, and addMovementTo obtains a new one
                // on the next event.
                recycleVelocityTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                handleTouchUp();
                recycleVelocityTracker();
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 处理Touch事件的up
     */
    private void handleTouchUp() {
        final int initialVelocity = getScrollVelocity();
        if (Math.abs(initialVelocity) > minFlingVelocity) {
            //速率initialVelocity大于minFlingVelocity则执行fling
            LOG.debug("touchUp", "v=" + initialVelocity + ", min=" + minFlingVelocity);
            // Negated because content scrolls opposite to the finger: a swipe to the right at 2400
            // px/s, above the minimum, becomes fling(-2400), toward the start.
            fling(-initialVelocity);
        }
    }

    /**
     * @param velocityX x滑动速率
     */
    public void fling(int velocityX) {
        //获得滚动修正范围
        int range = getScrollRange();
        // Does nothing when the row does not overflow the view or there is no adapter.
        if (range != 0 && null != adapter) {
            //获得最大的宽度 = 子宽度 * （适配器的值 - 可是的数量）
            int listRange = childWidth * (adapter.getCount() - visibleCount);
            if (listRange <= 0) {
                LOG.warn("fling range=" + range, "scrollX=" + getScrollX());
            } else {
                range = listRange;
            }
            int startX = getScrollX();
            scrollFlags |= FLAG_FLING;
            if (velocityX < 0) {
                // For a backward fling the start is raised by the width of all items before the
                // window, so the scroller can run down toward 0 through them; only differences
                // from lastScrollX matter afterwards. Example: startIndex 4, width 200 and scrollX
                // 50 give 1050.
                startX = getScrollX() + (startIndex + 1) * childWidth;  //开始的X位置
            }
            lastScrollX = startX; //上一次开始的X位置
            startFling(startX, velocityX, 0, range);
        }
    }

    /**
     * @param startX  开始的X位置
     * @param velocityX  X滑动速率
     * @param minX  最小的X值
     * @param maxX 最大的X值
     */
    private void startFling(int startX, int velocityX, int minX, int maxX) {
        // Vertical velocity and bounds are 0, so only x moves; invalidate leads to computeScroll
        // on the next frame.
        scroller.fling(startX, getScrollY(), velocityX, 0, minX, maxX, 0, 0);
        invalidate();
        LOG.verbose("fling", "startX=" + startX + ", fx=" + scroller.getFinalX() + ", vX=" + velocityX);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (scroller.computeScrollOffset()) {
            // Each frame applies the scroller's new x, then stores it in lastScrollX so the next
            // frame's delta is a single step.
            int scrollX = scroller.getCurrX();
            //即时滚动
            if (instantScroll) {
                LOG.debug("computeScroll", "cX=" + scrollX + ", fX=" + scroller.getFinalX());
                scrollTo(scrollX, 0);
            } else {
                // Going through scrollToOffset lets a fling recycle children as it crosses item
                // boundaries.
                scrollToOffset(scrollX);
            }
            lastScrollX = scrollX; // 上一次的X位置
            postInvalidate();
        } else {
            // The scroller has finished, so both the drag and the fling flags are cleared.
            scrollFlags = FLAG_NONE;
        }
    }

    /**
     * 滚到偏移量
     * @param desX
     */
    public void scrollToOffset(int desX) {
        // Only the change since lastScrollX is used, not desX as an absolute position, which is
        // why callers set lastScrollX first.
        int deltaX = desX - lastScrollX;
        int range = getScrollRange();
        // The row is no wider than the view, so it stays pinned at 0.
        if (range == 0) {
            scrollTo(0, 0);
        } else if (deltaX == 0 || null == adapter) {
            LOG.verbose("scrollTo", "deltaX=0");
        } else if (0 == startIndex && deltaX < 0 && getScrollX() == 0) {
            scrollTo(0, 0);
        } else if (adapter.getCount() - 1 == endIndex && deltaX > 0 && getScrollX() >= range) {
            scrollTo(range, 0);
        } else {
            int now = getScrollX();
            int target = now + deltaX;
            LOG.debug("scrollTo", "cX=" + desX + ", target=" + target + ", delta=" + deltaX + ", now=" + now);
            // Past one item width with more items to come, the append task is posted and this step
            // is not applied. Example: childWidth 200, now 190 and delta 15 give target 205, so
            // one child is appended.
            if (target >= childWidth) {
                if (endIndex != adapter.getCount() - 1) {
                    scrollTask.set(ScrollTask.ACTION_APPEND, 0);
                    handler.post(scrollTask);
                } else {
                    desX = Math.min(range, target);
                    scrollTo(desX, 0);
                }
            } else if (target <= 0) {
                if (0 != startIndex) {
                    scrollTask.set(ScrollTask.ACTION_PREPEND, childWidth);
                    handler.post(scrollTask);
                } else {
                    desX = Math.max(0, target);
                    scrollTo(desX, 0);
                }
            } else {
                // Still within one item width, so this is an ordinary scroll.
                scrollBy(deltaX, 0);
            }
        }
    }

    /**  从当前位置平滑滚动deltaX距离 *
     * @param deltaX
     */
    public void smoothScrollBy(int deltaX) {
        int scrollX = getScrollX();
        lastScrollX = scrollX;
        LOG.debug("scrollToX", "mScrollX=" + scrollX);
        // Runs for 300 ms; because lastScrollX equals the start, computeScroll feeds each step
        // through scrollToOffset unless instantScroll is set.
        scroller.startScroll(scrollX, 0, deltaX, 0, 300);
        postInvalidate();
    }

    /**
     * 获得滚动修正范围
     *
     * @return 滚动值
     */
    private int getScrollRange() {
        if (getChildCount() > 0) {
            // This local is the container's width, not the item-width field.
            int childWidth = getChildAt(0).getWidth();
            // Overflow beyond the padded width, never below 0. Example: container 1200, view 720
            // and no padding give 480.
            int scrollRange = Math.max(0, childWidth - (getWidth() - getPaddingLeft() - getPaddingRight()));
            return scrollRange;
        }
        return 0;
    }


    protected void appendNext(int deltaX) {
        if (endIndex == adapter.getCount() - 1) {
            LOG.debug("nextItem", "last");
            return;
        } else {
            // deltaX is 0 when called from scrollToOffset, so the offset snaps back as the first
            // child is removed and the row shifts left by one item.
            scrollTo(deltaX, 0);
            View rmv = container.getChildAt(0);
            viewIndexMap.remove(rmv);
            container.removeViewAt(0);
            // The removed first child is passed as convertView so the adapter can rebind it as the
            // next item; both indexes then advance by one, keeping the window size.
            View child = adapter.getView(++endIndex, rmv, container);
            child.setOnClickListener(this);
            container.addView(child);
            viewIndexMap.put(child, endIndex);
            startIndex++;
        }
    }

    /**
     * 设置前一个view
     * @param deltaX
     */
    protected void prependPrevious(int deltaX) {
        //该位置为0那么就不设置
        if (0 == startIndex) {
            return;
        } else {
            // With a full window, endIndex - visibleCount equals startIndex - 1. Example:
            // visibleCount 6 and window 3 to 8 give 2.
            int preIndex = endIndex - visibleCount;
            if (0 <= preIndex) {
                int rmvIndex = container.getChildCount() - 1;
                View rmv = container.getChildAt(rmvIndex);
                viewIndexMap.remove(rmv);
                container.removeViewAt(rmvIndex);

                View child = adapter.getView(preIndex, rmv, container);
                viewIndexMap.put(child, preIndex);
                container.addView(child, 0);
                child.setOnClickListener(this);

                // After the front insert the row shifts right by one item; scrolling to deltaX,
                // which is childWidth from scrollToOffset, keeps the same content under the view.
                scrollTo(deltaX, 0);
                endIndex--;
                startIndex--;
            }
        }
    }


    /**
     * 设置适配器
     *
     * @param adapter
     */
    public void setAdapter(BaseAdapter adapter) {
        // A null adapter drops the reference and its observer; views already shown stay.
        if (null == adapter) {
            if (null != this.adapter) {
                this.adapter.unregisterDataSetObserver(adapterObserver);
            }
            handler.removeCallbacks(scrollTask);
            this.adapter = null;
        } else {
            if (null != this.adapter) {
                this.adapter.unregisterDataSetObserver(adapterObserver);
            }
            this.adapter = adapter;
            // lastCount starts at the new adapter's count, so the first data change is compared
            // against it.
            lastCount = this.adapter.getCount();
            adapterObserver = new DataObserver();
            this.adapter.registerDataSetObserver(adapterObserver);
            container = (LinearLayout) getChildAt(0);
            // Item 0 is created here only to be measured and is not added; fillViews later
            // requests it again.
            View child = this.adapter.getView(0, null, container);
            measureChild(child);
            // Runs only while both sizes are still 0, so the item width comes from the first
            // adapter and is kept for any later one.
            if (0 == childWidth && 0 == childHeight) {
                // The item width includes the horizontal margins. Example: measured width 180 with
                // 10 px margins on each side gives 200.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) child.getLayoutParams();
                if (null != lp) {
                    int w = child.getMeasuredWidth();
                    w += lp.leftMargin;
                    w += lp.rightMargin;
                    childWidth = w;
                }
                childHeight = child.getMeasuredHeight();
            }
            startIndex = 0;
            // Setting visibleCount back to 0 makes the pre-draw listener fill the window again for
            // this adapter.
            visibleCount = 0;
            registerPreDrawListener();
            requestLayout();
        }
    }

    public BaseAdapter getAdapter() {
        return adapter;
    }

    private void registerPreDrawListener() {
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Checked on every pre-draw, but fills once per adapter, when the width is known.
                // Example: width 720 and childWidth 200 give ceil(3.6)+2 = 6 views, the extra ones
                // covering partly visible items while scrolling.
                if (visibleCount <= 0 && null != adapter) {
                    double screenWidth = getMeasuredWidth();
                    double childWidth = BlHScrollView.this.childWidth;
                    visibleCount = (int) (Math.ceil(screenWidth / childWidth) + 2);
                    LOG.debug("",  "mCountOneScreen = " + visibleCount +" ,mChildWidth = " + BlHScrollView.this.childWidth);
                    fillViews(visibleCount);
                }
                return true;
            }
        });
    }

    /**
     * 填充具体view
     *
     * @param expectedCount
     */
    private void fillViews(int expectedCount) {
        container = (LinearLayout) getChildAt(0);
        container.removeAllViews();
        viewIndexMap.clear();
        // Starts from offset 0 with fresh views for positions 0 up to the smaller of count and
        // expectedCount; endIndex ends at the last one added, and startIndex is left to the
        // caller.
        scrollTo(0, 0);

        int childCount = Math.min(adapter.getCount(), expectedCount);
        for (int i = 0; i < childCount; i++) {
            View item = adapter.getView(i, null, container);
            item.setOnClickListener(this);
            container.addView(item);
            viewIndexMap.put(item, i);
            endIndex = i;
        }
    }

    /**
     * 测量子
     *
     * @param child
     */
    private void measureChild(View child) {
        if (null != child) {
            int childWidthSpec = MeasureSpec.makeMeasureSpec(0,
                    MeasureSpec.UNSPECIFIED);
            int childHeightSpec = MeasureSpec.makeMeasureSpec(0,
                    MeasureSpec.UNSPECIFIED);

            ViewGroup.LayoutParams lp = child.getLayoutParams();
            if (lp != null) {
                // Only a positive fixed size gives an exact spec; match_parent and wrap_content
                // are negative constants and fall back to unspecified.
                if (lp.width > 0) {
                    childWidthSpec = MeasureSpec.makeMeasureSpec(lp.width,
                            MeasureSpec.EXACTLY);
                }

                if (lp.height > 0) {
                    childHeightSpec = MeasureSpec.makeMeasureSpec(lp.height,
                            MeasureSpec.EXACTLY);
                }
            }
            child.measure(childWidthSpec, childHeightSpec);
        }
    }

    /**
     * 数据改变
     */
    private void onDataChanged() {
        final int nowSize = adapter.getCount();
        final int renewCount = Math.min(nowSize, visibleCount);
        final int containerChildCount = container.getChildCount();

        // With enough items to fill the window, existing children are rebound in place, and more
        // are added if the row had fewer.
        if (nowSize >= visibleCount) {
            if (nowSize < lastCount) {
                // A shrink moves the window back by the number of removed items, but not below 0.
                // Example: count 20 falling to 17 with startIndex 10 gives 7.
                startIndex = Math.max(0, startIndex - (lastCount - nowSize));
            }

            for (int i = 0; i < renewCount; i++) {
                View item = null;
                boolean fromCache = false;
                if (i < containerChildCount) {
                    fromCache = true;
                    item = container.getChildAt(i);
                }
                // Existing children are reused as convertView; new ones get the click listener
                // once, when they are added.
                item = adapter.getView(startIndex + i, item, container);
                if (!fromCache) {
                    item.setOnClickListener(this);
                    container.addView(item);
                }
                viewIndexMap.put(item, startIndex + i);
                endIndex = startIndex + i;
            }
        } else {
            LOG.debug("refresh", "nowSize=" + nowSize);
            // With fewer items than the window, the row restarts at item 0 and is rebuilt.
            startIndex = 0;
            endIndex = 0;
            fillViews(visibleCount);
        }
        lastCount = nowSize;
    }

    /**
     * 添加运动事件
     *
     * @param event
     */
    private void addMovementTo(MotionEvent event) {
        if (null == velocityTracker) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    /**
     * 回收速率跟踪器
     */
    private void recycleVelocityTracker() {
        if (null != velocityTracker) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * 获得滚动速率
     *
     * @return
     */
    private int getScrollVelocity() {
        int velocity = 0;
        if (null == velocityTracker) {
            velocity = 0;
        } else {
            // Pixels per second, capped at maxFlingVelocity; 0 when no tracker exists yet.
            velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
            velocity = (int) velocityTracker.getXVelocity();
        }
        return velocity;
    }

    @Override
    public void onClick(View v) {
        if (null != itemClickListener && null != adapter) {
            // Reports the adapter position that the recycled view currently shows; positions the
            // adapter marks as disabled are skipped.
            int index = viewIndexMap.get(v);
            if (adapter.isEnabled(index)) {
                itemClickListener.onClick(v, index);
            } else {
                LOG.debug("onClick", "ignore");
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        this.itemClickListener = l;
    }

    class DataObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            // Only onChanged is overridden here, so an invalidation notice leaves the row as it
            // is.
            onDataChanged();
        }
    }

    /**
     * 滚动任务
     */
    class ScrollTask implements Runnable {
        public static final int ACTION_APPEND = 1;
        public static final int ACTION_PREPEND = 2;
        int action;
        int deltaX;

        public void set(int action, int deltaX) {
            this.action = action;
            this.deltaX = deltaX;
        }

        @Override
        public void run() {
            // Runs later on the handler, after the current touch or draw pass, with whichever
            // action was set last.
            if (ACTION_APPEND == action) {
                appendNext(deltaX);
            } else if (ACTION_PREPEND == action) {
                prependPrevious(deltaX);
            }
        }
    }
    /**
     * item Click监听器
     */
    public interface OnItemClickListener {
        public void onClick(View v, int index);
    }
}
