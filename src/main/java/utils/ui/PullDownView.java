/*
 * Wraps a ListView or ExpandableListView in a vertical layout, with a pull-to-refresh header above
 * the list and a load-more footer inside it. dispatchTouchEvent feeds moves to a GestureDetector
 * whose onScroll callback either resizes the header or offsets the whole view; when it takes a
 * move, the list gets that event as a cancel. On release, timer tasks shrink the header on a
 * background thread, sharing headerHeight and the bit set stateFlags under this view's lock, and
 * post each step to uiHandler. Before onRefresh or onLoadMore fires, it sets a stateFlags bit that
 * blocks a repeat until a call such as a finishRefresh method clears it.
 */
package utils.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.ExpandableListView;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

import com.alnolia.ui.res.R;
import listener.OnPullDownListener;
import utils.AppEnv;
import utils.Logger;

/**
 * 底部/头部可滑动拉动的列表
 */
public class PullDownView extends LinearLayout implements OnGestureListener,
        OnScrollListener {
    // 头部正在刷新
    private static final int FLAG_HEADER_DONE = 1;
    // 是否正在加载底部列表
    private static final int FLAG_FOOTER_LOADING = 2;
    // 是否在拉取头部提示框
    private static final int FLAG_HEADER_PULLING = 4;
    // 取消滚动
    private static final int FLAG_CANCEL_SCROLL = 8;
    // 头部不可用时在顶部弹性拉动
    private static final int FLAG_FOOTER_PULLING = 16;
     // 底部提示框正在滚动
    private static final int FLAG_FOOTER_SCROLLING = 32;
    // 初始化标志位
    private static final int INITIAL_FLAGS = FLAG_HEADER_DONE;
    // 无状态
    private static final int STATE_NONE = 0;
    // 放手后快速收缩滚动值
    private static final int FAST_SCROLL_STEP = (int) (3 * AppEnv.density);
    // 下拉式慢速滚动值
    private static final int SLOW_SCROLL_STEP = (int) (1.5 * AppEnv.density);

    /**
     * Shared layout params for the header. Its height starts as WRAP_CONTENT, which is negative,
     * so the header branches of onScroll only run once some call has set a pixel height.
     */
    private LayoutParams headerLayoutParams;

    private ListView listView;

    private TextView pullText;

    private TextView tipsText;

    private View progressBar;

    private View footerView;

    private View headerView;

    private OnPullDownListener pullDownListener;

    private boolean footerEnabled; // 若不可用,则不显示动画提示

    private boolean headerEnabled; // 若不可用,则不显示动画提示

    private GestureDetector gestureDetector;

    /**
     * Height at which the header shows its progress bar and at which SettleTask stops; read from a
     * dimension resource in initView.
     */
    private int headerDefaultHeight;

    /**
     * Cap on the pull text's height while pulling, 1.4 times the default; a 60 px default gives 84
     * px.
     */
    private int headerMaxHeight;

    /**
     * Working header height in px, written by onScroll inside the synchronized dispatchTouchEvent
     * and by the timer tasks on their own thread, all holding this view's lock.
     */
    private int headerHeight;

    /**
     * False until a finishRefresh or resetRefresh call; while false, neither onRefresh nor
     * onLoadMore is fired.
     */
    private boolean hasLoaded;

    /**
     * When true, the footer is removed, load-more is not triggered and an upward drag at the
     * bottom lifts the whole view elastically.
     */
    private boolean noMoreData;

    /**
     * Bound to the looper of the thread that builds the view. The timer tasks send it a message
     * whose code reuses the value of FLAG_HEADER_DONE, so their header steps reach the views on
     * that thread; setFooterEnabled also posts through it.
     */
    private Handler uiHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case FLAG_HEADER_DONE:
                synchronized (PullDownView.this) {
                    // Reads headerHeight under the same lock the tasks write it with, so the
                    // latest step is applied.
                    setHeaderHeight(headerHeight);
                }
                break;
            default:
            	break;
            }
        }
    };

    private Scroller scroller;

    // 标志位
    private int stateFlags = INITIAL_FLAGS;

    /**
     * atTop and atBottom are sampled at the start of every dispatched touch event; triggerLoadMore
     * refreshes atBottom as well.
     */
    private boolean atTop = false;// 列表是否在最顶端
    
    private boolean atBottom = false;

    private Logger logger = new Logger("PullDownView");
    
    private boolean idleAutoRefresh = false; // 空闲自动刷新

    /**
     * Application context from AppEnv; initView inflates the header and footer from it rather than
     * from the constructor's context.
     */
    private Context context = AppEnv.getContext();

    /**
     * When true, dispatchTouchEvent hands events straight to the children, so no flags, header or
     * offsets change.
     */
    private boolean touchDisabled = false;
    
    /**
     * Ends any refresh or load at once: clears every state flag, updates the footer for
     * isNoMoreData and sets the header to 0 px without animation, leaving the header's text
     * visibility as it was.
     */
    public void finishRefreshNow(boolean isNoMoreData) {
        hasLoaded = true;
        this.noMoreData = isNoMoreData;
        stateFlags = STATE_NONE;
        updateFooter();
        headerHeight = STATE_NONE;
        headerLayoutParams.height = headerHeight;
        headerView.setLayoutParams(headerLayoutParams);
    }

    /**
     * 平滑收起头部
     */
    public void finishRefreshSmooth(boolean isNoMoreData) {
        hasLoaded = true;
        this.noMoreData = isNoMoreData;
        updateFooter();
        // Clearing both bits lets a later pull fire onRefresh and a later arrival at the bottom
        // fire onLoadMore again.
        stateFlags &= ~FLAG_HEADER_DONE;
        stateFlags &= ~FLAG_FOOTER_LOADING;
        // The collapse runs on a daemon timer at 10 ms ticks; a header already at 0 gets no task.
        Timer timer = new Timer(true);
        if (headerHeight > STATE_NONE)
            timer.scheduleAtFixedRate(new CollapseTask(), 0, 10);
    }
    
    /** 延时完成 */
    public void finishRefreshDelayed(boolean isNoMoreData) {
        hasLoaded = true;
        this.noMoreData = isNoMoreData;
        // Same bit clearing as finishRefreshSmooth.
        stateFlags &= ~FLAG_HEADER_DONE;
        stateFlags &= ~FLAG_FOOTER_LOADING;
        // Only the footer update waits 300 ms; the header is left at its current height.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                updateFooter();
            }
        }, 300);
    }

    public void setOnPullDownListener(OnPullDownListener listener) {
        pullDownListener = listener;
    }

    /**
     * 空闲时自动刷新
     */
    public void setIdleAutoRefresh(boolean autoRefresh) {
        idleAutoRefresh = autoRefresh;
    }

    public ListView getListView() {
        return listView;
    }

    public View getFooter() {
        return footerView;
    }

    public View getHeader() {
        return headerView;
    }

    public PullDownView(Context context) {
        super(context);
        // The scroller only drives the offset animation started by smoothScrollBack.
        scroller = new Scroller(context, new AccelerateInterpolator());
        initView(context, null);
    }

    public PullDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context, new AccelerateInterpolator());
        initView(context, attrs);
    }

    /**
     * 底部列表是否可用
     */
    public void setFooterEnabled(boolean enabled) {
        // Disabling posts the footer's removal to uiHandler. Enabling only sets the field; a later
        // updateFooter with more data re-adds the footer through showFooter.
        footerEnabled = enabled;
        if (!enabled) {
            uiHandler.post(new Runnable() {
                public void run() {
                    removeFooter();
                }
            });
        }
    }

    /**
     * 头部列表是否可用
     */
    public void setHeaderEnabled(boolean enabled) {
        // Read by onScroll and autoRelease; while false, a pull at the top offsets the whole view
        // elastically instead of growing the header.
        headerEnabled = enabled;
    }
    
	/**
	 * Builds the children in order: header at index 0, then the list, which carries the footer as
	 * a list footer.
	 */
	private void initView(Context context, AttributeSet attrs) {
        // In the layout editor the view stays empty and every child field stays null.
        if (isInEditMode())
            return;

        setOrientation(LinearLayout.VERTICAL);

        // This view is its own gesture listener; only its onScroll ever returns true.
        gestureDetector = new GestureDetector(this);

        headerEnabled = true;

        // init header view
        headerView = LayoutInflater.from(this.context).inflate(
                R.layout.t_header_footer, this, false);
        pullText = (TextView) headerView.findViewById(R.id.pull);
        tipsText = (TextView) headerView.findViewById(R.id.pullTips);
        progressBar = headerView.findViewById(R.id.progressBar);
        headerLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        // headerDefaultHeight is still 0 at this point, so the header height starts at 0.
        headerHeight = headerDefaultHeight;
        addView(headerView, 0, headerLayoutParams);
        headerDefaultHeight = getResources().getDimensionPixelSize(R.dimen.t_pulldown_headerview_height);
        headerMaxHeight = (int) (headerDefaultHeight * 1.4);
        // init footer view
        footerEnabled = true;
        
		// The styled attribute t_pulldown_type picks the list class: 0 or absent gives a ListView,
		// any other value an ExpandableListView. Both get the same attrs, so list attributes set
		// in XML reach the inner list.
		TypedArray ta = getContext().obtainStyledAttributes(attrs,
				R.styleable.xc);
		int type = ta.getInt(R.styleable.xc_t_pulldown_type, 0);
		ta.recycle();
		if (type==0) {
			listView = new ListView(context, attrs);
		} else {
			listView = new ExpandableListView(context, attrs);
		}
        
        // The footer uses the header's layout and stays GONE until showFooter or hideFooter
        // changes it.
        footerView = LayoutInflater.from(this.context).inflate(
                R.layout.t_header_footer, listView, false);
        footerView.setVisibility(View.GONE);
        listView.setOnScrollListener(this);
        listView.setId(android.R.id.list);
        // With a footer present, ListView wraps the adapter in a HeaderViewListAdapter, which
        // notifyDataChanged unwraps.
        listView.addFooterView(footerView);
        listView.setFooterDividersEnabled(false);
        addView(listView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        // No-op listener, so the callbacks have a target before setOnPullDownListener is called.
        pullDownListener = new OnPullDownListener() {
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {

            }
        };
    }
    
    /**
     * Forces EXACTLY with the offered height, so under wrap_content the view still fills what it
     * is offered; AT_MOST 800 px becomes EXACTLY 800 px.
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                MeasureSpec.getSize(heightMeasureSpec),
                MeasureSpec.EXACTLY));
    }

    /**
     * Takes the footer out of the list when the list has any footer and makes it invisible; errors
     * are logged, not thrown.
     */
    private void removeFooter() {
        if (listView == null || footerView == null) {
            return;
        }
        try {
        	
            listView.setFooterDividersEnabled(false);
            if (listView.getFooterViewsCount() > 0)
                listView.removeFooterView(footerView);
            footerView.setVisibility(INVISIBLE);
        } catch (Exception e) {
            Log.e(Logger.TAG, "removeFooter_" + e.toString());
        }
    }

    /**
     * Unlike removeFooter, keeps the footer in the list, so its row keeps its space but shows
     * nothing.
     */
    private void hideFooter() {
        if (listView == null || footerView == null) {
            return;
        }
        
        try {
            listView.setFooterDividersEnabled(false);
            footerView.setVisibility(INVISIBLE);
        } catch (Exception e) {
            logger.error("hideFooter", e.toString());
        }
    }

    private void showFooter() {
        if (listView == null || footerView == null) {
            return;
        }
        
        try {
            // Re-adds the footer after removeFooter took it out; getFooterViewsCount counts every
            // footer of the list, not only this one.
            if (listView.getFooterViewsCount() == 0)
                listView.addFooterView(footerView);
            footerView.setVisibility(View.VISIBLE);
            listView.setFooterDividersEnabled(true);
        } catch (Exception e) {
            logger.error("showFooter", e.toString());
        }
    }
    
    /**
     * Returns to a quiet state: footer invisible, header 0, all flags cleared. noMoreData becomes
     * true, so load-more stays off until setIsNoMoreData(false).
     */
    public void resetRefresh() {
        hideFooter();
        setHeaderHeight(STATE_NONE);
        stateFlags = STATE_NONE;
        hasLoaded = true;
        noMoreData = true;
    }
    
    /**
     * With more data the footer is shown whether or not a load is running; with none it is
     * removed.
     */
    private void updateFooter() {
        if (!footerEnabled || listView == null)
            return;
        
        if (noMoreData) {
            // 无更多数据移除尾部提示
            removeFooter();
        } else if ((stateFlags & FLAG_FOOTER_LOADING) == FLAG_FOOTER_LOADING) {
            // 有更多数据且正在刷新,显示尾部提示
            showFooter();
        } else {
            showFooter();
        }
    }
    
    /**
     * Applies the value with no clamping and gives the header its progress look: both texts gone,
     * and the progress bar visible only from the default height up. It touches views, so the timer
     * tasks reach it through uiHandler.
     */
    private void setHeaderHeight(int value) {
        headerHeight = value;
        headerLayoutParams.height = headerHeight;
        headerView.setLayoutParams(headerLayoutParams);
        pullText.setVisibility(View.GONE);
        tipsText.setVisibility(View.GONE);
        if (headerHeight < headerDefaultHeight) {
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Starts a refresh from code without calling onRefresh. It marks the header as refreshing so a
     * pull cannot fire onRefresh again, hides the footer and shows the header at its default
     * height with the progress bar.
     */
    public void beginRefresh() {
        stateFlags |= FLAG_HEADER_DONE;
        hideFooter();
        headerHeight = headerDefaultHeight;
        applyHeaderHeight();
    }

    /**
     * 手动设置是否没有更多了
     */
    public void setIsNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        updateFooter();
    }

    /**
     * 列表是否正在保持最顶端
     */
    public boolean isAtTop() {
        // An empty list has no child and gives false, which is why onScroll also accepts
        // getCount() == 0.
        View child = listView.getChildAt(0);
        return child != null && listView.getFirstVisiblePosition() == 0
                && child.getTop() == 0;
    }

    /**
     * 列表是否正在保持最底端
     */
    public boolean isAtBottom() {
        boolean res = false;
        // getCount includes the footer while it is in the list. At the bottom means the last
        // adapter row is visible and the last child's bottom lies within the list's height; an
        // empty list gives false.
        int lastIndex = listView.getCount() - 1;
        int lastChild = listView.getChildCount() - 1;
        View view = listView.getChildAt(lastChild);
        if (view != null) {
            int bottom = view.getBottom();
            int boundary = listView.getHeight();
            res = listView.getLastVisiblePosition() == lastIndex
                    && bottom <= boundary;
        }
        return res;
    }
    
    @Override
    public synchronized boolean dispatchTouchEvent(MotionEvent ev) {
    	if(touchDisabled) {
    		// Bypasses all pull handling.
    		return super.dispatchTouchEvent(ev);
    	}
    	
        // The edge state is refreshed on every event so that onScroll sees where the list is now.
        atTop = isAtTop();
        atBottom = isAtBottom();
        boolean res = false;
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // A new touch raises the cancel bit, which stops a running SettleTask or CollapseTask
            // at its next tick and leaves the header where it is.
            stateFlags |= FLAG_CANCEL_SCROLL;
        }
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            // On release the drag bits are cleared, any elastic offset animates back to 0 and the
            // header settles or collapses; the list still receives the up event.
            stateFlags &= ~FLAG_CANCEL_SCROLL;
            stateFlags &= ~FLAG_FOOTER_SCROLLING;
            stateFlags &= ~FLAG_FOOTER_PULLING;
            stateFlags &= ~FLAG_HEADER_PULLING;
            smoothScrollBack();
            autoRelease();
            res = super.dispatchTouchEvent(ev);
        } else if (ev.getAction() == MotionEvent.ACTION_CANCEL) {
            stateFlags &= ~FLAG_CANCEL_SCROLL;
            stateFlags &= ~FLAG_FOOTER_SCROLLING;
            stateFlags &= ~FLAG_FOOTER_PULLING;
            stateFlags &= ~FLAG_HEADER_PULLING;
            // A cancelled gesture snaps the header to 0 at once, with no animation and no refresh.
            headerHeight = 0;
            applyHeaderHeight();
            res = super.dispatchTouchEvent(ev);
        } else {
            // When onScroll took the move, the list gets it as ACTION_CANCEL, so it drops its own
            // scroll and press handling for this gesture.
            if (gestureDetector.onTouchEvent(ev)) {
                ev.setAction(MotionEvent.ACTION_CANCEL);
                res = super.dispatchTouchEvent(ev);
            } else {
                res = super.dispatchTouchEvent(ev);
            }
        }
        return res;
    }

	public boolean isTouchDisabled() {
		return touchDisabled;
	}

	public void setDisableTouchEvent(boolean disableTouch) {
		this.touchDisabled = disableTouch;
	}
    
    protected void onLayout(boolean changed, final int left, final int top, final int right, 
            final int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    public void computeScroll() {
        super.computeScroll();
        // Each frame applies the scroller's next offset while smoothScrollBack's animation runs.
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            postInvalidate();
        }
    }

    private void smoothScrollBack() {
        int scrollY = getScrollY();
        if (scrollY == 0)
            return;

        // Animates back to offset 0 over 300 ms; scrollY -40 gives dy 40.
        scroller.startScroll(0, scrollY, 0, -scrollY, 300);
        postInvalidate();
    }

    /**
     * Minimum vertical movement per event, in px; smaller steps are ignored, as are moves more
     * horizontal than vertical.
     */
    private int scrollDistance = 10;
    
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        boolean res = false;
        
        if (Math.abs(distanceY) < scrollDistance || Math.abs(distanceX) > Math.abs(distanceY)) {
            return res;
        }

        // distanceY is the previous y minus the current y, so it is negative when the finger moves
        // down, which sets scrollingUp.
        if (distanceY <= 0) {
            // A downward move at the top, or on an empty list, starts a header pull unless an
            // elastic top pull or a bottom overscroll is already running.
            scrollingUp = true;
            // 手指向下滑动时允许拉出头部
            if (headerEnabled
                    && (stateFlags & FLAG_FOOTER_PULLING) != FLAG_FOOTER_PULLING
                    && (stateFlags & FLAG_FOOTER_SCROLLING) != FLAG_FOOTER_SCROLLING
                    && (atTop ||listView.getCount() ==0))
                stateFlags |= FLAG_HEADER_PULLING;
        } else {
            scrollingUp = false;
        }

        // Half the finger movement is applied, which gives resistance. A 30 px downward move gives
        // halfDistanceY -15 and grows the header by 15 px.
        int halfDistanceY = (int) (distanceY / 2);
        
        // With no more data, an upward finger move at the bottom lifts the whole view, opening
        // space below the list; the scrolling bit keeps later moves of this gesture in this branch
        // pair.
        if (noMoreData && (atBottom) && !scrollingUp
                && (stateFlags & FLAG_FOOTER_PULLING) != FLAG_FOOTER_PULLING
                && (stateFlags & FLAG_HEADER_PULLING) != FLAG_HEADER_PULLING) {
            // 非拉动刷新方式滚动底部提示
            stateFlags |= FLAG_FOOTER_SCROLLING;
            res = true;
            this.scrollBy(0, halfDistanceY);
        } else if (noMoreData
                && scrollingUp
                && (stateFlags & FLAG_FOOTER_SCROLLING) == FLAG_FOOTER_SCROLLING
                && (stateFlags & FLAG_FOOTER_PULLING) != FLAG_FOOTER_PULLING
                && getScrollY() > 0) {
             // A downward move lowers that overscroll again while scrollY is still positive.
             res = true;
             this.scrollBy(0, halfDistanceY);
        } else if (headerEnabled) {
            // 拉动刷新方式调整头部
            if (headerLayoutParams.height >= 0 && (atTop ||listView.getCount() ==0)
                    && (stateFlags & FLAG_HEADER_DONE) != FLAG_HEADER_DONE
                    && (stateFlags & FLAG_HEADER_PULLING) == FLAG_HEADER_PULLING) {
                // Pull while not refreshing: the header grows with the finger and shows the pull
                // texts. Released at or above the default height, SettleTask then fires onRefresh.
                headerHeight -= halfDistanceY;
                res = true;
                showPullHint();
            } else if (headerLayoutParams.height >= 0 && atTop
                    && (stateFlags & FLAG_HEADER_PULLING) == FLAG_HEADER_PULLING
                    && (stateFlags & FLAG_HEADER_DONE) == FLAG_HEADER_DONE) {
                // Pull while HEADER_DONE is set, which includes the initial state: the header
                // resizes but keeps the progress look, and release fires no new refresh.
                res = true;
                headerHeight -= halfDistanceY;
                setHeaderHeight(headerHeight);
            } else if (headerLayoutParams.height > 0 && atTop && !scrollingUp
                    && (stateFlags & FLAG_HEADER_DONE) == FLAG_HEADER_DONE) {
                // Pushing a shown header up during a refresh clears the refreshing bit and shrinks
                // the header, clamped at 0.
                stateFlags &= ~FLAG_HEADER_DONE;
                res = true;
                headerHeight -= halfDistanceY;
                applyHeaderHeight();
            }
        } else {
            // Header disabled: a downward pull at the top moves the whole view down, marked with
            // FLAG_FOOTER_PULLING, and smoothScrollBack returns it on release.
            if (atTop && scrollingUp
                    && (stateFlags & FLAG_FOOTER_SCROLLING) != FLAG_FOOTER_SCROLLING
                    && (stateFlags & FLAG_HEADER_PULLING) != FLAG_HEADER_PULLING) {
                res = true;
                stateFlags |= FLAG_FOOTER_PULLING;
                scrollBy(0, halfDistanceY);
            } else if (!scrollingUp
                    && (stateFlags & FLAG_FOOTER_PULLING) == FLAG_FOOTER_PULLING
                    && (stateFlags & FLAG_FOOTER_SCROLLING) != FLAG_FOOTER_SCROLLING
                    && (stateFlags & FLAG_HEADER_PULLING) != FLAG_HEADER_PULLING
                    && getScrollY() < 0) {
                // Upward moves take that offset back while scrollY is still negative.
                res = true;
                scrollBy(0, halfDistanceY);
            }
        }
        
        return res;
    }

    /**
     * Switches the header to its pull look and clamps a negative height to 0. The pull text
     * follows the header height up to headerMaxHeight: a 100 px header with an 84 px cap gets an
     * 84 px text.
     */
    private void showPullHint() {
        pullText.setVisibility(View.VISIBLE);
        tipsText.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        if (headerHeight > 0) {
            if (headerHeight < headerMaxHeight)
                pullText.setHeight(headerHeight);
            else
                pullText.setHeight(headerMaxHeight);
        } else {
            headerHeight = 0;
            pullText.setHeight(headerHeight);
        }
        headerLayoutParams.height = headerHeight;
        headerView.setLayoutParams(headerLayoutParams);
    }

    /**
     * Clamps headerHeight to at least 0 before applying it.
     */
    private void applyHeaderHeight() {
        if (headerHeight > 0) {
            setHeaderHeight(headerHeight);
        } else {
            headerHeight = STATE_NONE;
            setHeaderHeight(headerHeight);
        }
    }

    /**
     * On release, a header shorter than the default collapses to 0, and one at or above the
     * default settles to it, which may fire onRefresh. With a 60 px default, release at 45 px
     * collapses and release at 90 px settles.
     */
    private void autoRelease() {
        if (headerEnabled) {
            applyHeaderHeight();
            if (headerLayoutParams.height > 0) {
                int disY = headerHeight - headerDefaultHeight;
                Timer timer = new Timer(true);
                if (disY < 0) {
                    timer.scheduleAtFixedRate(new CollapseTask(), 0, 10);
                } else {
                    timer.scheduleAtFixedRate(new SettleTask(), 0, 10);
                }
            }
        }
    }

    // 以下为非相关函数，不做处理 ----------------------------------------------
    public boolean onDown(MotionEvent e) {
        return false;
    }

    public void onLongPress(MotionEvent e) {
    }

    public void onShowPress(MotionEvent e) {
    }

    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY) {
        return false;
    }

    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
    }

    /**
     * Latest list scroll state, checked by the delayed idle refresh.
     */
    private int scrollState = OnScrollListener.SCROLL_STATE_IDLE;

    /**
     * 监听滚动状态改变
     */
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
        switch (scrollState) {
        case OnScrollListener.SCROLL_STATE_IDLE:
            triggerLoadMore();
            // 空闲时延后300ms再刷新一次数据
            if (atBottom && !noMoreData || !idleAutoRefresh) {
                return;
            }

            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    // Refreshes only if no new scroll started during the 300 ms.
                    if (getScrollState() == OnScrollListener.SCROLL_STATE_IDLE) {
                        notifyDataChanged();
                    }
                }
            }, 300);
            break;
        case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
            triggerLoadMore();
            break;
        // A fling may reach the bottom after this state change, so the load-more check repeats 2 s
        // later, whatever state the list is in by then.
        case OnScrollListener.SCROLL_STATE_FLING:
            // 惯性滚动时延时再检查一次是否需要加载更多
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    triggerLoadMore();
                }
            }, 2000);
            break;
        default:
            break;
        }
    }

    public int getScrollState() {
        return scrollState;
    }

    private boolean scrollingUp = false;

    /**
     * notifyDataChanged 的最小调用间隔(毫秒)
     */
    long lastNotifyTime = 0;
    /**
     * Minimum gap in ms between notifyDataChanged runs; calls within 10 ms of the last one are
     * dropped.
     */
    private int threashold = 10;

    /**
     * Unwraps a HeaderViewListAdapter and calls notifyDataSetChanged on the adapter inside, which
     * must be a BaseAdapter; a null or other adapter throws, and the error is logged.
     */
    public void notifyDataChanged() {
        try {
            long current = System.currentTimeMillis();
            if (current - lastNotifyTime > threashold) {
                lastNotifyTime = current;
                ListAdapter adapter = listView.getAdapter();
                ((BaseAdapter)(adapter instanceof HeaderViewListAdapter ? 
                    ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter))
                        .notifyDataSetChanged();
            }
        } catch (Exception e) {
            logger.error("notifyDataSetChanged", e.toString());
        }
    }

    /** 放手，收回头部布局到默认高度，回调刷新 */
    class SettleTask extends TimerTask {

        /**
         * Runs every 10 ms on the timer thread and shrinks the header by FAST_SCROLL_STEP. At
         * density 2 that is 6 px, so going from 90 px to a 60 px default takes 5 ticks.
         */
        public void run() { synchronized (PullDownView.this) {

            // A new touch down stops the task midway.
            if ((stateFlags & FLAG_CANCEL_SCROLL) == FLAG_CANCEL_SCROLL) {
                cancel();
                return;
            }

            headerHeight -= FAST_SCROLL_STEP;

            if (headerHeight > headerDefaultHeight) {
                uiHandler.sendEmptyMessage(FLAG_HEADER_DONE);
            } else {
                headerHeight = headerDefaultHeight;
                uiHandler.sendEmptyMessage(FLAG_HEADER_DONE);

                // onRefresh fires only when data has loaded, the header is enabled and no refresh
                // is marked. The bit is set first, so a second settle does not fire it again.
                if (hasLoaded && headerEnabled
                        && (stateFlags & FLAG_HEADER_DONE) != FLAG_HEADER_DONE) {
                    stateFlags |= FLAG_HEADER_DONE;
                    uiHandler.post(new Runnable() {
                        public void run() {
                            pullDownListener.onRefresh();
                        }
                    });
                }

                cancel();
            }
        }
        }
    }

    /** 滚动收起头部 */
    class CollapseTask extends TimerTask {
        /**
         * Every 10 ms shrinks the header by SLOW_SCROLL_STEP until 0. At density 2 that is 3 px,
         * so 45 px takes 15 ticks.
         */
        @Override
        public void run() { synchronized (PullDownView.this) {

            if ((stateFlags & FLAG_CANCEL_SCROLL) == FLAG_CANCEL_SCROLL) {
                cancel();
                return;
            }

            headerHeight -= SLOW_SCROLL_STEP;
            if (headerHeight > STATE_NONE) {
                uiHandler.sendEmptyMessage(FLAG_HEADER_DONE);
            } else {
                // 已完全收起
                headerHeight = STATE_NONE;
                uiHandler.sendEmptyMessage(FLAG_HEADER_DONE);
                 cancel();
            }
        }
        }

    }

    /**
     * Fires onLoadMore when the list is at its bottom, more data exists, a load has finished
     * before and none is running. The loading bit stays set until a finishRefresh or resetRefresh
     * call clears it.
     */
    private void triggerLoadMore() {
        atBottom = isAtBottom();
        if(atBottom
                && !noMoreData
                && hasLoaded
                && (stateFlags & FLAG_FOOTER_LOADING) != FLAG_FOOTER_LOADING) {
        	stateFlags |= FLAG_FOOTER_LOADING;
        	updateFooter();
            pullDownListener.onLoadMore();
        }
    }
}
