/*
 * Shows an image inside a fixed bounds rectangle and lets the user drag it with one finger and
 * pinch it larger or smaller with two. showCentered records the bounds and the image's aspect,
 * then places the frame after a short delay; onTouchEvent then runs a small state machine held in
 * touchMode and sizeState. Pinching resizes the frame by three percent of its size per side per
 * step, and a shrink is followed by recentring in the bounds. Dragging only moves the frame while
 * it is larger than the bounds, and lifting the finger after such a drag slides an edge back to
 * the bounds with a translate animation. Lifting a second finger while the frame is smaller than
 * the bounds starts ResizeTask, which grows it back step by step from a background thread.
 */
package utils.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

public class STouchView extends ImageView {
	
	/**
	 * Reference size, used only for its aspect ratio in showCentered.
	 */
	private int refWidth = 0;
	private int refHeight = 0;
	private int touchMode = MODE_NONE;
	
	/**
	 * Minimum drag in pixels before detectDirection reports a direction.
	 */
	public final int touchSlop = 20;
	/**
	 * Raw screen coordinates at touch-down and at the latest move; their difference is the drag
	 * offset.
	 */
	private int startRawX;
	private int startRawY;
	private int rawX;
	private int rawY;
	/**
	 * Frame position at touch-down; drag moves are applied relative to it, so the image does not
	 * drift.
	 */
	private int downLeft;
	private int downTop;
	
	/**
	 * Finger spacing at the last zoom step and at the latest move; if they differ when the finger
	 * lifts, the gesture counts as a pinch.
	 */
	private float baseDistance;
	private float currentDistance;
	/**
	 * Fraction of the current width and height added to or removed from each side per zoom step.
	 */
	private float stepRatio = 0.03f;
	
	/**
	 * Size of the bounds rectangle, which sizeState compares the frame against.
	 */
	private int initialWidth = 0;
	private int initialHeight = 0;
	
	private int statusBarHeight = 0;
	
	private Rect bounds;

	private TranslateAnimation animation;
	private ResizeTask resizeTask;
	private Activity activity;
	
	/**
	 * Starts as smaller, so dragging stays off until a pinch calls updateSizeState.
	 */
	private SizeState sizeState = SizeState.SIZE_SCREEN_SMALLER;
	
    /**
     * ENLARGE and SHRINK are never stored in touchMode; they only pick the direction passed to
     * scaleFrame.
     */
    static final int MODE_NONE = 0;
    static final int MODE_DRAG = 1;
    static final int MODE_ZOOM = 2;
    static final int MODE_ENLARGE = 3;
    static final int MODE_SHRINK = 4;

	public STouchView(Context context) {
		super(context);
	}
	
	public STouchView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public STouchView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public void setActivity(Activity activity) {
		this.activity = activity;
	}
	
	/**
	 * Must be called from a thread with a Looper, such as the UI thread, because it creates a
	 * Handler. Example: bounds of 1080 by 1920 and an 800 by 600 image give scaledHeight 810, so
	 * the frame spans 555 to 1365 vertically at full width.
	 */
	public void showCentered(int width, int height, Rect bounds) {
		refHeight = height;
		refWidth = width;
		this.bounds = bounds;
		initialWidth = bounds.right - bounds.left;
		initialHeight = bounds.bottom - bounds.top;
		final int scaledHeight = (int) ((float)initialWidth * refHeight / refWidth);
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				// Positions use 0 and initialHeight rather than the bounds' own left and top, so
				// the frame is centred on the bounds only when they start at the parent's origin.
				setFrame(0, (initialHeight - scaledHeight) / 2, initialWidth, (initialHeight + scaledHeight) / 2);
			}
			
		}, 100);
	}

	/**
	 * Needs at least two pointers in the event, since pointer index 1 is read directly.
	 */
	private float pointerDistance(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int curWidth = getWidth();
		int curHeight = getHeight();
		int left = getLeft();
		int top = getTop();
		int right = getRight();
		int bottom = getBottom();
		// Worked out once, on the first event: raw Y minus local Y is the view's screen top, and
		// subtracting top leaves the parent's offset on screen.
		if(statusBarHeight == 0) {
			statusBarHeight = (int) (event.getRawY() - event.getY() - top);
		}
		switch(event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			touchMode = MODE_DRAG;
			startRawX = (int) event.getRawX();
			startRawY = (int) event.getRawY();
			rawX = (int) event.getRawX();
	        rawY = (int) event.getRawY();
	        downLeft = left;
	        downTop = top;
	        if(event.getPointerCount() == 2) {
	        	baseDistance = pointerDistance(event);
	        }
			break;
		case MotionEvent.ACTION_UP:
			// Total drag since touch-down, taken from the last MOVE position rather than from this
			// event.
			int offsetX = rawX - startRawX;
			int offsetY = rawY - startRawY;
			// Any change in finger spacing marks the gesture as a pinch, which skips the
			// snap-back; both distances are then reset for the next gesture.
			boolean zoomMode = currentDistance - baseDistance != 0;
			baseDistance = 0;
			currentDistance = 0;
			animation = null;
			if(!zoomMode) {
				// Snap-back applies only to frames larger than the bounds and follows the main
				// direction of the drag.
				if (SizeState.SIZE_SCREEN_BIGGER == sizeState) {
					switch (detectDirection(offsetX, offsetY)) {
					case DIR_UP:
						// Example with bounds from 0 to 1920 and a frame 2400 high dragged up to
						// top -600: its bottom at 1800 lies above the bounds, so it is laid out
						// from -480 to 1920 and animates from -120, the old position relative to
						// the new one. These offsets equal that difference only when the bounds
						// start at 0.
						if (curHeight > initialHeight && bottom < bounds.bottom) {
							this.layout(left, bounds.bottom - curHeight, right, bounds.bottom);
							animation = new TranslateAnimation(0, 0, top + curHeight - initialHeight, 0);
							animation.setDuration(300);
							this.startAnimation(animation);
						} else if(curHeight <= initialHeight && top < bounds.top) {
							this.layout(left, bounds.top, right, bounds.top + curHeight);
							animation = new TranslateAnimation(0, 0, top, 0);
							animation.setDuration(300);
							this.startAnimation(animation);
						}
						break;
					case DIR_DOWN:
						if (curHeight > initialHeight && top > bounds.top) {
							this.layout(left, bounds.top, right, bounds.top + curHeight);
							animation = new TranslateAnimation(0, 0, top, 0);
							animation.setDuration(300);
							this.startAnimation(animation);
						} else if(curHeight <= initialHeight && bottom > bounds.bottom) {
							this.layout(left, bounds.bottom - curHeight, right, bounds.bottom);
							animation = new TranslateAnimation(0, 0, top + curHeight - initialHeight, 0);
							animation.setDuration(300);
							this.startAnimation(animation);
						}
						break;
					// The horizontal cases mirror the vertical ones, aligning the right or left
					// edge with the bounds.
					case DIR_LEFT:
						if (curWidth > initialWidth && right < bounds.right) {
							int distance = left + curWidth - initialWidth;
							this.layout(bounds.right - curWidth, top, bounds.right, bottom);
							animation = new TranslateAnimation(distance, 0, 0, 0);
							animation.setDuration(300);
							this.startAnimation(animation);
						} else if(curWidth <= initialWidth && left < bounds.left) {
							this.layout(bounds.left, top, bounds.left + curWidth, bottom);
							animation = new TranslateAnimation(left, 0, 0, 0);
							animation.setDuration(300);
							this.startAnimation(animation);
						}
						break;
					case DIR_RIGHT:
						if (curWidth > initialWidth && left > bounds.left) {
							this.layout(bounds.left, top, bounds.left + curWidth, bottom);
							animation = new TranslateAnimation(left, 0, 0, 0);
							animation.setDuration(300);
							this.startAnimation(animation);
						} else if(curWidth <= initialWidth && right > bounds.right) {
							this.layout(bounds.right - curWidth, top, bounds.right, bottom);
							animation = new TranslateAnimation(left + curWidth - initialWidth, 0, 0, 0);
							animation.setDuration(300);
							this.startAnimation(animation);
						}
						break;
					default:
						break;
					}
				}
			}
			touchMode = MODE_NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			// if touch is from single finger, move the image	
			if(touchMode == MODE_DRAG) {
				rawX = (int) event.getRawX();
				rawY = (int) event.getRawY();
				switch (sizeState) {
				case SIZE_SCREEN_BIGGER:
					// Moves of 500 pixels or more from the start on either axis are ignored,
					// leaving the frame where the last accepted move put it; the layout keeps the
					// current size.
					if (Math.abs(rawX - startRawX) < 500 && Math.abs(rawY - startRawY) < 500) {
						this.layout(downLeft + rawX - startRawX, downTop + rawY - startRawY, 
								curWidth + downLeft + rawX - startRawX, curHeight + downTop + rawY - startRawY);
					}
					break;
				default:
					break;
				}
			} else if (touchMode == MODE_ZOOM) {
				// Readings with the fingers 10 pixels apart or less are ignored.
				if (pointerDistance(event) > 10f) {
					// Refreshed before each step so the snap-back and pointer-up checks see the
					// current size.
					updateSizeState();
					currentDistance = pointerDistance(event);
					float distance = currentDistance - baseDistance;
					// A step happens only once the spacing has changed by more than 5 pixels, and
					// resetting baseDistance afterwards means each further change of that size
					// makes another step. Example: a frame 1000 wide enlarges by 30 on each side,
					// to 1060.
					if (distance != 0 && Math.abs(distance) > 5) {
						if (distance > 0) {
							scaleFrame(stepRatio, MODE_ENLARGE);	
						} else {
							scaleFrame(stepRatio, MODE_SHRINK);
						}
						baseDistance = currentDistance;
					}
				}
			}
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// Zoom mode needs the two fingers more than 10 pixels apart; otherwise the gesture
			// stays a drag.
			if (pointerDistance(event) > 10f) {
				touchMode = MODE_ZOOM;
				baseDistance = pointerDistance(event);
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// A frame left smaller than the bounds is grown back to them. Clearing touchMode stops
			// the remaining finger from dragging until the next touch-down.
			if(SizeState.SIZE_SCREEN_SMALLER == sizeState) {
				animateToBounds();
			}
			touchMode = MODE_NONE;
			break;
		}
		// Every event is consumed, so the view receives the rest of each gesture.
		return true;
	}

	/**
	 * The number stored with each constant is used only by toString, which prints it in
	 * parentheses, for example (2).
	 */
	static enum Direction {
		DIR_UP(0),
		DIR_DOWN(1),
		DIR_LEFT(2), 
		DIR_RIGHT(3),
		DIR_ERROR(4);
		
		private int value;
		private Direction(int value) {
			this.value = value;
		}
		
	    @Override
		public String toString() {
	        return "(" + value + ")";
	    }
	}

	static enum SizeState {
		SIZE_SCREEN_BIGGER(0),
		SIZE_SCREEN_SAME(1),
		SIZE_SCREEN_SMALLER(2);
		
		private int value;
		private SizeState(int value) {
			this.value = value;
		}

	    @Override
		public String toString() {
	        return "(" + value + ")";
	    }
	}
	
	/**
	 * The larger axis wins and must go past touchSlop; equal magnitudes or moves of 20 pixels or
	 * less give DIR_ERROR. Example: (30, 10) is right, (-5, -40) is up and (15, 5) is an error.
	 */
	private Direction detectDirection(int offsetX, int offsetY) {
		Direction result = Direction.DIR_ERROR;
		if (offsetX > touchSlop && Math.abs(offsetX) > Math.abs(offsetY)) {
			result = Direction.DIR_RIGHT;
		} else if (offsetX < touchSlop * (-1) && Math.abs(offsetX) > Math.abs(offsetY)) {
			result = Direction.DIR_LEFT;
		} else if (offsetY > touchSlop && Math.abs(offsetX) < Math.abs(offsetY)) {
			result = Direction.DIR_DOWN;
		} else if(offsetY < touchSlop * (-1) && Math.abs(offsetX) < Math.abs(offsetY)) {
			result = Direction.DIR_UP;
		}
		return result;
	}
	
	/**
	 * Bigger when either side exceeds the bounds, same only when both sides match, and smaller
	 * only when both are less. One side equal with the other smaller leaves the previous state
	 * unchanged.
	 */
	private void updateSizeState() {
		int curWidth = getWidth();
		int curHeight = getHeight();
		if (curWidth <= initialWidth && curHeight <= initialHeight) {
			if (curWidth == initialWidth && curHeight == initialHeight) {
				sizeState = SizeState.SIZE_SCREEN_SAME;
			} else if (curWidth < initialWidth && curHeight < initialHeight){
				sizeState = SizeState.SIZE_SCREEN_SMALLER;
			}
		} else {
			sizeState = SizeState.SIZE_SCREEN_BIGGER;
		}
	}
	
	
	/**
	 * Lays the current size out around the centre of the bounds. Every branch computes the same
	 * centred frame and differs only in the sign of each offset. Example: bounds of 0,0,1000,1600
	 * and a 1200 by 1400 frame give offsets of 100 and 100, so the frame becomes
	 * -100,100,1100,1500. Halving an odd difference drops a pixel, so the size can change by one.
	 */
	private void centerInBounds(){
		int left = 0;
		int top = 0;
		int right = 0;
		int bottom = 0;
		int curWidth = getWidth();
		int curHeight = getHeight();
		
		updateSizeState();
		switch (sizeState) {
		case SIZE_SCREEN_BIGGER:
			if (curWidth > initialWidth && curHeight <= initialHeight) {
				int offsetWidth = (curWidth - initialWidth) / 2;
				int offsetHeight = (initialHeight - curHeight) / 2;
				left = bounds.left - offsetWidth;
				top = bounds.top + offsetHeight;
				right = bounds.right + offsetWidth;
				bottom = bounds.bottom - offsetHeight;
			} else if (curWidth <= initialWidth && curHeight > initialHeight) {
				int offsetWidth = (initialWidth - curWidth) / 2;
				int offsetHeight = (curHeight - initialHeight) / 2;
				left = bounds.left + offsetWidth;
				top = bounds.top - offsetHeight;
				right = bounds.right - offsetWidth;
				bottom = bounds.bottom + offsetHeight;
			} else {
				int offsetWidth = (curWidth - initialWidth) / 2;
				int offsetHeight = (curHeight - initialHeight) / 2;
				left = bounds.left - offsetWidth;
				top = bounds.top - offsetHeight;
				right = bounds.right + offsetWidth;
				bottom = bounds.bottom + offsetHeight;
			}
			break;
		case SIZE_SCREEN_SAME:
		case SIZE_SCREEN_SMALLER:
			int offsetWidth = (initialWidth - curWidth) / 2;
			int offsetHeight = (initialHeight - curHeight) / 2;
			left = bounds.left + offsetWidth;
			top = bounds.top + offsetHeight;
			right = bounds.right - offsetWidth;
			bottom = bounds.bottom - offsetHeight;
			break;
		}
		layout(left, top, right, bottom);
		
	}

	/**
	 * The parameter shadows the touchMode field. Enlarging grows the frame evenly about its
	 * current position, and shrinking also recentres it. Below about 34 pixels the truncated step
	 * is 0, so that side stops changing.
	 */
	private void scaleFrame(float ratio, int touchMode){
		if (touchMode == MODE_ENLARGE) {
			setFrame(getLeft() - (int)(getWidth() * ratio), getTop() - (int)(getHeight() * ratio), 
					getRight() + (int)(getWidth() * ratio), getBottom() + (int)(getHeight() * ratio));
		} else if(touchMode == MODE_SHRINK) {
			setFrame(getLeft() + (int)(getWidth() * ratio), getTop() + (int)(getHeight() * ratio), 
					getRight() - (int)(getWidth() * ratio), getBottom() - (int)(getHeight() * ratio));
			centerInBounds();
		}
	}
	
	/**
	 * Needs setActivity first, because the task posts its frames through the activity, and must
	 * start on the UI thread as AsyncTask requires.
	 */
	public void animateToBounds() {
		// Scale that makes the width fill the bounds; offsetY is the vertical margin left once the
		// height is scaled by it. Example: bounds of 1000 by 1600 and a 500 by 400 frame give a
		// scale of 2 and a margin of 400, so the frame grows only between top+400 and bottom-400.
		float startSize = (initialWidth * 1.0f / getWidth());
		int offsetY = (int) ((initialHeight - startSize * getHeight()) / 2);
		resizeTask = new ResizeTask(initialWidth, getWidth(), getHeight());
		resizeTask.setTarget(getLeft(), getTop(), getRight(), getBottom());
	    resizeTask.setLimits(this.bounds.left, this.bounds.top + offsetY, this.bounds.right, this.bounds.bottom - offsetY);
	    resizeTask.execute();
	}
	
	/**
	 * Grows the frame outward in small steps off the UI thread, clamping each step to the limits
	 * and handing it to the UI thread to apply.
	 */
	class ResizeTask extends AsyncTask<Void, Integer, Void> {
		/**
		 * Horizontal growth per side per step, in pixels; the vertical step scales it by the
		 * frame's height-to-width ratio.
		 */
		private float baseStep = 8f;
		private float aspectRatio, stepX, stepY;
		private int targetWidth;
		private int currentWidth;
		private int frameLeft;
		private int frameTop;
		private int frameRight;
		private int frameBottom;
		private int limitLeft;
		private int limitTop;
		private int limitRight;
		private int limitBottom;
	
		public void setTarget(int targetLeft, int targetTop, int targetRight, int targetBottom) {
			frameLeft = targetLeft;
			frameTop = targetTop;
			frameRight = targetRight;
			frameBottom = targetBottom;
		}
		
	    public void setLimits(int limitLeft, int limitTop, int limitRight, int limitBottom) {
	    	this.limitLeft = limitLeft;
	    	this.limitTop = limitTop;
	    	this.limitRight = limitRight;
	    	this.limitBottom = limitBottom;
	    }
	    
		/**
		 * Example: a 500 by 400 frame gives a ratio of 0.8, so each step adds 8 pixels per side
		 * horizontally and 6.4 vertically.
		 */
		public ResizeTask(int targetWidth, int currentWidth, int currentHeight) {
			this.targetWidth = targetWidth;
			this.currentWidth = currentWidth;
			aspectRatio = (float) currentHeight / currentWidth;
			stepX = baseStep;
			stepY = aspectRatio * baseStep;
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			// Stops once the tracked width passes targetWidth. It counts 16 per step whatever the
			// clamping does, so growing from 500 to 1000 takes 32 steps.
			while(currentWidth <= targetWidth) {
				// Compound assignment with float steps converts back to int, so fractional
				// vertical steps are truncated on every pass.
				frameLeft -= stepX;
				frameTop -= stepY;
				frameRight += stepX;
				frameBottom += stepY;
				currentWidth += (2 * stepX);
				
				// Clamping keeps the frame inside the limits set by animateToBounds; once an edge
				// reaches its limit it stays there.
				frameLeft = Math.max(frameLeft, limitLeft);
				frameTop = Math.max(frameTop, limitTop);
				frameRight = Math.min(frameRight, limitRight);
				frameBottom = Math.min(frameBottom, limitBottom);
				
				// The runnable uses the frame values copied when it is posted.
				final int postLeft = frameLeft;
				final int postTop = frameTop;
				final int postRight = frameRight;
				final int postBottom = frameBottom;
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						setFrame(postLeft, postTop, postRight, postBottom);
					}
				});
				try {
					// Spaces the steps about 10 ms apart; an interrupt only prints the trace, and
					// the loop carries on.
					Thread.sleep(10);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			return null;
		}
	}

}
