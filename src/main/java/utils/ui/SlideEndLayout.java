/*
 * Turns an activity's whole content into a screen that can be swiped closed to the right.
 * attachToActivity moves the window's content view inside this layout. onInterceptTouchEvent
 * claims a gesture only once it is a clear rightward drag, and onTouchEvent then scrolls the
 * layout along with the finger. On release the Scroller either runs back to zero or runs off the
 * right edge, and computeScroll finishes the activity when that closing run ends. dispatchDraw
 * paints a translucent shade to the left of the content that fades as the drag goes on.
 */
package utils.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

import utils.Logger;

public class SlideEndLayout extends FrameLayout {

	/**
	 * Set by attachToActivity; computeScroll calls finish() on it when a closing animation ends.
	 */
	private Activity activity;

	/**
	 * Holds the content's parent, which after attachToActivity is this layout itself; dispatchDraw
	 * uses its top and bottom to size the shade.
	 */
	private View contentParent;

	private int touchSlop;
	private int minFlingVelocity;
	private int maxFlingVelocity;
	private Scroller scroller;

	private Drawable shadowDrawable;

	private float downX;
	private float downY;
	private float moveX;
	private float moveY;

	/**
	 * Obtained lazily on the first event onTouchEvent sees, and recycled on UP or CANCEL, so each
	 * intercepted gesture gets a fresh tracker.
	 */
	private VelocityTracker velocityTracker;

	/**
	 * Cached from getWidth() in onLayout; it is the reference for the half-width close rule, the
	 * shade alpha and the closing distance.
	 */
	private int viewWidth;
	/**
	 * Tells computeScroll whether the running animation is the closing one (finish the activity)
	 * or the return to zero.
	 */
	private boolean closing;

	private final int stateNone = 0;
	private final int stateHorizontal = 1;
	private final int stateVertical = 2;
	/**
	 * Decided once per gesture and reset on ACTION_DOWN; once it is stateVertical, the horizontal
	 * branch cannot fire until the next DOWN.
	 */
	private int gestureState = stateNone;

	public SlideEndLayout(Context context) {
		this(context, null);
	}

	public SlideEndLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private List<View> scrollableViews = new ArrayList<View>();

	public SlideEndLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		ViewConfiguration configuration = ViewConfiguration.get(context);
		touchSlop = configuration.getScaledTouchSlop();
		minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
		maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();

		scroller = new Scroller(context, new DecelerateInterpolator());

		shadowDrawable = new ColorDrawable(0x55000000);
	}

	public void attachToActivity(Activity activity) {
		this.activity = activity;

		// Reads the theme's windowBackground as a resource id so the moved content keeps an opaque
		// background while it slides over whatever is underneath.
		TypedArray array = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
		int windowBackground = array.getResourceId(0, 0);
		array.recycle();

		ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
		ViewGroup content = (ViewGroup) decorView.getChildAt(0);

		content.setBackgroundResource(windowBackground);

		// The content must be detached from the decor view first, because addView rejects a child
		// that still has a parent.
		decorView.removeView(content);
		addView(content);
		// Runs after addView, so the recorded parent is this layout.
		setContentView(content);

		decorView.addView(this);
	}

	private void setContentView(View view) {
		contentParent = (View) view.getParent();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// The scrollable descendants are gathered again on every new gesture, so views added since
		// the last touch are included.
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			scrollableViews.clear();
			collectScrollableViews(scrollableViews, this);
		}
		View touchedView = findTouchedView(scrollableViews, event);
		boolean intercepted = false;

		// A ViewPager past its first page keeps plain FrameLayout handling, so a right swipe pages
		// it back instead of closing the screen.
		if(isPagerNotFirstPage(touchedView)) {
			intercepted = super.onInterceptTouchEvent(event);
		} else {
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					downX = event.getRawX();
					downY = event.getRawY();
					gestureState = stateNone;
					break;
				}
				case MotionEvent.ACTION_MOVE: {
					moveX = event.getRawX();
					moveY = event.getRawY();

					log.debug("mTouchSlop=" + touchSlop, "(" + moveX + "," + downX + ")");

					float diffX = moveX - downX;
					float diffY = moveY - downY;

					// Claims only rightward drags. Example: with touchSlop 16, a DOWN at (100,500)
					// and a MOVE to (130,505) give diffX 30 > 16 and |diffY| 5 ≤ 16. Leftward
					// drags (negative diffX) never match this branch.
					if (diffX > touchSlop && Math.abs(diffY) <= touchSlop && gestureState == stateNone) {
						gestureState = stateHorizontal;
						// a horizontal swipe is taken over by this layout
						return true;
					} else if (Math.abs(diffY) > touchSlop && Math.abs(diffX) <= touchSlop && gestureState == stateNone) {
						gestureState = stateVertical;
					}
					break;
				}
			}
			intercepted = super.onInterceptTouchEvent(event);
		}

		return intercepted;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		return super.dispatchTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		addVelocityMovement(event);

		switch (event.getAction()) {
			case MotionEvent.ACTION_MOVE: {
				moveX = event.getRawX();
				// downX comes from the DOWN seen in onInterceptTouchEvent. Example: downX 100 and
				// moveX 250 give x = -150, and scrollTo(-150) shifts the content 150 px right. A
				// finger left of the start gives x > 0 and is ignored, so the content never moves
				// left.
				float x = downX - moveX;
				if(x <= 0) {
					scrollTo((int) x, 0);
				}
				break;
			}

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL: {
				int velocity = getScrollVelocity();
				// Closes on a rightward fling faster than ten times the minimum fling velocity, or
				// once the drag reaches half the width. Example: width 1080 gives -1080/2 = -540,
				// so scrollX -540 closes and -539 springs back.
				if (velocity > minFlingVelocity * 10 || getScrollX() <= -viewWidth / 2) {
					closing = true;
					animateToRightEdge();
				} else {
					animateBack();
					closing = false;
				}

				recycleVelocityTracker();
				break;
			}
		}
		// Returning true keeps delivering the rest of the gesture here once it has been
		// intercepted.
		return true;
	}

	/**
	 * Depth-first search. A ViewPager or BlHScrollView is added and its own children are not
	 * searched; other ViewGroups are searched recursively.
	 */
	private void collectScrollableViews(List<View> list, ViewGroup parent){
		int count = parent.getChildCount();
		View child;

		for(int idx = 0; idx < count; idx++){
			child = parent.getChildAt(idx);
			if(child instanceof ViewPager || child instanceof BlHScrollView) {
				list.add(child);
			}else if(child instanceof ViewGroup){
				collectScrollableViews(list, (ViewGroup) child);
			}
		}
	}

	/**
	 * Returns the first listed view whose rectangle, built from getLocationOnScreen and its size,
	 * contains the event's getX/getY. Returns null for an empty or null list or when no view
	 * matches.
	 */
	private View findTouchedView(List<View> list, MotionEvent event){
		if(list == null || list.size() == 0){
			return null;
		}

		int tx = (int) event.getX();
		int ty = (int) event.getY();
		int[] xy = new int[2];
		int x, y;

		for(View v : list){
			v.getLocationOnScreen(xy);
			x = xy[0];
			y = xy[1];
			if(new Rect(x, y, x + v.getWidth(), y + v.getHeight()).contains(tx, ty)){
				return v;
			}
		}

		return null;
	}

	private boolean isPagerNotFirstPage(View view){
		if(view == null || !(view instanceof ViewPager)){
			return false;
		}
		ViewPager vp = (ViewPager) view;
		return !(0 == vp.getCurrentItem());
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if(changed) {
			viewWidth = getWidth();
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);

		if (shadowDrawable != null && contentParent != null) {
			// The alpha falls linearly with the drag distance. Example: scrollX -540 with width
			// 1080 gives (1 - 0.5) × 255 = 127.5, set as 127.
			float alpha = (1 - Math.abs(getScrollX()) / (float) viewWidth) * 255;
			shadowDrawable.setAlpha((int) alpha);
			// The bounds span x from -viewWidth to 0, so the shade sits just left of the content
			// and comes into view as scrollX goes negative.
			shadowDrawable.setBounds(-viewWidth, contentParent.getTop(), 0, contentParent.getBottom());
			shadowDrawable.draw(canvas);
		}
	}

	private void animateToRightEdge() {
		int sx = getScrollX();
		int drawableWidth = shadowDrawable.getIntrinsicWidth();
		// Ends the scroll at -(viewWidth + drawableWidth) whatever the starting sx. Example: with
		// sx -540 and width 1080, the delta is -(540 + drawableWidth).
		int diffX = -(viewWidth + sx + drawableWidth);
		log.debug("scrollRight", "w=" + viewWidth + ", sx=" + sx + ", shadow=" + drawableWidth);
		scroller.startScroll(sx, 0, diffX, 0, 300);
		postInvalidate();
	}

	private void animateBack(){
		int sx = getScrollX();
		scroller.startScroll(sx, 0, -sx, 0, 300);
		postInvalidate();
	}

	@Override
	public void computeScroll() {
		// Scroller's last computeScrollOffset call still returns true while marking itself
		// finished, so the finish() check below runs on the final frame. postInvalidate schedules
		// the next frame, which calls computeScroll again.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
			if (scroller.isFinished() && closing) {
				activity.finish();
			}
		}
	}

	private void addVelocityMovement(MotionEvent event) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
	}

	private void recycleVelocityTracker() {
		if (velocityTracker != null) {
			velocityTracker.recycle();
			velocityTracker = null;
		}
	}

	private int getScrollVelocity() {
		int velocity = 0;
		if(velocityTracker != null) {
			velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
			// The velocity is in px per second (units 1000) and capped at maxFlingVelocity. It is
			// positive for rightward motion, the direction the close test in onTouchEvent checks.
			velocity = (int) velocityTracker.getXVelocity();
		}
		return velocity;
	}

	private static final Logger log = new Logger("SlideEndLayout", false);
}
