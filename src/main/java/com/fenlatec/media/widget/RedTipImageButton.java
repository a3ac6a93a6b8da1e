package com.fenlatec.media.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.fenlatec.media.R;

/**
 * Draws a red message-count badge in the top-right corner. onDraw checks only messageNum, not
 * tipState.
 */
public class RedTipImageButton extends ImageButton {
    public static final int TIP_VISIBLE = 0;
    public static final int TIP_INVISIBLE = 4;
    public static final int TIP_GONE = 8;
    private int tipState = TIP_VISIBLE;
    private int messageNum = 0;
    private float badgeRadius;
    private float badgeTextSize;
    private int rightPadding;
    private int topPadding;

    public RedTipImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RedTipImageButton(Context context) {
        super(context);
    }

    public RedTipImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void loadAttributes(AttributeSet attrs) {
        if (null != attrs) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.RedTipTextView);
            // Constructors here never call this; callers must. redTipsVisibility defaults to
            // TIP_INVISIBLE when absent.
            tipState = a.getInt(R.styleable.RedTipTextView_redTipsVisibility, TIP_INVISIBLE);
            a.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (messageNum > 0) {
            // 绘制右上角的消息数红点
            badgeRadius = getWidth() / 4;
            // A single digit gets text 5 px larger than the radius; "9+" uses the radius itself.
            badgeTextSize = messageNum < 10 ? badgeRadius + 5 : badgeRadius;
            rightPadding = getPaddingRight();
            topPadding = getPaddingTop();
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(0xffff4444);
            paint.setStyle(Paint.Style.FILL);
            // Centre is inset by the radius plus half the padding, so the circle touches the
            // top-right corner of the padded area.
            canvas.drawCircle(getWidth() - badgeRadius - rightPadding / 2, badgeRadius + topPadding / 2, badgeRadius, paint);

            paint.setColor(0xffffffff);
            paint.setTextSize(badgeTextSize);
            // Counts of 10 and above are shown as "9+".
            String messageTemp = "" + (messageNum < 10 ? messageNum : "9+");
            // Shifting x left by a quarter or half the text size roughly centres one or two
            // characters; adding a third of the size drops the baseline below the centre.
            canvas.drawText(messageTemp, messageNum < 10 ? getWidth() - badgeRadius - badgeTextSize / 4 - rightPadding / 2 : getWidth() - badgeRadius - badgeTextSize / 2 - rightPadding / 2, badgeRadius + badgeTextSize / 3 + topPadding / 2, paint);

        }

    }

    public void setMessageNum(int messageNum) {
        this.messageNum = messageNum;
        invalidate();
    }

    public void setRedTipInvisible(int isVisible) {
        this.tipState = isVisible;
        invalidate();
    }
}
