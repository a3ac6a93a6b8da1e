/*
 * A TextView that lays out and draws its own text so that spans sit inline and clickable spans
 * wrap across lines. setMText turns the text into an ordered list of items: one String per code
 * point, or one TextSpanInfo per span range. onMeasure calls layoutLines, which breaks those items
 * into TextLine rows using the shared building state (line, lineWidth, runWidth, itemBuffer) and
 * caches the height. onDraw paints the rows and records a tap rectangle for each clickable span,
 * which onTouchEvent tests on ACTION_UP. setUseDefault hands measuring and drawing back to
 * TextView.
 */
package utils.ui;

import android.content.Context;
import android.graphics.Canvas;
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

public class BlTextView extends TextView {

    /**
     * Used both for measuring in layoutLines and for drawing in onDraw; onMeasure sets its text
     * size before layout, so measured widths match what is drawn.
     */
    private Paint paint = new Paint();
    /**
     * Defaults that the two-argument constructor replaces with the XML attribute colours;
     * textColor paints plain text and linkColor paints ClickableSpan text.
     */
    private int textColor = 0xFF000000;
    private int linkColor = 0xFFD97474;

    /**
     * Copy of the value given to setMaxWidth; when positive it caps the width onMeasure lays out
     * for.
     */
    private int maxWidth;
    /**
     * -1 means unset. When the text fits on one row, layoutLines sets it to that row's width plus
     * horizontal padding; onMeasure then reports it as the width and onDraw centres the row
     * vertically.
     */
    private int fixedWidth = -1;
    /**
     * Widest row of the current layout, -1 before any row is finished.
     */
    private float maxLineWidth = -1;
    
    /**
     * Flat sequence built by setMText: one String per code point (a "\n" forces a row break), or
     * one TextSpanInfo standing for a whole span range.
     */
    private ArrayList<Object> items = new ArrayList<Object>();
    /**
     * Every span that has a tap rectangle, walked on ACTION_UP; it holds the spans from setMText
     * plus the second halves that splitSpan adds.
     */
    private ArrayList<TextSpanInfo> spans = new ArrayList<TextSpanInfo>();
    
    private boolean useDefault = false;

    private float density;
    
    /**
     * Rows built by layoutLines and painted in order by onDraw.
     */
    ArrayList<TextLine> lines = new ArrayList<TextLine>();

    // layout state of the line currently being built
    float lineWidth = 0;
    /**
     * runWidth is the width of the characters still waiting in itemBuffer; lineWidth is the width
     * of everything on the current row.
     */
    float runWidth = 0;
    StringBuffer itemBuffer = new StringBuffer();
    TextLine line = new TextLine();

    /**
     * Keeps a copy because onMeasure reads this.maxWidth.
     */
    public void setMaxWidth(int maxWidth) {
        super.setMaxWidth(maxWidth);
        this.maxWidth = maxWidth;
    }

    /**
     * Copy that onMeasure uses as the smallest height it reports.
     */
    public void setMinHeight(int minHeight) {
        super.setMinHeight(minHeight);
        this.minHeight = minHeight;
    }
    
    /**
     * On ACTION_UP, every ClickableSpan whose rectangle from the last onDraw contains the point is
     * clicked. Other span types, and spans not drawn yet, keep an empty Rect, which contains no
     * point. The event still goes to TextView afterwards.
     */
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();

        if(event.getAction() == MotionEvent.ACTION_UP) {
            for(int i=0; i<spans.size(); i++) {
                TextSpanInfo info = spans.get(i);
                if(info.bounds != null) { //可点击
                    if(info.span instanceof ClickableSpan) {
                        ClickableSpan span = (ClickableSpan)info.span;
                        if(info.bounds.contains(x, y)) {
                            span.onClick(this);
                        }
                    }
                }
            }
        }
        
        return super.onTouchEvent(event);
    }
    
    /**
     * Set to 30dp by both constructors.
     */
    private int minHeight;
    
    /**
     * Gap in pixels added above the first row and below every row; the constructors convert
     * spacingDp into it.
     */
    private float lineSpacing;
    private int spacingDp = 3;

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(useDefault) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        // UNSPECIFIED mode carries no size, so the screen width is used instead; AT_MOST and
        // EXACTLY both take the spec size as the upper bound.
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? AppEnv.getScreenWidth() : MeasureSpec.getSize(widthMeasureSpec);
        if (this.maxWidth > 0) {
            maxWidth = Math.min(maxWidth, this.maxWidth);
        }

        // Must be set before layout, because layoutLines measures text with this paint.
        paint.setTextSize(getTextSize());
        paint.setColor(textColor);

        // layoutLines returns its cached height while totalHeight > 0 and the width is the one it
        // was laid out for; another width lays the text out again.
        float y = layoutLines(maxWidth);

        int compoundPaddingLeft = getCompoundPaddingLeft();
        int compoundPaddingRight = getCompoundPaddingRight();

        // Example: padding of 12 + 12 and a widest row of 150 px give 174, which is then capped by
        // maxWidth.
        int desiredWidth = compoundPaddingLeft + (int) maxLineWidth + compoundPaddingRight;
        int computedWidth = Math.min(maxWidth, desiredWidth);

        int desiredHeight = (int) y + getCompoundPaddingTop() + getCompoundPaddingBottom();
        // The text height plus vertical padding, but never below minHeight.
        desiredHeight = Math.max(desiredHeight, minHeight);
        
        // A single-row layout reports that row's own width, overriding the capped width above.
        if (fixedWidth > -1) {
            computedWidth = fixedWidth;
        }

        setMeasuredDimension(computedWidth, desiredHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if(useDefault) {
            super.onDraw(canvas);
            return;
        }
        try {
        	
            // These start offsets match the ones layoutLines assumed: the left padding, and the
            // top padding plus one lineSpacing.
            int x1 = 0 + getCompoundPaddingLeft();
            float y1 = 0 + getCompoundPaddingTop() + lineSpacing;

            if (fixedWidth != -1) {
                // With a single row, the row is centred in the measured height: a height of 90 and
                // a lineHeight of 40 give y1 = 45 - 20 = 25 (integer division).
                y1 = getMeasuredHeight() / 2 - lines.get(0).lineHeight / 2;//小于一行时计算开始的y
            }

            for(int i=0; i<lines.size(); i++) {
                int x2 = x1;
                TextLine line = lines.get(i);
                for (int j=0; j<line.items.size(); j++) {
                    Object obj = line.items.get(j);
                    int w = line.itemWidths.get(j);
                    if(obj instanceof String) {
                        paint.setColor(textColor);
                        // drawText takes a baseline, so text sits at the bottom of the row (y1 +
                        // lineHeight), while bitmaps below are drawn from the row's top.
                        canvas.drawText((String)obj, x2, y1 + line.lineHeight, paint);
                        x2 += w;
                    } else if(obj instanceof TextSpanInfo) {
                        TextSpanInfo span = (TextSpanInfo)obj;
                        Object cSpan = span.span;
                        String sText = span.text;
                        if(cSpan instanceof ImageSpan) {
                            BitmapDrawable d = (BitmapDrawable) ((ImageSpan)cSpan).getDrawable();
                            canvas.drawBitmap(d.getBitmap(), x2, (int)y1, paint);
                            x2 += w;
                        } else if(cSpan instanceof ClickableSpan) {
                            // The tap rectangle is refreshed on every draw. It covers the item's
                            // width and reaches 20 px above and below the row; onTouchEvent reads
                            // it.
                            span.bounds.set(x2, (int)y1 - 20, (int)(w + (float)x2), (int)(y1 + line.lineHeight) + 20);
                            paint.setColor(linkColor);
                            canvas.drawText(sText, x2, y1 + line.lineHeight, paint);
                            x2 += w;
                        } else {
                            paint.setColor(textColor);
                            canvas.drawText(sText, x2, y1 + line.lineHeight, paint);
                            x2 += w;
                        }
                    }
                }
                // Each row advances by its own height plus lineSpacing, matching the sum that
                // finishLine adds to totalHeight.
                y1 += line.lineHeight + lineSpacing;
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * onDraw paints plain text with textColor, so the copy is kept here.
     */
    public void setTextColor(int color) {
        super.setTextColor(color);
        textColor = color;
    }

    /**
     * Kind of the item last handled by layoutLines. It decides whether buffered text is flushed
     * before a span, and whether an item that does not fit is split instead of moved to the next
     * row.
     */
    private int lastKind = -1;
    private static final int KIND_TEXT = 0;
    private static final int KIND_IMAGE = 1;
    private static final int KIND_CLICKABLE = 2;
    /**
     * Height of the cached layout; 0 marks it stale, which is what setMText sets. layoutWidth is
     * the width that layout was computed for.
     */
    private float totalHeight = 0;
    private int layoutWidth;

    /**
     * Breaks items into rows no wider than maxWidth minus the horizontal padding, and returns the
     * total height. Plain characters gather in itemBuffer and become one String item per run;
     * spans are placed whole. An item that does not fit starts a new row, except a clickable span,
     * which splitSpan breaks across two rows. An item wider than a whole row is not broken
     * further.
     */
    private float layoutLines(int maxWidth) {
        if (totalHeight > 0 && maxWidth == layoutWidth) {
            return totalHeight;
        }
        layoutWidth = maxWidth;

        // Height given to rows that hold span items. A taller image raises it and nothing lowers
        // it again within this layout, so later span items get that height as well.
        float textSize = getTextSize();
        // Starts at one gap, for the space above the first row.
        totalHeight = lineSpacing;

        int compoundPaddingLeft = getCompoundPaddingLeft();
        int compoundPaddingRight = getCompoundPaddingRight();
        int canUseWidth = maxWidth - compoundPaddingLeft - compoundPaddingRight;

        // Reset so that text now needing several rows does not keep an earlier single-row width.
        fixedWidth = -1;
        maxLineWidth = -1;

        lines.clear();
        // Only the spans that are items keep a tap rectangle; second halves that an earlier layout
        // split off are made again below.
        spans.retainAll(items);

        float w = 0;
        for (int i = 0; i < items.size(); i++) {
            Object obj = items.get(i);

            TextSpanInfo span = null;
            if (obj instanceof String) {
                lastKind = KIND_TEXT;
                String s = (String) obj;
                // A newline closes the current row; w keeps its old value, but nothing uses it for
                // this item.
                if (LINE_SEPERATOR.equals(s)) {
                    finishLine();

                    continue;
                }
                w = paint.measureText((String) obj);
            } else if (obj instanceof TextSpanInfo) {
                span = (TextSpanInfo) obj;
                Object cSpan = span.span;
                
                // Before a span, the characters buffered since the last span are emitted as one
                // String item with their run width, so text and spans keep their order on the row.
                if (lastKind == KIND_TEXT && itemBuffer.length() > 0) {
                    line.items.add(itemBuffer.toString());
                    line.itemWidths.add((Integer)(int)runWidth);

                    itemBuffer = new StringBuffer();
                    runWidth = 0;
                }

                if (cSpan instanceof ImageSpan) {
                    lastKind = KIND_IMAGE;
                    Drawable d = ((ImageSpan) cSpan).getDrawable();
                    Rect b = d.getBounds();
                    // An image's width and height come from its drawable's bounds.
                    w = b.right - b.left;
                    float h = b.bottom - b.top;
                    if (h > textSize) {
                        textSize = h;
                    }
                } else if (cSpan instanceof ClickableSpan) {
                    lastKind = KIND_CLICKABLE;
                    w = paint.measureText(span.text);
                } else {
                    lastKind = KIND_TEXT;
                    w = paint.measureText(span.text);
                }
            }

            boolean spanSplit = false;

            // Example: canUseWidth 300 and lineWidth 280 leave 20, which is less than an item 30
            // wide, so the row is closed and the item starts the next row at width 30.
            if (canUseWidth - lineWidth < w) {
                if (KIND_CLICKABLE != lastKind) {
                    finishLine();
                } else {
                    spanSplit = true;
                    splitSpan(span, w, canUseWidth - lineWidth);
                }
            }

            // Characters are only added to the buffer here; finishLine updates maxLineWidth for
            // them when it closes the row.
            if (obj instanceof String) {
                itemBuffer.append((String) obj);
                lineWidth += w;
                runWidth += w;
            } else {
                // A split span has already been placed by splitSpan.
                if (!spanSplit) {
                    lineWidth += w;
                    maxLineWidth = lineWidth > maxLineWidth ? lineWidth : maxLineWidth;
                    line.items.add(obj);
                    line.itemWidths.add((Integer) (int) w);
                    line.lineHeight = (int) textSize;
                }
            }

        }

        // Width of the last row, read before finishLine resets lineWidth. finishLine always adds
        // this row, even an empty one, so lines is never empty after a layout.
        int last = (int) lineWidth;
        finishLine();

        // With at most one row, the measured width shrinks to that row's width.
        if (lines.size() <= 1) {
            fixedWidth = last + compoundPaddingLeft + compoundPaddingRight;
        }

        return (int) totalHeight;
    }

    /**
     * Closes the current row: flushes the buffered characters, adds the row's height plus one gap
     * to totalHeight, appends the row to lines, and starts a fresh empty row.
     */
    private void finishLine() {
        maxLineWidth = lineWidth > maxLineWidth ? lineWidth : maxLineWidth;

        if (itemBuffer.length() > 0) {
            line.items.add(itemBuffer.toString());
            // The trailing run is stored with the whole row's width. It is the row's last item, so
            // onDraw only uses that width to move x past the row.
            line.itemWidths.add((Integer) (int) lineWidth);
        }

        totalHeight += line.lineHeight + lineSpacing;
        lines.add(line);

        line = new TextLine();
        lineWidth = 0;
        runWidth = 0;
        itemBuffer = new StringBuffer();
    }

    /**
     * Puts as many characters of a clickable span as fit on the current row, closes the row, and
     * starts the next one with the rest. The width per character is an average: a 10-character
     * span 200 px wide gives avg 20; with 75 px left, keep is 3 and realCanUse is 60. The first 3
     * characters stay, and the other 7 move down with their measured width. The rest is not
     * checked against the row width again.
     */
    private void splitSpan(TextSpanInfo span, float w, float canUse) {
        String sText = span.text;
        float sWidth = w;
        int spanStart = span.start, spanEnd = span.end;
        float avg = sWidth / sText.length();
        int keep = (int) (canUse/avg);
        int realCanUse = (int) Math.ceil(avg * keep);
        // The item itself stays whole for the next layout; its first half shares its tap rectangle.
        TextSpanInfo head = new TextSpanInfo();
        head.copyFrom(span);
        head.text = sText.substring(0, keep);
        head.end = spanStart + keep;
        line.items.add(head);
        line.itemWidths.add((Integer) realCanUse);
        line.lineHeight = (int) getTextSize();

        lineWidth += realCanUse;
        finishLine();

        String nextText = sText.substring(keep);
        TextSpanInfo nspan = new TextSpanInfo();
        nspan.copyFrom(head);
        nspan.text = nextText;
        // Offsets for the second half: end stays at the span's end, and start is one past the
        // first half's end.
        nspan.start = head.end + 1;
        nspan.end = spanEnd;
        // A fresh rectangle gives the second half its own tap area. It is registered in spans for
        // onTouchEvent, and the retainAll in the next layout drops it again.
        nspan.bounds = new Rect();
        float nWidth = paint.measureText(nextText);
        line.items.add(nspan);
        line.itemWidths.add((Integer)(int)nWidth);
        line.lineHeight = (int) getTextSize();
        
        spans.add(nspan);

        lineWidth += nWidth;
    }

    private static final String LINE_SEPERATOR = "\n";

    /**
     * A span item: the span object, the text it covers, its start and exclusive end in the source
     * text, and its tap rectangle in view pixels, which onDraw fills for clickable spans.
     */
    class TextSpanInfo {
        public Object span;
        public String text;
        public int start;
        public int end;

        public Rect bounds;

        /**
         * Delegates to SpanCopier to fill this object from span.
         */
        public void copyFrom(TextSpanInfo span) {
            SpanCopier.copy(span, this);
        }
    }

    /**
     * One laid-out row. items and itemWidths are parallel lists that share an index; lineHeight is
     * the text size at creation unless a span item sets it.
     */
    class TextLine {
        public ArrayList<Object> items = new ArrayList<Object>();
        public ArrayList<Integer> itemWidths = new ArrayList<Integer>();
        public int lineHeight = (int) getTextSize();

        /**
         * Debug form: the height, then each item followed by its width.
         */
        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("height:" + lineHeight + "   ");
            for (int i = 0; i < items.size(); i++) {
                sb.append(items.get(i) + ":" + String.valueOf(itemWidths.get(i)));
            }
            return sb.toString();
        }
    }

    /**
     * Last text passed to setMText; setUseDefault gives it back to TextView.
     */
    private CharSequence text = "";
    /**
     * Rebuilds items from text and asks for a new layout. Only a SpannableStringBuilder has its
     * spans read; any other CharSequence is split into characters only. Clearing totalHeight makes
     * the next onMeasure lay out again, and default mode is turned off.
     */
    public void setMText(CharSequence text) {
        super.setText(text);
        this.text = text;
        
        items.clear();
        spans.clear();
        
        totalHeight = 0;
        useDefault = false;

        if (text instanceof SpannableStringBuilder) {
            SpannableStringBuilder ssb = (SpannableStringBuilder) text;
            // Spans of every type are collected, and each records its range and the text it
            // covers.
            Object[] oSpans = ssb.getSpans(0, ssb.length(), Object.class);
            for (int index = 0; index < oSpans.length; index++) {
                int start = ssb.getSpanStart(oSpans[index]);
                int end = ssb.getSpanEnd(oSpans[index]);
                TextSpanInfo tSpan = new TextSpanInfo();
                tSpan.span = oSpans[index];
                tSpan.text = ssb.subSequence(start, end).toString();
                tSpan.start = start;
                tSpan.end = end;
                tSpan.bounds = new Rect();
                spans.add(tSpan);
            }
            // Sorting by start lets the walk below meet the spans in text order.
            Collections.sort(spans, (a, b) -> a.start - b.start);
        }

        String sText = text.toString();
        int index = 0, iSpan = 0;
        int cp = 0; // such as emoji
        while(index < text.length()) {
            // Spans are taken in the order of their starts. Each one is emitted as soon as index
            // reaches its start, and its whole range is skipped; a span that starts inside text
            // already taken is passed over, so no text is taken twice.
            if(iSpan < spans.size()) {
                TextSpanInfo span = spans.get(iSpan);
                // Example: with spans at 2–6 and 4–5, the first is taken at index 2 and index
                // jumps to 6; the second starts at 4, which is now behind index, so it is skipped.
                if(index > span.start) {
                    iSpan++;
                } else if(index < span.start) {
                    cp = sText.codePointAt(index);
                    // A supplementary code point takes two chars (a surrogate pair), so it stays
                    // one item and is never split between rows.
                    index += Character.isSupplementaryCodePoint(cp) ? 2 : 1;
                    items.add(new String(Character.toChars(cp)));
                } else if(index >= span.start) {
                    items.add(span);
                    iSpan++;
                    index = span.end; //end不包含最后一个字符，结束文本所以不用+1
                }
            } else {
                cp = sText.codePointAt(index);
                index += Character.isSupplementaryCodePoint(cp) ? 2 : 1;
                items.add(new String(Character.toChars(cp)));
            }
        }
        
        // requestLayout leads to onMeasure, which runs layoutLines on the new items.
        requestLayout();
    }
    
    /**
     * Turning default mode on gives the current text and colour back to TextView; turning it off
     * leaves the cached layout as it was.
     */
    public void setUseDefault(boolean use) {
        useDefault = use;
        if(useDefault) {
            super.setText(text);
            super.setTextColor(textColor);
        }
    }

    /**
     * Reads the text and link colours from the XML attributes, and builds items from any text set
     * there.
     */
    public BlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        paint.setAntiAlias(true);
        
        lineSpacing = dpToPx(spacingDp);
        minHeight = dpToPx(30);

        textColor = getTextColors().getDefaultColor();
        linkColor = getLinkTextColors().getDefaultColor();

        setMText(getText());
    }

    /**
     * Unlike the XML constructor, this one keeps the default colours and builds no items, so
     * nothing is drawn until setMText is called.
     */
    public BlTextView(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;

        paint.setAntiAlias(true);

        lineSpacing = dpToPx(spacingDp);
        minHeight = dpToPx(30);        
    }
    /**
     * Rounds to the nearest pixel: 3dp at density 2.75 gives 8.25 + 0.5, which becomes 8.
     */
    private int dpToPx(float dp) {
       return (int)((dp * density) + 0.5f);
    }
}
