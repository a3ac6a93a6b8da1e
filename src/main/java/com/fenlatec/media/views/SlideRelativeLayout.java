/*
 * A RelativeLayout whose content follows horizontal drags and, on release, either snaps back to
 * scroll 0 or slides fully aside to -mScreenSize, then reports the outcome to an OnSlideListener.
 * onTouchEvent feeds every event to a lazily created VelocityTracker, keeps the down and last
 * positions, and clamps the scroll between -mScreenSize and 0. On ACTION_UP it picks the
 * destination from speed and distance, and smoothScrollTo starts a Scroller that computeScroll
 * advances frame by frame. It also builds its own LayoutParams so AutoLayoutHelper can adjust the
 * children before each measure.
 */
package com.fenlatec.media.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.zhy.autolayout.AutoLayoutInfo;
import com.zhy.autolayout.utils.AutoLayoutHelper;
import com.fenlatec.media.utils.DisplayUtils;
import com.fenlatec.media.utils.DisplayUtils2;

/**
 * 滑动关闭RelativeLayout
 *
 */
public class SlideRelativeLayout extends RelativeLayout {

    private static final String TAG = "SlideRelativeLayout";

    private Context mContext;

    /**
     * Full slide distance in pixels; drags are clamped to [-mScreenSize, 0], and a completed slide
     * ends at -mScreenSize.
     */
    private int mScreenSize;

    /**
     * Destination picked on the last release, either 0 or -mScreenSize.
     */
    int mScrollTarget = 0;

    private boolean mDebug = false;

    /**
     * 是否是全面屏。
     */
    private boolean mFullScreen = true;

    private int mDownX = 0;
    private int mLastX = 0;

    private int mDownY = 0;

    private OnSlideListener mOnSlideListener;
    private Scroller mScroller;
    private VelocityTracker mVelocityTracker;
    private int mTouchSlop;

    /**
     * 是否允许触发滑动动作。
     */
    private boolean mSlideEnable = true;

    public SlideRelativeLayout(Context context) {
        super(context);
        init();
    }

    public SlideRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    private void init() {
        setWillNotDraw(false);
        mContext = getContext();
        mScroller = new Scroller(mContext);
        if (mFullScreen) {
            // In full-screen mode the distance is the screen width plus the navigation bar height;
            // otherwise it is the display height in pixels.
            mScreenSize = DisplayUtils.getScreenWidth(getContext()) + DisplayUtils.getNavigationBarHeight(getContext());
        } else {
            mScreenSize = getResources().getDisplayMetrics().heightPixels;
        }
        // Minimum horizontal travel from the down point before a move scrolls the content.
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    /**
     * 设置滑动关闭监听回调。
     *
     * @param listener
     */
    public void setOnSlideListener(OnSlideListener listener) {
        this.mOnSlideListener = listener;
    }

    /**
     * 设置滑动距离参照的屏幕尺寸。
     *
     * @param enable true：取屏幕宽度。false：取屏幕高度。
     */
    public void setScreenMode(boolean enable) {
        if (enable) {
            // Replaces the value chosen in init(); later drags and release thresholds use the new
            // size.
            mScreenSize = getResources().getDisplayMetrics().widthPixels;
        } else {
            mScreenSize = getResources().getDisplayMetrics().heightPixels;
        }
    }

    private void logDebug(String msg) {
        if (mDebug) {
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean isIntercept = false;
        int x = (int) event.getX();
        int y = (int) event.getY();
        int scrollX = getScrollX();
        VelocityTracker velocityTracker = getVelocityTracker();
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = x;
                // A new touch stops any running snap so the finger takes over from the current
                // scroll position.
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                mLastX = x;
                mDownY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // Units of 1000 give the velocity in pixels per second, which matches the 1800
                // threshold used on release.
                mVelocityTracker.computeCurrentVelocity(1000);
                int curX = x - mLastX;
                // A rightward finger move lowers scroll X, so the content follows the finger. For
                // example, scrollX 0 and a 30 px move to the right give desX -30.
                int desX = scrollX - curX;
                if (curX != 0 && Math.abs(x - mDownX) > mTouchSlop) {
                    // With mScreenSize 1080, desX -1200 is clamped to -1080, and any positive desX
                    // becomes 0, so the content never moves left past its rest position.
                    if (desX < -mScreenSize) {
                        desX = -mScreenSize;
                    } else if (desX > 0) {
                        desX = 0;
                    }
                    scrollTo(desX, 0);
                }
                break;
            case MotionEvent.ACTION_UP:
                // A release within 10 px of the down point counts as a tap and does not snap.
                if (Math.abs(mDownX - event.getX()) < 10F) {
                    performClick();
                    break;
                }
                float velocity = Math.abs(mVelocityTracker.getXVelocity());
                int dest = 0;
                // A rightward fling closes if it is faster than 1800 px/s or the drag passed a
                // quarter of the size; with 1080, scrollX -300 exceeds 270, so it closes.
                // Otherwise it closes only past three quarters (810) and below 1800 px/s.
                if (mVelocityTracker.getXVelocity() > 0) {
                    if (velocity > 1800 || -scrollX > mScreenSize / 4) {
                        dest = -mScreenSize;
                    }
                } else {
                    if (-scrollX > mScreenSize * 3 / 4 && velocity < 1800) {
                        dest = -mScreenSize;
                    }
                }
                mScrollTarget = dest;
                smoothScrollTo(dest);
                if (mOnSlideListener != null) {
                    // Reports STATE_CLOSED (2) for a negative destination and STATE_OPENED (0)
                    // otherwise; STATE_HALF_OPENED is never sent from here.
                    mOnSlideListener.onSlide(this, dest < 0 ? 2 : 0);
                }
                // The tracker is recycled after each snapped gesture, and getVelocityTracker
                // obtains a fresh one on the next event.
                releaseVelocityTracker();
                break;
        }
        // Updated for every action, so the next ACTION_MOVE delta is measured from this event.
        mLastX = x;
        // isIntercept is never set to true, so the event is consumed when sliding is enabled, or
        // when the down Y is more than 100 dp away from the real screen height.
        return (mSlideEnable || Math.abs(mDownY - DisplayUtils.getRealScreenHeight(mContext)) > DisplayUtils2.dpToPxInt(100.0F)) || isIntercept;
    }

    private void smoothScrollTo(int destX) {
        int scrollX = getScrollX();
        int delta = destX - scrollX;
        // A 10 ms duration makes the snap almost immediate; invalidate() starts the frames in
        // which computeScroll runs.
        mScroller.startScroll(scrollX, 0, delta, 0, 10);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // While the Scroller still has offsets, each frame jumps to its current position and
        // requests another frame; it stops once computeScrollOffset returns false.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            invalidate();
        }
    }

    private VelocityTracker getVelocityTracker() {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        return mVelocityTracker;
    }

    private void releaseVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.clear();
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    /**
     * 是否允许触发滑动动作。
     *
     * @param enable true：可以触发滑动动作。false：不会触发滑动动作。
     */
    public void setSlideEnable(boolean enable) {
        this.mSlideEnable = enable;
    }

    /**
     * 滑动关闭监听接口。
     */
    public interface OnSlideListener {
        /**
         * State values passed to onSlide; the layout itself only sends 0 and 2.
         */
        int STATE_OPENED = 0;
        int STATE_HALF_OPENED = 1;
        int STATE_CLOSED = 2;

        void onSlide(View panel, int state);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!isInEditMode()) {
            // AutoLayoutHelper resizes the children from their AutoLayoutInfo before the normal
            // measure; this is skipped in edit mode.
            mAutoLayoutHelper.adjustChildren();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private AutoLayoutHelper mAutoLayoutHelper = new AutoLayoutHelper(
            this);

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Returning this class's LayoutParams makes XML children carry the AutoLayoutInfo that the
        // helper reads.
        return new LayoutParams(getContext(), attrs);
    }

    public static class LayoutParams extends RelativeLayout.LayoutParams
            implements AutoLayoutHelper.AutoLayoutParams {
        private AutoLayoutInfo mAutoLayoutInfo;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            mAutoLayoutInfo = AutoLayoutHelper
                    .getAutoLayoutInfo(c, attrs);
        }

        @Override
        public AutoLayoutInfo getAutoLayoutInfo() {
            return mAutoLayoutInfo;
        }

        /**
         * Params built from sizes or copied from other params get no AutoLayoutInfo, so
         * getAutoLayoutInfo returns null for them.
         */
        public LayoutParams(int width, int height) {
            super(width, height);

        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }
    }
}
