/*
 * Lays out children left to right in rows, wrapping to a new row when the next child would pass
 * the right padding. Neighbours in a row are pulled together by horizontalSpacing, so they overlap
 * instead of leaving a gap, and rows are separated by verticalSpacing. onMeasure walks the
 * children to report the content size, and onLayout repeats the walk to place each child. The
 * layout-params overrides give every child MarginLayoutParams, which both passes cast to.
 */
package com.fenlatec.media.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.fenlatec.media.R;

public class PileLayout extends ViewGroup {

    /**
     * 纵向间距
     */
    protected float verticalSpacing;
    /**
     * 横向间距
     */
    protected float horizontalSpacing;

    public PileLayout(Context context) {
        this(context, null);
    }

    public PileLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PileLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PileLayout);
        // Defaults are 4dp between rows and 10dp of overlap between neighbours, converted to
        // pixels.
        verticalSpacing = a.getDimension(R.styleable.PileLayout_pile_verticalSpacing, dpToPx(4));
        horizontalSpacing = a.getDimension(R.styleable.PileLayout_pile_horizontalSpacing, dpToPx(10));
        a.recycle();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int lineViewNum = 0;//每行的View数量
        int lineWidth = 0;  //行宽
        int lineHeight = 0; //行高
        int width = 0;
        int height = 0;

        for (int i = 0, n = getChildCount(); i < n; i++) {
            View child = getChildAt(i);
            // A gone child takes no space, but when it is the last child the current row still has
            // to be added to the totals.
            if (child.getVisibility() == View.GONE) {
                //最后一个view
                if (i == n - 1) {
                    width = Math.max(width, lineWidth);
                    height += lineHeight;
                }
                continue;
            }

            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

            // This is the row width if the child joins the row, minus the overlap unless it comes
            // first: two 50px children with 10px spacing give 90.
            float estimateWidth = lineWidth + childWidth - (lineViewNum > 0 ? horizontalSpacing : 0);
            int estimateLineWidth = widthSize - getPaddingLeft() - getPaddingRight();
            if (estimateWidth > estimateLineWidth) {  //需要换行
                width = Math.max(width, lineWidth);
                // The compound assignment casts the float sum back to int, dropping any fraction.
                height += lineHeight + verticalSpacing;
                lineWidth = childWidth;
                lineHeight = childHeight;
                lineViewNum = 1;
            } else { //不需要换行
                lineWidth += childWidth - (lineViewNum > 0 ? horizontalSpacing : 0);
                lineHeight = Math.max(lineHeight, childHeight);
                lineViewNum++;
            }

            //最后一个view
            if (i == n - 1) {
                // Closes the final row; without this its width and height would never enter the
                // totals.
                width = Math.max(lineWidth, width);
                height += lineHeight;
            }
        }

        // Only an EXACTLY spec uses the given size; in any other mode, AT_MOST included, the
        // content size plus padding is reported.
        setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? widthSize : width + getPaddingLeft() + getPaddingRight(),
                heightMode == MeasureSpec.EXACTLY ? heightSize : height + getPaddingTop() + getPaddingBottom());
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int parentWidth = r - l;
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();

        int lineViewNum = 0, lineHeight = 0;

        for (int i = 0, n = getChildCount(); i < n; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) continue;

            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = lp.leftMargin + child.getMeasuredWidth() + lp.rightMargin;

            // Wraps when the child would pass the right padding from the current x, which already
            // includes the overlap taken off after the previous child.
            if (paddingLeft + childWidth + getPaddingRight() > parentWidth) {
                //换行
                paddingLeft = getPaddingLeft();
                // The next row starts below the tallest child of this row plus verticalSpacing.
                paddingTop = (int) (paddingTop + lineHeight + verticalSpacing);
                lineHeight = 0;
                lineViewNum = 0;
            }

            child.layout(paddingLeft + lp.leftMargin,
                    paddingTop + lp.topMargin,
                    paddingLeft + lp.leftMargin + child.getMeasuredWidth(),
                    paddingTop + lp.topMargin + child.getMeasuredHeight());

            paddingLeft = paddingLeft + childWidth;
            // Pulls the next x back by horizontalSpacing unless lineViewNum equals n - 1. With
            // 10px spacing and no padding, a second 40px child is placed at x 30 and overlaps the
            // first by 10px.
            if (lineViewNum != n - 1) {
                paddingLeft = (int) (paddingLeft - horizontalSpacing);
            }
            lineHeight = Math.max(lineHeight, lp.topMargin + child.getMeasuredHeight() + lp.bottomMargin);
            lineViewNum++;
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Children added without params get wrap_content MarginLayoutParams.
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams lp) {
        return new MarginLayoutParams(lp);
    }

    public float dpToPx(float dp) {
        // Converts with the display density: 10dp at density 3 is 30px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
