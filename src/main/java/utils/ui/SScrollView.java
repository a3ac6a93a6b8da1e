/*
 * Provides a vertical scroll container for a single child that can be dragged past either end and
 * then animates back, with flings run by an OverScroller. onInterceptTouchEvent takes over a
 * gesture once the finger moves past the touch slop. onTouchEvent then scrolls by a damped share
 * of each move and, on release, either snaps back into range or starts a fling. computeScroll
 * plays each animation by reading the scroller on every frame and calling scrollTo. The in-range
 * limit comes from getOffset, and scrollState bit flags record dragging, fling and snap-back.
 */
package utils.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.OverScroller;

import utils.Logger;

/**
 * Extends FrameLayout, but every addView overload allows only one direct child, which onLayout
 * caches as contentView.
 */
public class SScrollView extends FrameLayout
{
	private static final Logger LOG = new Logger("SScrollView");

	/**
	 * Each state is a separate bit, so several can be OR-ed into scrollState. Fling and snap-back
	 * add their bit with |=, and only ACTION_DOWN in onInterceptTouchEvent resets the whole value
	 * to idle.
	 */
	private static final int STATE_IDLE = 0x00;
	private static final int STATE_DRAGGING = 0x01;
	private static final int STATE_BACK_TOP = 0x02;
	private static final int STATE_BACK_BOTTOM = 0x04;
	private static final int STATE_FLING = 0x08;

	/**
	 * Share of finger travel applied to the scroll while dragging; a 50 px move scrolls (int)(50 *
	 * 0.6) = 30 px.
	 */
	private static final float DRAG_RATIO = 0.6f;

	/**
	 * The single child, captured by the first layout that finds exactly one child. getOffset and
	 * fling read its height.
	 */
	private View contentView;

	private OverScroller scroller;

	/**
	 * Copy of getScrollY taken just before choosing between snap-back and fling.
	 */
	private int currentScrollY = 0;
	private int scrollState = STATE_IDLE;

	private int paddingLeft = 0;
	private int paddingRight = 0;
	private int paddingTop = 0;
	private int paddingBottom = 0;

	private VelocityTracker velocityTracker;

	private int touchSlop;
	/**
	 * touchDownY is set on ACTION_DOWN and moved to the latest Y on each ACTION_MOVE in
	 * onTouchEvent, so each move scrolls only by the step since the previous event.
	 */
	private float touchDownY, touchMoveY;

	private int minFlingVelocity;
	private int maxFlingVelocity;

	/**
	 * Scratch rect shared by isViewInBounds and onSizeChanged; each call overwrites it.
	 */
	private Rect tempRect = new Rect();

	private ScrollViewListener scrollListener = null;

	public SScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public SScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.scrollViewStyle);
	}

	/**
	 * Touch slop and fling velocity limits come from ViewConfiguration, already scaled to the
	 * display density.
	 */
	private void initView() {
		LOG.debugEnabled = false;

		scroller = new OverScroller(getContext(), new DecelerateInterpolator());

		setFocusable(true);
		setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
		setWillNotDraw(false);
		setVerticalScrollBarEnabled(false);

		final ViewConfiguration configuration = ViewConfiguration.get(getContext());
		touchSlop = configuration.getScaledTouchSlop();
		minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
		maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		if (null == contentView && 1 == this.getChildCount()) {
			contentView = this.getChildAt(0);
			// A clickable child consumes ACTION_DOWN, so later moves keep passing through
			// onInterceptTouchEvent, where the drag is detected.
			contentView.setClickable(true);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		// keep the focused child visible after a resize
		if (oldw != 0 || oldh != 0) {
			LOG.debug("w=" + w + ", h=" + h, "oldw=" + oldw + ", oldh=" + oldh);
			// Skipped when both old sizes are 0, which is the first size assignment. If the
			// focused view overlapped the old visible band from scrollY to scrollY + oldh, it is
			// scrolled into view; otherwise the view jumps to the top.
			View currentFocused = findFocus();
			if (null != currentFocused && this != currentFocused) {
				if (isViewInBounds(currentFocused, 0, oldh)) {
					currentFocused.getDrawingRect(tempRect);
					offsetDescendantRectToMyCoords(currentFocused, tempRect);
					scrollByOrSnap(computeScrollDelta(tempRect));
				} else {
					scrollTo(0, 0);
				}
			}
		}
	}

	/**
	 * A nonzero delta scrolls directly. A zero delta instead checks for overscroll: scrollY -40,
	 * or content no taller than the view, animates back to top; scrollY at or past getOffset
	 * animates back to bottom.
	 */
	private void scrollByOrSnap(int delta) {
		if (delta != 0) {
			scrollBy(0, delta);
		}
		else {
			currentScrollY = getScrollY();
			final int bottom = getOffset();
			if (currentScrollY < 0 || bottom <= 0) {
				scrollBackToTop();
			}
			else if (currentScrollY >= bottom) {
				scrollBackToBottom();
			}
		}
	}

	/**
	 * Returns the vertical scroll needed to show rect. The visible band shrinks by the fading edge
	 * unless rect touches the content top or bottom. Example: height 500, scrollY 0, no fading
	 * edge, rect 450..600 gives 600 - 500 = 100, capped by the child's bottom minus 500. A rect
	 * above the band gives a negative delta, capped at -scrollY so the top is not passed.
	 */
	protected int computeScrollDelta(Rect rect) {
		if (getChildCount() == 0) return 0;

		int height = getHeight();
		int screenTop = getScrollY();
		int screenBottom = screenTop + height;

		int fadingEdge = getVerticalFadingEdgeLength();

		if (rect.top > 0) {
			screenTop += fadingEdge;
		}

		if (rect.bottom < getChildAt(0).getHeight()) {
			screenBottom -= fadingEdge;
		}

		int scrollYDelta = 0;

		if (rect.bottom > screenBottom && rect.top > screenTop) {
			if (rect.height() > height) {
				scrollYDelta += (rect.top - screenTop);
			}
			else {
				scrollYDelta += (rect.bottom - screenBottom);
			}

			int bottom = getChildAt(0).getBottom();
			int distanceToBottom = bottom - screenBottom;
			scrollYDelta = Math.min(scrollYDelta, distanceToBottom);
		}
		else if (rect.top < screenTop && rect.bottom < screenBottom) {
			if (rect.height() > height) {
				scrollYDelta -= (screenBottom - rect.bottom);
			}
			else {
				scrollYDelta -= (screenTop - rect.top);
			}
			scrollYDelta = Math.max(scrollYDelta, -getScrollY());
		}
		return scrollYDelta;
	}

	/**
	 * Maps the descendant's drawing rect into this view's coordinates and tests overlap with the
	 * band from scrollY - threshold to scrollY + toBeHiddenHeight + threshold.
	 */
	private boolean isViewInBounds(View descendant, int threshold, int toBeHiddenHeight) {
		descendant.getDrawingRect(tempRect);
		offsetDescendantRectToMyCoords(descendant, tempRect);
		return tempRect.bottom + threshold >= getScrollY()
				   && tempRect.top - threshold <= getScrollY() + toBeHiddenHeight;
	}

	@Override
	protected int computeVerticalScrollRange() {
		final int contentHeight = getHeight() - 0 - 0;
		final int count = getChildCount();
		if (count == 0) {
			return contentHeight;
		}

		final int scrollRange = getChildAt(0).getBottom();
		final int scrollY = getScrollY();
		final int bottom = Math.max(0, scrollRange - contentHeight);
		if (scrollY < 0) {
			return scrollRange - scrollY;
		}
		else if (scrollY > bottom) {
			return scrollRange + scrollY - bottom;
		}
		else {
			return scrollRange;
		}
	}

	@Override
	protected int computeVerticalScrollOffset() {
		// Clamped so that pulling past the top never reports a negative offset.
		return Math.max(0, super.computeVerticalScrollOffset());
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		if (getChildCount() > 0) {
			final View child = getChildAt(0);

			final int parentHeight = getMeasuredHeight();
			// Padding is cached in these fields here, and only this method reads them.
			paddingLeft = getPaddingLeft();
			paddingRight = getPaddingRight();
			paddingTop = getPaddingTop();
			paddingBottom = getPaddingBottom();

			// A child shorter than the view is measured again to fill exactly the height minus
			// padding.
			if (child.getMeasuredHeight() < parentHeight) {
				final LayoutParams lp = (LayoutParams) child.getLayoutParams();

				int childWidthMeasureSpec = getChildMeasureSpec(widthMeasureSpec,
						paddingLeft + paddingRight, lp.width);
				final int childHeight = parentHeight - paddingTop - paddingBottom;
				int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(childHeight,
						MeasureSpec.EXACTLY);

				child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
			}
		}
	}

	@Override
	protected void measureChild(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
		final ViewGroup.LayoutParams lp = child.getLayoutParams();

		final int childWidthMeasureSpec = getChildMeasureSpec(
				parentWidthMeasureSpec, getPaddingLeft() + getPaddingRight(), lp.width);
		final int childHeightMeasureSpec =
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

		child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
	}

	@Override
	protected void measureChildWithMargins(View child, int parentWidthMeasureSpec,
										   int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
		final MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

		final int childWidthMeasureSpec = getChildMeasureSpec(parentWidthMeasureSpec,
				getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin + widthUsed,
				lp.width);
		final int childHeightMeasureSpec =
				MeasureSpec.makeMeasureSpec(lp.topMargin + lp.bottomMargin,
						MeasureSpec.UNSPECIFIED);

		child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean intercepted = false;

		switch (ev.getAction()) {
			case MotionEvent.ACTION_MOVE:
				touchMoveY = ev.getY();
				final int diff = (int) (touchMoveY - touchDownY);

				if (Math.abs(diff) >= touchSlop && scrollState == STATE_IDLE) {
					scrollState = STATE_DRAGGING;
					intercepted = true;
				}

				break;

			case MotionEvent.ACTION_DOWN:
				//点击事件中,如果正处于惯性滑动中,再次点击,则终止滑动动作.
				if (null != scroller && !scroller.isFinished()) {
					// Stops only a running fling, and only when content overflows; a snap-back
					// animation keeps running through a new touch.
					final int bottom = getOffset();
					if (bottom > 0 && (STATE_FLING == (scrollState & STATE_FLING))) {
						LOG.debug("onInterceptTouchEvent", "abortAnimation");
						scroller.abortAnimation();
					}
				}

				scrollState = STATE_IDLE;
				touchDownY = ev.getY();

				break;

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:

				if (STATE_DRAGGING == (scrollState & STATE_DRAGGING)) {
					intercepted = true;
				}

				break;
		}

		return intercepted;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		addVelocityMovement(ev);

		switch (ev.getAction()) {
			case MotionEvent.ACTION_MOVE:

				final float y = ev.getY();
				final int diffY = (int) (touchDownY - y);
				touchDownY = y;
				scrollBy(0, (int) (diffY * DRAG_RATIO));

				break;

			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				// Releasing exactly at scrollY 0 neither snaps nor flings. The tracker is recycled
				// on every up or cancel, and the next event obtains a fresh one.
				if (getScrollY() != 0) {
					onTouchUp();
				}
				recycleVelocityTracker();
				break;

			case MotionEvent.ACTION_DOWN:
				return false;

		}

		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			final int currY = scroller.getCurrY();
			scrollTo(0, currY);
			LOG.debug("computeScroll", "currY=" + currY);
			postInvalidate();
		}
	}

	/**
	 * Largest in-range scrollY: content 1200 tall in an 800 view gives 400. The result is 0 before
	 * a child is cached and negative when content is shorter than the view; callers treat 0 or
	 * less as top only.
	 */
	private int getOffset() {
		int offset = 0;
		if (null != contentView) {
			offset = contentView.getMeasuredHeight() - getMeasuredHeight();
		}

		return offset;
	}

	private void addVelocityMovement(MotionEvent ev) {
		if (null == velocityTracker) {
			velocityTracker = VelocityTracker.obtain();
		}

		velocityTracker.addMovement(ev);
	}

	private void recycleVelocityTracker() {
		if (null != velocityTracker) {
			velocityTracker.recycle();
			velocityTracker = null;
		}
	}

	/**
	 * Velocity in pixels per second (units of 1000 ms), capped at maxFlingVelocity; 0 if there is
	 * no tracker. It is positive when the finger moves down.
	 */
	private int getScrollVelocity() {
		int velocity = 0;

		if (null != velocityTracker) {
			velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
			velocity = (int) velocityTracker.getYVelocity();
		}

		return velocity;
	}

	public void scrollToTop() {
		scrollTo(0, 0);
	}

	/**
	 * Animates over 300 ms from the current position to getOffset. Without overflow it falls back
	 * to scrollToTop, which jumps instantly instead of animating.
	 */
	public void scrollToBottom() {
		final int bottom = getOffset();
		if (bottom > 0) {
			final int scrollY = getScrollY();
			LOG.debug("scrollToBottom", "mScrollY=" + scrollY);
			scroller.startScroll(0, scrollY, 0, bottom - scrollY, 300);
			postInvalidate();
		}
		else {
			scrollToTop();
		}

	}

	/**
	 * Out of range, it snaps back: below 0, or content not taller than the view, goes to top; past
	 * getOffset, such as 450 against 400, goes to bottom. In range, it flings only above
	 * minFlingVelocity. The velocity is negated because a downward finger is positive but lowers
	 * scrollY.
	 */
	private void onTouchUp() {
		currentScrollY = getScrollY();
		final int bottom = getOffset();
		if (currentScrollY > bottom || currentScrollY < 0) {
			if (currentScrollY < 0 || bottom <= 0) {
				scrollBackToTop();
			}
			else if (currentScrollY >= bottom) {
				scrollBackToBottom();
			}
		}
		else {
			final int velocityFling = getScrollVelocity();
			LOG.debug("touchUp", "v = " + velocityFling);
			if (Math.abs(velocityFling) > minFlingVelocity) {
				fling(-velocityFling);
			}

		}
	}

	/**
	 * Needs contentView, which is cached at layout. The fling is bounded to 0 through max(0, child
	 * height - view height), with 20 px of overshoot allowed before the scroller springs back.
	 */
	public void fling(int velocityY) {
		scrollState |= STATE_FLING;

		final int height = getHeight();
		final int bottom = contentView.getHeight();

		scroller.fling(0, getScrollY(), 0, velocityY, 0, 0, 0, Math.max(0, bottom - height), 0,
				20);

		invalidate();
	}

	/**
	 * Animates by -scrollY over 300 ms to reach 0; from -40 it moves +40.
	 */
	private void scrollBackToTop() {
		scrollState |= STATE_BACK_TOP;

		final int scrollY = getScrollY();

		LOG.debug("scrollBackTop", "mScrollY=" + scrollY);

		scroller.startScroll(0, scrollY, 0, -scrollY, 300);
		postInvalidate();
	}

	/**
	 * Distance is |scrollY - offset|, negated whenever scrollY is nonzero. From 450 with offset
	 * 400 that gives -50 and ends at 400.
	 */
	private void scrollBackToBottom() {
		scrollState |= STATE_BACK_BOTTOM;

		final int scrollY = getScrollY();

		LOG.debug("scrollBackBottom", "mScrollY=" + scrollY);

		final int offset = getOffset();
		int delta = Math.abs(scrollY - offset);
		if (scrollY != 0) {
			delta = -delta;
		}

		scroller.startScroll(0, scrollY, 0, delta, 300);
		postInvalidate();
	}

	/**
	 * Each addView overload throws IllegalStateException once a child exists, keeping the
	 * single-child rule that contentView and measuring depend on.
	 */
	@Override
	public void addView(View child) {
		if (getChildCount() > 0) {
			throw new IllegalStateException("ScrollView can host only one direct child");
		}

		super.addView(child);
	}

	@Override
	public void addView(View child, int index) {
		if (getChildCount() > 0) {
			throw new IllegalStateException("ScrollView can host only one direct child");
		}

		super.addView(child, index);
	}

	@Override
	public void addView(View child, ViewGroup.LayoutParams params) {
		if (getChildCount() > 0) {
			throw new IllegalStateException("ScrollView can host only one direct child");
		}

		super.addView(child, params);
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		if (getChildCount() > 0) {
			throw new IllegalStateException("ScrollView can host only one direct child");
		}

		super.addView(child, index, params);
	}

	public interface ScrollViewListener
	{
		void onScrollChanged(SScrollView scrollView, int x, int y, int oldx, int oldy);
	}

	public void setScrollViewListener(ScrollViewListener scrollViewListener) {
		this.scrollListener = scrollViewListener;
	}

	/**
	 * Forwards every scroll change to the listener, including animation frames and overscrolled
	 * positions.
	 */
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollListener != null) {
			scrollListener.onScrollChanged(this, l, t, oldl, oldt);
		}
	}
}
