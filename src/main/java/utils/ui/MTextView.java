/*
 * Draws text laid out by hand, with ImageSpan bitmaps inline and ClickableSpan text in the link
 * color, unless useDefault hands measuring and drawing back to TextView. setMText flattens the
 * text into items, one string per code point or one SpanItem per span. onMeasure calls layoutText,
 * which wraps those items greedily into TextLines of the available width and splits a clickable
 * span across lines when it does not fit. onDraw paints the lines and stores each clickable span's
 * on-screen rectangle in its bounds, which onTouchEvent tests on finger up. layoutText, finishLine
 * and splitSpan share the per-line fields lineWidth, pendingText, pendingWidth and currentLine.
 */
package utils.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;

import utils.AppEnv;
import utils.SpanCopier;

/**
 * 支持图片显示，支持链接样式的TextView.
 */
public class MTextView extends TextView {
	
	private Paint paint = new Paint();
	private int textColor = Color.BLACK;
	private int linkColor = 0xffd97474;
	private int defaultSpacing = 3;
	private int maxWidth = -1;
	private float maxLineWidth = -1;
	/**
	 * Flat sequence built by setMText: one String per code point, or a SpanItem standing for a
	 * whole span.
	 */
	private ArrayList<Object> items = new ArrayList<Object>();
	/**
	 * SpanItems whose bounds onTouchEvent tests; it holds every span found by setMText plus the
	 * second pieces that splitSpan adds.
	 */
	private ArrayList<SpanItem> spans = new ArrayList<SpanItem>();
	/**
	 * When true, TextView's own onMeasure and onDraw run and the custom layout fields are not
	 * used.
	 */
	private boolean useDefault = false;
	
	private float lineSpacing;
	private int minHeightPx;
	private float density;

	private static final int TYPE_TEXT = 0;
	private static final int TYPE_IMAGE = 1;
	private static final int TYPE_CLICKABLE = 2;
	
	public MTextView(Context context) {
		super(context);

		density = context.getResources().getDisplayMetrics().density;

		paint.setAntiAlias(true);
		lineSpacing = dpToPx(defaultSpacing);
		// 30 dp is the floor for the measured height until setMinHeight replaces it.
		minHeightPx = dpToPx(30);
	}

	public MTextView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Sets the density that dpToPx multiplies by.
		density = context.getResources().getDisplayMetrics().density;

		paint.setAntiAlias(true);
		lineSpacing = dpToPx(defaultSpacing);
		minHeightPx = dpToPx(30);
		// Colors come from the inflated attributes and replace the field defaults.
		textColor = getTextColors().getDefaultColor();
		linkColor = getLinkTextColors().getDefaultColor();

		// Text given in the layout attributes is parsed into items at once, so it is drawn by the
		// custom layout.
		this.setMText(this.getText());
	}
	
	@Override
	public void setMaxWidth(int maxpixels) {
		super.setMaxWidth(maxpixels);
		// Kept so onMeasure can clamp the width even when the measure spec offers more.
		this.maxWidth = maxpixels;
	}
	
	@Override
	public void setMinHeight(int minPixels) {
		super.setMinHeight(minPixels);
		// The same value onMeasure uses as the lower limit of the measured height.
		this.minHeightPx = minPixels;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int touchX = (int) event.getX();
		int touchY = (int) event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			// Bounds are only filled in by onDraw, so a tap can only hit spans that were drawn;
			// every span whose rectangle holds the point gets onClick.
			for (int i = 0; i < spans.size(); i++) {
				SpanItem spanItem = spans.get(i);
				if (null != spanItem.bounds) {
					Object span = spanItem.span;
					if (span instanceof ClickableSpan) {
						ClickableSpan cSpan = (ClickableSpan) span;
						if (spanItem.bounds.contains(touchX, touchY)) {
							cSpan.onClick(this);
						}
					}
					
				}
			}
		}
		// The event still goes to TextView, so its own handling runs after the span clicks.
		return super.onTouchEvent(event);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if(useDefault) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} else {
			int widthMode = MeasureSpec.getMode(widthMeasureSpec);
			int width = MeasureSpec.getSize(widthMeasureSpec);
			// An unbounded width falls back to the screen width so wrapping still has a limit.
			if(widthMode == MeasureSpec.UNSPECIFIED) {
				width = AppEnv.screenWidth();
			}
			if(maxWidth > 0) {
				width = Math.min(width, maxWidth);
			}
			// The paint must carry the current text size before layoutText measures with it.
			paint.setTextSize(this.getTextSize());
			paint.setColor(textColor);

			// The layout is cached until setMText resets totalHeight or a measure comes with another
			// width.
			totalHeight = layoutText(width);
			
			int left = this.getCompoundPaddingLeft();
			int right = this.getCompoundPaddingRight();
			// The widest line plus padding, never more than the offered width; when layoutText saw
			// a single line, fixedWidth is used instead.
			int innerCompensation = Math.min(width, left + (int)maxLineWidth + right);
			int useWidth = fixedWidth > -1 ? fixedWidth : innerCompensation;
			
			int height = (int)totalHeight + (getCompoundPaddingTop() + getCompoundPaddingBottom());
			height = Math.max(height, minHeightPx);
			setMeasuredDimension(useWidth, height);
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		if(useDefault) {
			super.onDraw(canvas);
		} else {
			try {
				int x = 0;

				int left = this.getCompoundPaddingLeft();
				float lineTop = 0.0f;
				lineTop = this.getCompoundPaddingTop();
				lineTop += this.lineSpacing;

				// With a single line (fixedWidth set), the line is centred vertically: measured
				// height 60 and line height 30 give a top of 15.
				if(fixedWidth != -1) {
					int height = getMeasuredHeight();
					int line0Height = lines.get(0).height;
					lineTop = height/2 - line0Height/2;
				}
				
				for (int l = 0; l < lines.size(); l++) {
					x = 0;
					x += left;

					TextLine line = lines.get(l);
					for (int i = 0; i < line.items.size(); i++) {
						Object item = line.items.get(i);
						int width = line.widths.get(i).intValue();
						if (item instanceof String) {
							String txt = (String) item;
							this.paint.setColor(textColor);
							// The y passed to drawText is the baseline, so lineTop + line.height
							// puts the text on the bottom of its line.
							canvas.drawText(txt, x, lineTop + line.height, this.paint);

							x += width;
						} else if (item instanceof SpanItem) {
							SpanItem spanItem = (SpanItem) item;
							Object span = spanItem.span;
							String displayTxt = spanItem.text;
							if (span instanceof ImageSpan) {
								ImageSpan imageSpan = (ImageSpan) span;
								Drawable d = imageSpan.getDrawable();
								// The drawable has to be a BitmapDrawable; any exception here
								// lands in the catch below, which ends drawing for this frame.
								BitmapDrawable bd = (BitmapDrawable) d;
								Bitmap b = bd.getBitmap();
								canvas.drawBitmap(b, x, (int)lineTop, paint);
								x += width;
							} else if (span instanceof ClickableSpan) {
								int startX = x;
								int startY = (int) lineTop;
								int endX = startX + width;
								int endY = startY + line.height;

								Rect bounds = spanItem.bounds;
								int boundsOffsetTop = 20;
								int boundsOffsetBottom = 20;
								// The touch rectangle reaches 20 px above and below the drawn
								// text, so taps just off a link still hit it.
								bounds.set(startX, startY - boundsOffsetTop, endX, endY + boundsOffsetBottom);

								this.paint.setColor(linkColor);
								float y2 = lineTop + line.height;
								canvas.drawText(displayTxt, startX, y2, this.paint);
								x += width;
							} else {
								this.paint.setColor(textColor);
								canvas.drawText(displayTxt, x, lineTop + line.height, this.paint);
								x += width;
							}
						}
					}
					lineTop += line.height + lineSpacing;
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void setTextColor(int color) {
		super.setTextColor(color);
		this.textColor = color;
	}

	/**
	 * Stays -1 unless the last layout produced one line; then it is that line's width plus
	 * padding.
	 */
	private int fixedWidth = -1;
	/**
	 * Zero means no layout is cached, which setMText uses to force a new one.
	 */
	private float totalHeight = 0;
	private int layoutWidth;

	/**
	 * Returns the total height for the given outer width and fills lines. Each item is measured;
	 * if it does not fit in what is left of the line, the line is finished first, or a clickable
	 * span is split. Consecutive strings gather in pendingText and become one item when a span
	 * arrives or the line ends. Line height is the text size, raised to the tallest image seen so
	 * far in the text.
	 */
	private float layoutText(int maxWidth) {
		// 已经布局过
		if (totalHeight > 0 && maxWidth == layoutWidth) {
			return totalHeight;
		}
		layoutWidth = maxWidth;

		float textSize = this.getTextSize();
		// The height starts with one spacing, matching the spacing onDraw adds above the first
		// line.
		totalHeight = lineSpacing;

		int padding_left = this.getCompoundPaddingLeft();
		int padding_right = this.getCompoundPaddingRight();
		maxWidth -= padding_left;
		maxWidth -= padding_right;

		fixedWidth = -1;
		maxLineWidth = -1;
		lines.clear();
		// Only the spans that are items keep touch bounds; second pieces that an earlier layout
		// split off are made again below.
		spans.retainAll(items);

		float w = 0;
		for (int j = 0; j < items.size(); j++) {
			Object item = items.get(j);
			SpanItem spanItem = null;
			if (item instanceof String) {
				lastType = TYPE_TEXT;
				String txt = (String) item;
				if("\n".equals(txt)) {
					finishLine();
					continue;
				}
				w = paint.measureText(txt);
			} else if (item instanceof SpanItem) {
				spanItem = (SpanItem) item;
				Object span = spanItem.span;
				
				// 保留最近的pendingText
				if(TYPE_TEXT == lastType && pendingText.length() > 0) {
					currentLine.items.add(pendingText.toString());
					currentLine.widths.add((int)pendingWidth);
					pendingText = new StringBuffer();
					pendingWidth = 0;
				}

				if (span instanceof ImageSpan) {
					lastType = TYPE_IMAGE;
					ImageSpan imageSpan = (ImageSpan) span;
					Rect bounds = imageSpan.getDrawable().getBounds();
					w = (bounds.right - bounds.left);
					float iHeigth = (bounds.bottom - bounds.top);
					textSize = iHeigth > textSize ? iHeigth : textSize;
				} else if (span instanceof ClickableSpan) {
					lastType = TYPE_CLICKABLE;
					w = paint.measureText(spanItem.text);
				} else {
					lastType = TYPE_TEXT;
					w = paint.measureText(spanItem.text);
				}
			}

			// n becomes 1 only when splitSpan has already placed both pieces, which tells the code
			// below not to add the item again.
			int n = 0;
			// 未超出最大限制
			if (maxWidth - lineWidth >= w) {
				// 留给下次检测是否要自动换行
			} else {
				
				// 准备换行的不是ClickableSpan时直接换行，否则拆分
				if(TYPE_CLICKABLE != lastType) {
					finishLine();
				} else {
					n = splitSpan(spanItem, w, maxWidth - lineWidth) ;
				}
			}

			// 对字符串
			if (item instanceof String) {
				pendingText.append((String)item);
				pendingWidth += w;// 将待加入的字符串写入pendingText
				lineWidth += w;
			} else {
				// 字符串换行后当前字符串已经被处理了，只要返回直接
				if(n == 1) {
					continue;
				}
				lineWidth += w;
				maxLineWidth = lineWidth > maxLineWidth ? lineWidth : maxLineWidth;
				currentLine.items.add(item);
				currentLine.widths.add((int)w);
				currentLine.height = (int) textSize;
			}
		}

		// Read before finishLine sets lineWidth back to zero.
		int innerWidth = (int)lineWidth;
		finishLine();
		// Text of one line, or none, reports its own width instead of the full available width.
		if (lines.size() <= 1) {
			fixedWidth = innerWidth + padding_left + padding_right;
		}
		
		return (int)totalHeight;
	}

	/**
	 * 一行结束,到达行末尾
	 */
	private void finishLine() {
		// Folds this line into maxLineWidth before lineWidth is reset.
		maxLineWidth = lineWidth>maxLineWidth?lineWidth:maxLineWidth;
		if(pendingText.length() > 0) {
			currentLine.items.add(pendingText.toString());
			currentLine.widths.add((int) lineWidth);
		}

		// 每次换行加完
		totalHeight += currentLine.height + lineSpacing;
		lines.add(currentLine);
		lineWidth = 0;
		pendingWidth = 0;
		pendingText = new StringBuffer();
		currentLine = new TextLine();
	}
	
	/**
	 * Splits a clickable span on the assumption that every character is equally wide: w 60 over
	 * "abcdef" gives 10 each, so with 35 left 3 characters fit; "abc" (width 30) ends this line
	 * and "def" starts the next, measured again. Returns 1 so layoutText does not add the whole
	 * item.
	 */
	private int splitSpan(SpanItem spanItem, float w, float available) {
		int n = 1;
		String text = spanItem.text;
		int splitTxtStartIndex = spanItem.start;
		int splitTxtEndIndex = spanItem.end;
		float per = w / text.length();
		int left_bound = (int) (available / per);
		
		// 第一段: a copy that shares the touch bounds, so the item stays whole for the next layout
		int w2 = (int) Math.ceil(per * left_bound);
		String headText = text.substring(0, left_bound);
		SpanItem headItem = new SpanItem();
		headItem.copyFrom(spanItem);
		headItem.text = headText;
		headItem.end = splitTxtStartIndex + left_bound;
		currentLine.items.add(headItem);
		currentLine.widths.add(w2);
		currentLine.height = (int) this.getTextSize();
		lineWidth += w2;
		finishLine();
		
		// 第二段
		String restText = text.substring(left_bound);
		SpanItem spanItem2 = new SpanItem();
		spanItem2.copyFrom(headItem);
		spanItem2.text = restText;
		spanItem2.start = headItem.end + 1;
		spanItem2.end = splitTxtEndIndex;
		// Its own rectangle, added to spans, so onDraw records where the second piece is drawn and
		// a tap on either piece fires the span.
		spanItem2.bounds = new Rect();
		w = paint.measureText(restText);
		currentLine.items.add(spanItem2);
		currentLine.widths.add((int) w);
		currentLine.height = (int) this.getTextSize();
		spans.add(spanItem2);
		lineWidth += w;
		return n;
	}

	/**
	 * Per-line state shared by layoutText, finishLine and splitSpan; finishLine resets all of it
	 * and layoutText ends with finishLine, so each layout starts from an empty line.
	 */
	float lineWidth = 0;
	float pendingWidth = 0;
	StringBuffer pendingText = new StringBuffer();
	TextLine currentLine = new TextLine();
	
	/**
	 * One laid-out line: items and their pixel widths at matching indexes, and a height used both
	 * as the baseline offset and as the line advance.
	 */
	class TextLine {
		public ArrayList<Object> items = new ArrayList<Object>();
		public ArrayList<Integer> widths = new ArrayList<Integer>();
		public int height = (int)MTextView.this.getTextSize();
		
		@Override
		public String toString() {
			StringBuilder b = new StringBuilder("height:"+height + "   ");
			for(int i=0; i< items.size(); i++) {
				b.append(items.get(i)+":"+widths.get(i));
			}
			return b.toString();
		}
	}
	
	/**
	 * A span with its text, its start and end offsets in the source text, and the rectangle onDraw
	 * last drew it in.
	 */
	class SpanItem {
		public String text;
		public int start;
		public int end;
		public Object span;
		public Rect bounds;
		
		public void copyFrom(SpanItem item) {
			SpanCopier.copy(item, this);
		}
	}
	
	ArrayList<TextLine> lines = new ArrayList<TextLine>();
	private CharSequence text = "";
	/**
	 * Kind of the previous item in layoutText, one of the TYPE_ constants; it decides whether
	 * pendingText is flushed before a span.
	 */
	private int lastType = -1;
	

	/**
	 * Clears the cached layout, rebuilds spans and items and requests a new layout. Only a
	 * SpannableStringBuilder yields spans; any other CharSequence becomes plain code points.
	 */
	public void setMText(CharSequence txt) {
		this.setText(txt);
		this.text = txt;
		items.clear();
		spans.clear();
		totalHeight = 0;
		
		this.useDefault = false;

		// 1. 标记span items偏移位置。
		if (txt instanceof SpannableStringBuilder) {
			SpannableStringBuilder ssb = (SpannableStringBuilder) txt;
			int length = ssb.length();
			Object[] spans = ssb.getSpans(0, length, Object.class);
			for (int i = 0; i < spans.length; i++) {
				Object span = spans[i];
				int startIndex = ssb.getSpanStart(span);
				int endIndex = ssb.getSpanEnd(span);
				String spanTxt = ssb.subSequence(startIndex, endIndex).toString();
				SpanItem spanItem = new SpanItem();
				spanItem.span = span;
				spanItem.text = spanTxt;
				spanItem.start = startIndex;
				spanItem.end = endIndex;
				spanItem.bounds = new Rect();// for clickablespan
				this.spans.add(spanItem);
			}
			// Sorting by start lets the loop below walk text and spans together in one pass.
			Collections.sort(this.spans, (a, b) -> a.start - b.start);
		}

		int spanIndex = 0;
		String s = txt.toString();
		// Builds items as single code points or SpanItems, with the spans sorted by start. A span
		// that starts inside text already taken is passed over, so no text is taken twice.
		for (int i = 0; i < txt.length();) {
			SpanItem spanItem = null;
			if (spanIndex < spans.size()) {
				spanItem = spans.get(spanIndex);
				if (i > spanItem.start) {
					spanIndex++;
				} else if (i < spanItem.start) {
					int codePoint = s.codePointAt(i);
					// A surrogate pair is kept together as one string.
					i = (Character.isSupplementaryCodePoint(codePoint)) ? i + Character.charCount(codePoint) : i + 1;
					items.add(new String(Character.toChars(codePoint)));
				} else if (i >= spanItem.start) {
					items.add(spanItem);
					spanIndex++;
					i = spanItem.end;
				}
			} else {
				int codePoint = s.codePointAt(i);
				i = (Character.isSupplementaryCodePoint(codePoint)) ? i + Character.charCount(codePoint) : i + 1;
				items.add(new String(Character.toChars(codePoint)));
			}
		}
		
		requestLayout();
	}
	
	/**
	 * On true, TextView gets the original text and text color back, so its own drawing shows the
	 * same content.
	 */
	public void setUseDefault(boolean use) {
		this.useDefault = use;
		if(use) {
			this.setText(text);
			this.setTextColor(textColor);
		}
	}
	
	/**
	 * Rounds to the nearest pixel: 3 dp at density 2 gives 3 * 2 + 0.5 = 6.5, cast to 6.
	 */
	private int dpToPx(float dp) {
		return (int) (dp * density + 0.5f);
	}
}
