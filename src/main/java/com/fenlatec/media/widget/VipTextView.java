/*
 * Marks a text view as verified by putting an icon to the right of the text and switching the text
 * colour. The icon size and the verified colour come from attributes. The colours the view had at
 * construction are kept, so setVip(false) can remove the icon and put them back.
 */
package com.fenlatec.media.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.TextView;

import com.fenlatec.media.R;

public class VipTextView extends TextView {
    private int authColor;
    /**
     * Icon edge length in pixels; 0 means the drawable's minimum size is used.
     */
    private int iconSize;
    private ColorStateList defaultColors;
    private int savedDrawablePadding;
    private boolean vip = false;

    public VipTextView(Context context) {
        super(context);
        this.defaultColors = getTextColors();
    }

    public VipTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(attrs);
    }

    private void loadAttributes(AttributeSet attrs) {
        final TypedArray a = getContext().obtainStyledAttributes(attrs,
                R.styleable.VipTextView);

        final Resources r = getResources();
        // vip_authColor is read as a colour int; vip_iconSize defaults to 0 px.
        this.authColor = a.getInt(R.styleable.VipTextView_vip_authColor, r.getColor(R.color.white_bg_text));
        this.iconSize = a.getDimensionPixelSize(R.styleable.VipTextView_vip_iconSize, 0);
        a.recycle();

        // Captured before any setVip call so the original colours can be restored; the
        // one-argument constructor captures them itself.
        this.defaultColors = getTextColors();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public void setVip(boolean vip) {
        if (vip) {
            // The current padding is read and written back unchanged, so the gap between text and
            // icon stays as configured.
            savedDrawablePadding = getCompoundDrawablePadding();
            // 字体在左边，图标在右边
            Drawable right = ContextCompat.getDrawable(getContext(), R.mipmap.image_isauth);
            if (iconSize > 0) {
                right.setBounds(0, 0, iconSize, iconSize);
            } else {
                right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
            }

            setCompoundDrawablePadding(savedDrawablePadding);
            // setCompoundDrawables uses the bounds set above rather than the drawable's intrinsic
            // size.
            setCompoundDrawables(null, null, right, null);

            setTextColor(this.authColor);
        } else {
            // Clearing every compound drawable also removes any left, top or bottom drawable set
            // elsewhere.
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            requestLayout();
            setTextColor(this.defaultColors);
        }

    }

    /**
     * Returns the colours captured at construction, not the current ones.
     */
    public ColorStateList getDefaultColor() {
        return defaultColors;
    }
}
