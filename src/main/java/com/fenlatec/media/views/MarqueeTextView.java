/*
 * Draws one line of text and, when it is wider than the padded width or forceMarquee is set,
 * scrolls it left by speed pixels per frame. Each onDraw moves scrollX and posts the next redraw,
 * two seconds after new text and every 25 ms after that. The loop stops while paused and restarts
 * when resumeRunnable runs. onMeasure calls initPaints, which fills textBounds and baseline, so
 * the text width used by onDraw is only current after a layout pass. The listener gets onTextFit
 * on each draw of text that fits, and onScrollFinish once the text has scrolled fully out while
 * auto-pause is armed.
 */
package com.fenlatec.media.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.fenlatec.media.R;

public class MarqueeTextView extends View {

	public interface OnMarqueeListener {
		public void onTextFit();
        public void onScrollFinish();
	}

	// Different defaults
	static final int DEFAULT_SPEED 				= 5;
	static final int DEFAULT_EDGE_EFFECT_WIDTH 	= 10;
	static final int DEFAULT_EDGE_EFFECT_COLOR 	= Color.WHITE;

	/**
	 * Static and read only when a view's fields are initialised, so setGlobalDefaultPauseDuration
	 * affects views created later, not existing ones.
	 */
	static int defaultPauseDuration 			= 10000;


	CharSequence text;// View's visible text
	/**
	 * Set in onDraw to minus 105% of the text width; for example, text 200 px wide gives -210.
	 */
	double minOffset; 				// Minimum offset to fit full text away          
	boolean marqueeEnabled 		= true;
	boolean forceMarquee 		= false;
	private boolean scrollStarted;

	int textColor 				= Color.BLACK;
	/**
	 * 20 scaled pixels, so the default follows the user's font scale.
	 */
	float textSize 				= 20
								* getResources().getDisplayMetrics().scaledDensity;

	int pauseDuration 			= defaultPauseDuration; // Pause duration at the start and end of marquee
	/**
	 * Armed by setText and by autoPauseRunnable; onDraw uses it up the first time the text is
	 * fully off the left edge.
	 */
	private boolean autoPause 				= false;// Pause if the text is fully scrolled
    private Runnable autoPauseRunnable;
    private boolean reachedEnd 				= false;
	int speed 					= DEFAULT_SPEED;

	boolean edgeEffectEnabled 	= false;// View's edge gradient-effect enabled
	int edgeEffectWidth 		= DEFAULT_EDGE_EFFECT_WIDTH;
	int edgeEffectColor 		= DEFAULT_EDGE_EFFECT_COLOR;

 	TextPaint textPaint; // Different paints     
	Paint leftGradientPaint;
	Paint rightGradientPaint;

	Rect textBounds;// Bounds and dimensions      
	RectF leftEdgeRect;
	RectF rightEdgeRect;
	int baseline;
	/**
	 * Horizontal offset of the text from the left padding: zero at the start position and negative
	 * while scrolling.
	 */
	int scrollX; // This is the variable that will be used to offset text's x-position 

	boolean offsetInitialized 	= false;
	boolean paused 				= false;// Is the scroll paused?
	boolean resetPending 		= false; // Snap to the left edge once the text comes back in
    private OnMarqueeListener listener;
	Runnable resumeRunnable = new Runnable() {

		@Override
		public void run() {
			paused = false;
			invalidate();
		}

	};

	Runnable invalidateRunnable = new Runnable() {

		@Override
		public void run() {
			invalidate();
		}

	};

	public MarqueeTextView(Context context) {
		super(context);
		init(null);
	}

	public MarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs);
	}

	public static void setGlobalDefaultPauseDuration(int pauseDuration) {
		defaultPauseDuration = pauseDuration;
	}

	void init(AttributeSet attrs) {
		if (attrs != null) {
			readAttributes(attrs);
		}

		textBounds = new Rect();
		// Going through setText turns a null text, from code or from XML without android:text,
		// into an empty string, and schedules the first auto-pause check.
		setTextWithPause(text, 0);
	}

	void readAttributes(AttributeSet attrs) {
		// Each getter index below is the position in this attribute array, not a resource id.
		TypedArray arr = getContext().obtainStyledAttributes(attrs,
				new int[] { android.R.attr.textSize, android.R.attr.textColor,android.R.attr.text,
						R.attr.marqueeEnabled, R.attr.edgeEffectEnabled, R.attr.edgeEffectWidth,
						R.attr.edgeEffectColor, R.attr.pauseDuration, R.attr.forceMarquee });

		textSize = arr.getDimension(0, textSize);
		textColor = arr.getColor(1, textColor);
		text = arr.getText(2);
		marqueeEnabled = arr.getBoolean(3, marqueeEnabled);
		edgeEffectEnabled = arr.getBoolean(4, edgeEffectEnabled);
		edgeEffectWidth = arr.getInt(5, edgeEffectWidth);
		edgeEffectColor = arr.getColor(6, edgeEffectColor);
		this.pauseDuration = arr.getInt(7, pauseDuration);
		this.forceMarquee = arr.getBoolean(8, forceMarquee);
		
		arr.recycle();
	}

	public void setOnMarqueeListener(OnMarqueeListener l) {
		listener = l;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (text == null)
			return;

		float availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
		int textWidth = textBounds.width();

		if (textWidth < availableWidth && forceMarquee == false) {
			// Doesn't need to scroll, simply draw the text
			reachedEnd = true;
			offsetInitialized = false;
			float offset = (availableWidth - textWidth) / 2;
			canvas.drawText(text.toString(), getPaddingLeft(), baseline,
					textPaint);
			if (listener != null)
				listener.onTextFit();
			return;
		}

		// Runs on the first scrolling draw after a change of text, size or fit; setting
		// resetPending makes the first moving frame snap back to 0 and pause for pauseDuration
		// before scrolling starts.
		if (offsetInitialized == false) {
			// Set minOffset
			minOffset = -(textWidth + (textWidth * 0.05)); // Lowest value of scrollX before wrapping around
			offsetInitialized = true;
			resetPending = true;
			paused = false;
		}

		canvas.drawText(text.toString(), scrollX + getPaddingLeft(), baseline,
				textPaint);

		// Check if we reached the end
		if (-1 * scrollX >= textWidth) {
			reachedEnd = true;
		} else {
			reachedEnd = false;
		}
		
		// Pauses and notifies once, then clears autoPause so later passes neither pause nor notify
		// until it is armed again.
		if (reachedEnd && autoPause) {
			pauseAtEnd();
			if (listener != null)
		        listener.onScrollFinish();
			autoPause = false;
			reachedEnd = false;
		}

		if (edgeEffectEnabled) {
			// Draw edges with gradient
			if (scrollX >= 0 && pauseDuration > 0) {
				// Do nothing
			} else {
				canvas.drawRect(leftEdgeRect, leftGradientPaint);
			}
			canvas.drawRect(rightEdgeRect, rightGradientPaint);
		}


		if (!paused) {
			scrollX -= speed;

			// Wraps to the right edge; for example, with minOffset -210 a scrollX of -213 jumps to
			// getWidth(), say 300, and the text moves in from there.
			if (scrollX < minOffset) {
				scrollX = getWidth();
				resetPending = true;
			}
			if (resetPending && scrollX <= 0) {
				// The text came back in from the right and reached the left edge
				resetPending = false;
				if (pauseDuration > 0) { // If a pause is set, stop at the left edge and pause
					scrollX = 0;
					pauseAtEnd();
				}
			}

			// No redraw is scheduled while paused, so frames stop until resumeRunnable clears
			// paused and invalidates.
			if (scrollStarted)
				scheduleInvalidate(25);
			else {
				// Delay the start of scroll
				scheduleInvalidate(2000);
				scrollStarted = true;
			}
		}

	}

	/**
	 * If we set this to true it will autoPause the screen at the end of the marquee.
	 */
	public void setAutoPause(boolean bool) {
		autoPause = bool;
	}

	/**
	 * Removing the pending resume first keeps one resume queued, so the pause lasts pauseDuration
	 * from the latest call.
	 */
	synchronized void pauseAtEnd() {
		paused = true;
		removeCallbacks(resumeRunnable);
		postDelayed(resumeRunnable, pauseDuration);
	}

	/**
	 * Replacing the pending redraw keeps a single timer chain, even when onDraw also runs for
	 * other reasons.
	 */
	void scheduleInvalidate(long duration) {
		removeCallbacks(invalidateRunnable);
		postDelayed(invalidateRunnable, duration);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int w = MeasureSpec.getSize(widthMeasureSpec);
		int h = MeasureSpec.getSize(heightMeasureSpec);

		TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		textPaint.density = getResources().getDisplayMetrics().density;
		textPaint.setTextSize(textSize);
		if (widthMode != MeasureSpec.EXACTLY) {
			// If the layout is wrap_content, the text's width and padding, within the given size
			w = resolveSize((int) Math.ceil(textPaint.measureText(text.toString()))
					+ getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
		}
		// Height is then the text's ascent plus descent with no padding; for example, an ascent of
		// -30 and a descent of 8 give 38.
		if (heightMode != MeasureSpec.EXACTLY) {
			h = (int) (Math.abs(textPaint.ascent()) + Math.abs(textPaint.descent()));
		}

		setMeasuredDimension(w, h);

		// Paints, edge rectangles and bounds are rebuilt on every measure because they depend on
		// the measured size.
		initPaints();
	}

	void initPaints() {
		textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		textPaint.density = getResources().getDisplayMetrics().density;
		textPaint.setTextSize(textSize);
		textPaint.setColor(textColor);

		// Setup linear gradient effect
		int effectWidth = getMeasuredWidth() / 100 * edgeEffectWidth;
		// effectWidth divides before it multiplies, in integers; for example, a width of 250 gives
		// 250/100 = 2, times 10 = 20 px.
		Shader leftGradientShader = new LinearGradient(0, 0, effectWidth, 0, edgeEffectColor, Color.TRANSPARENT,
                Shader.TileMode.CLAMP);
		leftGradientPaint = new Paint();
		leftGradientPaint.setShader(leftGradientShader);

		int rightOffset = getMeasuredWidth() - effectWidth;
		Shader rightGradientShader = new LinearGradient(rightOffset, 0, getMeasuredWidth(), 0,
				Color.TRANSPARENT, edgeEffectColor, Shader.TileMode.CLAMP);
		rightGradientPaint = new Paint();
		rightGradientPaint.setShader(rightGradientShader);

		leftEdgeRect = new RectF(0, 0, effectWidth, getMeasuredHeight());
		rightEdgeRect = new RectF(rightOffset, 0, getMeasuredWidth(), getMeasuredHeight());

		textPaint.getTextBounds(text.toString(), 0, text.length(),
				textBounds);
		// Centres the glyphs vertically; with a height of 40, an ascent of -30 and a descent of 8,
		// the baseline is 20 + 11 = 31.
		baseline = (int) ((getMeasuredHeight()) / 2 - (textPaint.descent() + textPaint
				.ascent()) / 2);

	}

	/**
	 * Set scroll speed parameter {Defaults to 5}
	 */
	public void setSpeed(int speed) {
		this.speed = speed;
	}

	/**
	 * Resets the scroll position, arms auto-pause and restarts the two-second start delay;
	 * requestLayout leads to a new measure, which recomputes textBounds before scrolling resumes.
	 */
	public void setText(CharSequence text) {
		autoPause = true;
		scrollStarted = false;
		this.text = text == null ? "" : text.toString();

		scrollX = 0;

		offsetInitialized = false;

		requestLayout();
	}

    public void setTextWithPause(CharSequence text, int msDelay) {
        setText(text);
        // Disarms the auto-pause that setText armed; after at least 5 seconds, autoPauseRunnable
        // either reports onScrollFinish at once, if the text already reached the end or fits, or
        // arms auto-pause again.
        autoPause = false;
        if (autoPauseRunnable == null) {
            autoPauseRunnable = new Runnable() {

                @Override
                public void run() {
                    if (reachedEnd) {
                        if (listener != null)
                            listener.onScrollFinish();
                        reachedEnd = false;
                        autoPause = false;
                    } else {
                        autoPause = true;
                    }
                }

            };
        }
        // Cancels the check scheduled for the previous text so only the latest one runs.
        removeCallbacks(autoPauseRunnable);
        postDelayed(autoPauseRunnable, Math.max(5000, msDelay));
    }

	public void setTextColor(int textColor) {
		this.textColor = textColor;
		initPaints();

		invalidate();
	}

	public void setTextSize(float textSize) {
		this.textSize = textSize;
		// initPaints runs first so the bounds match the new size at once, and requestLayout then
		// refreshes the measured size.
		initPaints();

		offsetInitialized = false;

		requestLayout();
	}

	public void setEdgeEffectColorRes(int color) {
		setEdgeEffectColor(ContextCompat.getColor(getContext(), color));
	}
	
	/**
	 * Sets the color of the edge gradient.
	 */
	public void setEdgeEffectColor(int color) {
		edgeEffectColor = color;
		initPaints();

		// A running scroll redraws within 25 ms anyway, so only a paused view needs the explicit
		// invalidate.
		if (paused)
			invalidate();
	}

	public boolean isEdgeEffectEnabled() {
		return edgeEffectEnabled;
	}

	public void setEdgeEffectEnabled(boolean bool) {
		edgeEffectEnabled = bool;

		if (paused)
			invalidate();
	}
	
	public void hideMarquee() {
		// Cancelling the pending check means it cannot report onScrollFinish after the view is
		// hidden.
		removeCallbacks(autoPauseRunnable);
		setVisibility(GONE);
	}
}
