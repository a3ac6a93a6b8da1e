// Stand-in for SwipeToLoadLayout (com.github.Aspsine:SwipeToLoadLayout, not served): a layout that holds
// a header (id swipe_refresh_header), a target (swipe_target) and a footer (swipe_load_more_footer).
// Pulling the target down past the header's height, or setRefreshing(true), shows the header and starts
// a refresh; pulling it up past the footer's height, or setLoadingMore(true), shows the footer and starts
// a load-more. Both call the triggers and the listener; setRefreshing(false)/setLoadingMore(false) stop them.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Moves the target by a plain offset through requestLayout: a drag sets dragOffset, and refreshing
 * or loading more pins the target at the header's or footer's measured height. Unlike the library,
 * this stub has no scroll animation and no swipe styles, so each jump into or out of a refresh or
 * load-more happens in a single layout pass.
 */
public class SwipeToLoadLayout extends ViewGroup {
    private static final int STATUS_DEFAULT = 0;
    private static final int STATUS_REFRESHING = 1;
    private static final int STATUS_LOADING_MORE = 2;

    private View header;
    private View target;
    private View footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private float dragRatio = 0.5f;
    private int status = STATUS_DEFAULT;
    /** The pulled view while a drag lasts (header or footer), else null. */
    private View dragged;
    private int dragOffset;
    private float downY;
    private final int touchSlop;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * This stub reads none of the layout's own XML attributes. The library, by contrast, takes its
     * swipe style, drag ratio and trigger offsets from them.
     */
    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setRefreshEnabled(boolean enable) {
        refreshEnabled = enable;
    }

    public void setLoadMoreEnabled(boolean enable) {
        loadMoreEnabled = enable;
    }

    public void setDragRatio(float dragRatio) {
        this.dragRatio = dragRatio;
    }

    public boolean isRefreshing() {
        return status == STATUS_REFRESHING;
    }

    public boolean isLoadingMore() {
        return status == STATUS_LOADING_MORE;
    }

    public void setRefreshing(boolean refreshing) {
        findChildren();
        if (!refreshing) {
            if (status == STATUS_REFRESHING) {
                finish(header);
            }
        } else if (status == STATUS_DEFAULT && refreshEnabled && header != null) {
            start(header, height(header), STATUS_REFRESHING);
            if (header instanceof SwipeRefreshTrigger) {
                ((SwipeRefreshTrigger) header).onRefresh();
            }
            if (refreshListener != null) {
                refreshListener.onRefresh();
            }
        }
    }

    public void setLoadingMore(boolean loadingMore) {
        findChildren();
        if (!loadingMore) {
            if (status == STATUS_LOADING_MORE) {
                finish(footer);
            }
        } else if (status == STATUS_DEFAULT && loadMoreEnabled && footer != null) {
            start(footer, -height(footer), STATUS_LOADING_MORE);
            if (footer instanceof SwipeLoadMoreTrigger) {
                ((SwipeLoadMoreTrigger) footer).onLoadMore();
            }
            if (loadMoreListener != null) {
                loadMoreListener.onLoadMore();
            }
        }
    }

    private void start(View view, int offset, int newStatus) {
        if (dragged != view) {
            trigger(view, TRIGGER_PREPARE, 0);
            trigger(view, TRIGGER_MOVE, offset);
        }
        trigger(view, TRIGGER_RELEASE, 0);
        dragged = null;
        status = newStatus;
        requestLayout();
    }

    /**
     * Calls onComplete and then onReset straight away, with no delay or animation between them.
     * The library scrolls the header or footer back out of view before it resets.
     */
    private void finish(View view) {
        status = STATUS_DEFAULT;
        dragOffset = 0;
        trigger(view, TRIGGER_COMPLETE, 0);
        trigger(view, TRIGGER_RESET, 0);
        requestLayout();
    }

    private static final int TRIGGER_PREPARE = 0;
    private static final int TRIGGER_MOVE = 1;
    private static final int TRIGGER_RELEASE = 2;
    private static final int TRIGGER_COMPLETE = 3;
    private static final int TRIGGER_RESET = 4;

    private static void trigger(View view, int what, int y) {
        if (!(view instanceof SwipeTrigger)) {
            return;
        }
        SwipeTrigger trigger = (SwipeTrigger) view;
        switch (what) {
            case TRIGGER_PREPARE: trigger.onPrepare(); break;
            case TRIGGER_MOVE: trigger.onMove(y, false, false); break;
            case TRIGGER_RELEASE: trigger.onRelease(); break;
            case TRIGGER_COMPLETE: trigger.onComplete(); break;
            default: trigger.onReset(); break;
        }
    }

    private static int height(View view) {
        return view == null ? 0 : view.getMeasuredHeight();
    }

    private void findChildren() {
        header = child("swipe_refresh_header");
        target = child("swipe_target");
        footer = child("swipe_load_more_footer");
    }

    private View child(String idName) {
        int id = getResources().getIdentifier(idName, "id", getContext().getPackageName());
        return id == 0 ? null : findViewById(id);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findChildren();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        findChildren();
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        if (target != null) {
            target.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        if (header != null) {
            measureChild(header, widthMeasureSpec, heightMeasureSpec);
        }
        if (footer != null) {
            measureChild(footer, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int offset = status == STATUS_REFRESHING ? height(header)
                : status == STATUS_LOADING_MORE ? -height(footer) : dragOffset;
        int left = getPaddingLeft();
        int top = getPaddingTop() + offset;
        int bottom = top + (target != null ? target.getMeasuredHeight() : getHeight() - getPaddingTop() - getPaddingBottom());
        if (target != null) {
            target.layout(left, top, left + target.getMeasuredWidth(), bottom);
        }
        if (header != null) {
            header.layout(left, top - header.getMeasuredHeight(), left + header.getMeasuredWidth(), top);
        }
        if (footer != null) {
            footer.layout(left, bottom, left + footer.getMeasuredWidth(), bottom + footer.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragged = null;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            startDrag(ev.getY() - downY);
        }
        return dragged != null;
    }

    /** Starts a pull when the target is at its top (dy > 0) or bottom (dy < 0) edge. */
    private void startDrag(float dy) {
        if (dragged != null || status != STATUS_DEFAULT || target == null) {
            return;
        }
        if (dy > touchSlop && refreshEnabled && header != null && !target.canScrollVertically(-1)) {
            dragged = header;
        } else if (dy < -touchSlop && loadMoreEnabled && footer != null && !target.canScrollVertically(1)) {
            dragged = footer;
        }
        if (dragged != null) {
            trigger(dragged, TRIGGER_PREPARE, 0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                startDrag(ev.getY() - downY);
                if (dragged != null) {
                    int y = (int) ((ev.getY() - downY) * dragRatio);
                    dragOffset = dragged == header ? Math.max(0, Math.min(y, 2 * height(header)))
                            : Math.min(0, Math.max(y, -2 * height(footer)));
                    trigger(dragged, TRIGGER_MOVE, dragOffset);
                    requestLayout();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                return true;
            default:
                return true;
        }
    }

    private void release() {
        View view = dragged;
        if (view == null) {
            return;
        }
        if (view == header && dragOffset >= height(header)) {
            setRefreshing(true);
        } else if (view == footer && -dragOffset >= height(footer)) {
            setLoadingMore(true);
        } else {
            trigger(view, TRIGGER_RESET, 0);
        }
        dragged = null;
        dragOffset = 0;
        requestLayout();
    }
}
