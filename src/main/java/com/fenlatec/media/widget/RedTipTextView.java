/*
 * Draws a filled red dot in the top-right corner of a text view when its tip state is TIP_VISIBLE.
 * The state comes from the redTipsVisibility attribute, which defaults to TIP_INVISIBLE when
 * attributes are given. Without attributes the state stays TIP_VISIBLE. It can be changed through
 * setVisibility or setRedTipInvisible, and each call redraws the view.
 */
package com.fenlatec.media.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.TextView;

import com.fenlatec.media.R;

public class RedTipTextView extends TextView {
    /**
     * These values match View.VISIBLE, INVISIBLE and GONE; only TIP_VISIBLE draws the dot.
     */
    public static final int TIP_VISIBLE = 0;
    public static final int TIP_INVISIBLE = 4;
    public static final int TIP_GONE = 8;
    private int tipState = TIP_VISIBLE;
    private Context context;

    public RedTipTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        loadAttributes(attrs);
    }

    public RedTipTextView(Context context) {
        super(context);
        this.context = context;
        loadAttributes(null);
    }

    public RedTipTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        loadAttributes(attrs);
    }

    public void loadAttributes(AttributeSet attrs) {
        if (null != attrs) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.RedTipTextView);
            tipState = a.getInt(R.styleable.RedTipTextView_redTipsVisibility, TIP_INVISIBLE);
            a.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (tipState == TIP_VISIBLE) {
            final int measuredWidth = getWidth();
            // The dot's size is taken from the right padding: width 200 and right padding 20 give
            // a circle centred at (190, 10) with radius 10.
            final int measuredHeight = getPaddingRight();
            Paint paint = new Paint();
            paint.setColor(ContextCompat.getColor(context, R.color.color_e54343));
            paint.setAntiAlias(true);
            paint.setDither(true);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            canvas.drawCircle(measuredWidth - getPaddingRight() / 2, measuredHeight / 2,
                    measuredHeight / 2, paint);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // Only the dot state changes; the view's own visibility is not passed to the parent class.
        tipState = visibility;
        invalidate();
    }

    public void setRedTipInvisible(int isVisible) {
        this.tipState = isVisible;
        invalidate();
    }
}
