/*
 * Lays out children left to right, or right to left, in rows that wrap when the next child would
 * overflow the content width. Each row is stretched to the full width by adding the leftover width
 * to its children's side padding. onMeasure records per-row child counts, heights and horizontal
 * gaps in three parallel lists, and onLayout reads them by row index, so both must see the same
 * visible children in the same order. While collapsed, children past the first collapsedRowCount
 * rows are hidden and a toggle row is appended as the last child. Tapping that row calls toggle,
 * which shows or hides those children and notifies the listener.
 */
package com.fenlatec.media.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlatec.media.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * FlowLayout
 * 支持多行居中，支持折叠以及展开
 * 可以在该ViewGroup 中调用{@link #addView}添加View
 */
public class FlowLayout extends ViewGroup implements View.OnClickListener{
    private static final String TAG = FlowLayout.class.getSimpleName();

    /**
     * Sentinel for childSpacing and rowSpacing: instead of a fixed gap, the leftover width is
     * spread between a row's children, or the leftover height between rows.
     */
    public static final int AUTO_SIZE = -0x10000;
    public static final int UNUSED_SIZE = -0x10001;
    private static final int UNUSED_FLAG = -0x10002;

    private static final int DEFAULT_CHILD_SPACING = 0;
    private static final float DEFAULT_ROW_SPACING = 0.0F;
    private static final boolean DEFAULT_RTL = false;
    private static final int DEFAULT_MAX_ROWS = Integer.MAX_VALUE;

    private int childSpacing = 0;
    private float rowSpacing = 0;
    /**
     * Vertical gap that onLayout puts between rows, set at the end of onMeasure; it is rowSpacing
     * itself, or under AUTO_SIZE the share of leftover height.
     */
    private float computedRowSpacing = 0;
    private boolean rightToLeft = false;
    private int maxRows = Integer.MAX_VALUE;
    private boolean expanded = false;
    /**
     * Set when rows beyond collapsedRowCount have been hidden, by setIsExpand(true), or by
     * collapseChildren; nothing here clears it. While it is set, onMeasure appends the toggle row
     * after the rows.
     */
    private boolean overflowed = false;
    /**
     * Keeps bottomView from being added as a child more than once across measure passes.
     */
    private boolean bottomAdded;
    private String collapsedText = "";
    private String expandedText = "";

    /**
     * Parallel per-row lists where index i describes row i: the horizontal gap after each child,
     * the row height, and the number of visible children. All three are cleared and refilled on
     * every measure pass.
     */
    private List<Float> rowGaps = new ArrayList<>();
    private List<Integer> rowHeights = new ArrayList<>();
    private List<Integer> rowCounts = new ArrayList<>();
    /**
     * Holds each child's left and right padding from before padRow added its share, so every pass
     * pads from the same base. Keys are weakly held, so a removed child does not stay reachable
     * through this map.
     */
    private final Map<View, int[]> basePaddings = new WeakHashMap<>();

    private View bottomView;
    private ImageView arrowView;
    private TextView tipView;
    /**
     * Number of rows kept visible while collapsed; 2 unless set in XML.
     */
    private int collapsedRowCount;
    private int collapseIconRes;
    private int expandIconRes;
    private float toggleTextSize;
    private int toggleTextColor;

    private OnStateChangeListener listener;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.AppFlowLayout, 0, 0);
        try {
            // A plain integer such as AUTO_SIZE is read with getInt; when the value cannot be
            // parsed as an integer, the catch reads it as a dimension in pixels.
            try {
                childSpacing = a.getInt(R.styleable.AppFlowLayout_flChildSpacing, 0);
            } catch (NumberFormatException e) {
                childSpacing = a.getDimensionPixelSize(R.styleable.AppFlowLayout_flChildSpacing, (int) dpToPx(0));
            }
            try {
                rowSpacing = a.getInt(R.styleable.AppFlowLayout_flRowSpacing, 0);
            } catch (NumberFormatException e) {
                rowSpacing = a.getDimension(R.styleable.AppFlowLayout_flRowSpacing, dpToPx(0));
            }
            maxRows = a.getInt(R.styleable.AppFlowLayout_flMaxRows, Integer.MAX_VALUE);
            rightToLeft = a.getBoolean(R.styleable.AppFlowLayout_flRtl, false);
            collapsedRowCount = a.getInt(R.styleable.AppFlowLayout_flCollapsedRows, 2);
            toggleTextSize = a.getInt(R.styleable.AppFlowLayout_flToggleTextSize, spToPx(15));
            toggleTextColor = a.getColor(R.styleable.AppFlowLayout_flToggleTextColor, Color.parseColor("#666666"));
            collapseIconRes = a.getResourceId(R.styleable.AppFlowLayout_flCollapseIcon, R.mipmap.ic_expand);
            expandIconRes = a.getResourceId(R.styleable.AppFlowLayout_flExpandIcon, R.mipmap.ic_asset_unexpand);
        } finally {
            // Done in finally so the TypedArray is recycled even if a read throws.
            a.recycle();
        }
        initBottomView();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sets a provisional size; setMeasuredDimension at the end replaces it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int selfWidth = MeasureSpec.getSize(widthMeasureSpec);
        int specWidth = MeasureSpec.getMode(widthMeasureSpec);
        int selfHeight = MeasureSpec.getSize(heightMeasureSpec);
        int specHeight = MeasureSpec.getMode(heightMeasureSpec);
        rowGaps.clear();
        rowCounts.clear();
        rowHeights.clear();
        int totalWidth = 0;
        int totalHeight = 0;
        int rowWidth = 0;
        int rowHeight = 0;
        int rowChildCount = 0;
        int count = getChildCount();
        // Width a row may fill: the spec size less horizontal padding.
        int maxWidth = selfWidth - getPaddingLeft() - getPaddingRight();
        int spacing = childSpacing;
        // With no width bound there is no leftover to share, so AUTO_SIZE falls back to zero
        // spacing.
        if (childSpacing == AUTO_SIZE && specWidth == MeasureSpec.UNSPECIFIED) {
            spacing = 0;
        }
        // Gap added after each child while summing a row's width. It is zero under AUTO_SIZE
        // because that gap is computed from the leftover once the row is closed.
        float colGap = spacing == AUTO_SIZE ? 0 : spacing;


        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int[] orig = basePaddings.get(child);
            // Undoes the padding padRow added on the last pass, so wrapping is decided on the
            // child's natural width.
            if (orig != null) {
                child.setPadding(orig[0], child.getPaddingTop(), orig[1], child.getPaddingBottom());
            }
            int childWidth = 0;
            int childHeight = 0;
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                // Height already used by closed rows is passed as heightUsed.
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, totalHeight);
                ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) lp;
                childWidth = p.leftMargin + child.getMeasuredWidth() + p.rightMargin;
                childHeight = p.topMargin + child.getMeasuredHeight() + p.bottomMargin;
            } else {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                childWidth = child.getMeasuredWidth();
                childHeight = child.getMeasuredHeight();
            }
            // A child wraps when the row already holds one and adding it would exceed maxWidth, so
            // a child wider than maxWidth still gets a row of its own. Each child counts with its
            // trailing gap: with maxWidth 300, colGap 10 and children 100 wide, two children give
            // 220 and a third would reach 320, so the third starts row two.
            if (rowChildCount > 0 && rowWidth + childWidth > maxWidth) {
                rowCounts.add(rowChildCount);
                totalWidth = Math.max(totalWidth, rowWidth);
                float gap = computeRowGap(spacing, maxWidth, rowWidth, rowChildCount);
                rowGaps.add(gap);
                rowHeights.add(rowHeight);
                // Rows past maxRows are recorded but add no height.
                if (rowGaps.size() <= maxRows) {
                    totalHeight += rowHeight;
                }
                // add padding
                padRow(i - 1, rowChildCount, maxWidth - rowWidth, widthMeasureSpec, heightMeasureSpec);

                // On a first collapsed pass, once the closed rows reach collapsedRowCount, child i
                // and every child after it are hidden and the loop stops, leaving the open row
                // unrecorded. overflowed then keeps this from running again.
                if (!overflowed && rowCounts.size() == collapsedRowCount && !expanded) { // 折叠
                    for (int j = i; j < count; j++) {
                        getChildAt(j).setVisibility(View.GONE);
                    }
                    overflowed = true;
                    break;
                } else {
                    // Child i opens the next row, counted with its trailing gap.
                    rowWidth = childWidth + (int) colGap;
                    rowHeight = childHeight;
                    rowChildCount = 1;
                }
            } else {
                rowWidth += (childWidth + colGap);
                rowHeight = Math.max(rowHeight, childHeight);
                rowChildCount++;
            }
        }

        if (!overflowed) {
            // The last row reuses the gap of the row above rather than computing its own, so under
            // AUTO_SIZE a short last row keeps the previous spacing. Only a single row computes a
            // gap from its own leftover.
            if (rowGaps.size() >= 1) rowGaps.add(rowGaps.get(rowGaps.size() - 1));
            else rowGaps.add(computeRowGap(spacing, maxWidth, rowWidth, rowChildCount));
            rowCounts.add(rowChildCount);
            rowHeights.add(rowHeight);
            if (rowGaps.size() <= maxRows) {
                totalHeight += rowHeight;
            }
            totalWidth = Math.max(totalWidth, rowWidth);
            // add padding
            padRow(count - 1, rowChildCount, maxWidth - rowWidth, widthMeasureSpec, heightMeasureSpec);
        } else {
            // Expanded: the last row is closed like any other, then the toggle row is added below
            // it if it is not yet a child.
            if (expanded) {// 展开状态
                rowCounts.add(rowChildCount);
                totalWidth = Math.max(totalWidth, rowWidth);
                float gap = computeRowGap(spacing, maxWidth, rowWidth, rowChildCount);
                rowGaps.add(gap);
                rowHeights.add(rowHeight);
                if (rowGaps.size() <= maxRows) {
                    totalHeight += rowHeight;
                }
                padRow(count - 1, rowChildCount, maxWidth - rowWidth, widthMeasureSpec, heightMeasureSpec);
                if (!bottomAdded) {
                    // The toggle row is recorded as one child, 40dp high, with no gap.
                    int bh = (int) dpToPx(40);
                    rowCounts.add(1);
                    rowHeights.add(bh);
                    rowGaps.add(0f);
                    if (rowGaps.size() <= maxRows) {
                        totalHeight += dpToPx(40);
                    }
                    // Added during measure; bottomAdded keeps later passes from adding it again,
                    // and on those passes it is measured in the loop like any other child.
                    addView(bottomView);
                    bottomAdded = true;
                    View bv = getChildAt(getChildCount() - 1);
                    ViewGroup.LayoutParams lp = bottomView.getLayoutParams();
                    // Width is the row width less 9dp, so the toggle row takes nearly a full row.
                    lp.width = maxWidth - (int)dpToPx(9);
                    bv.setLayoutParams(lp);
                    // Measured here because it joined after the loop had run.
                    measureChild(bv, widthMeasureSpec, heightMeasureSpec);
                }
            } else {
                // Collapsed: the row still open when the loop stopped is dropped. A 40dp one-child
                // row is recorded in its place, and onLayout fills it with the next visible child.
                int bh = (int) dpToPx(40);
                rowCounts.add(1);
                rowHeights.add(bh);
                rowGaps.add(0f);
                if (rowGaps.size() <= maxRows) {
                    totalHeight += dpToPx(40);
                }

                if (!bottomAdded) {
                    addView(bottomView);
                    bottomAdded = true;
                    View bv = getChildAt(getChildCount() - 1);
                    ViewGroup.LayoutParams lp = bottomView.getLayoutParams();
                    lp.width = maxWidth - (int)dpToPx(9);
                    bv.setLayoutParams(lp);
                    measureChild(bv, widthMeasureSpec, heightMeasureSpec);
                }

            }
        }

        // AUTO_SIZE spreads children across the whole width, so the spec size is taken.
        if (spacing == AUTO_SIZE) {
            totalWidth = selfWidth;
        } else {
            if (specWidth == MeasureSpec.UNSPECIFIED) {
                totalWidth = getPaddingLeft() + totalWidth + getPaddingRight();
            } else {
                // Otherwise the content width is capped at the spec size.
                totalWidth = Math.min(getPaddingLeft() + totalWidth + getPaddingRight(), selfWidth);
            }
        }
        totalHeight = getPaddingTop() + getPaddingBottom() + totalHeight;
        // Only rows up to maxRows count toward the gaps between rows.
        int rowCount = Math.min(rowGaps.size(), maxRows);
        // AUTO_SIZE row spacing needs a height bound; without one it falls back to zero.
        float rowGap = rowSpacing == AUTO_SIZE && specHeight == MeasureSpec.UNSPECIFIED ? 0 : rowSpacing;
        if (rowGap == AUTO_SIZE) {
            // The leftover height is split between rows with integer division: a spec height of
            // 500, a content height of 380 and 3 rows give 120 / 2 = 60 per gap.
            computedRowSpacing = rowCount > 1 ? (selfHeight - totalHeight) / (rowCount - 1) : 0;
            totalHeight = selfHeight;
        } else {
            computedRowSpacing = rowGap;
            if (rowCount > 1) {
                if (specHeight == MeasureSpec.UNSPECIFIED) {
                    totalHeight += computedRowSpacing * (rowCount - 1);
                } else {
                    totalHeight += computedRowSpacing * (rowCount - 1);
                    // With a bounded height the total is capped at the spec size.
                    totalHeight = Math.min(totalHeight, selfHeight);
                }
            }
        }

        // In each direction, an EXACTLY spec wins over the computed size.
        setMeasuredDimension(specWidth == MeasureSpec.EXACTLY ? selfWidth : totalWidth,
                specHeight == MeasureSpec.EXACTLY ? selfHeight : totalHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        // Each row starts at the left padding edge, or at the right padding edge when rightToLeft,
        // and moves inward.
        int x = rightToLeft ? getWidth() - paddingRight : paddingLeft;
        int y = paddingTop;
        int j = 0;
        // j is the child index carried across rows, while k counts only visible children, so
        // hidden children are passed over without using a row slot. The visible children must
        // therefore match, in order, the counts onMeasure recorded.
        for (int i = 0; i < rowCounts.size(); i++) {
            int cc = rowCounts.get(i);
            int ch = rowHeights.get(i);
            float gap = rowGaps.get(i);
            for (int k = 0; k < cc && j < getChildCount(); j++) {
                View child = getChildAt(j);
                if (child.getVisibility() == View.GONE) {
                    continue;
                }
                k++;
                int l1 = 0;
                int t1 = 0;
                int r1 = 0;
                ViewGroup.LayoutParams lp = child.getLayoutParams();
                if (lp instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) lp;
                    l1 = margins.leftMargin;
                    r1 = margins.rightMargin;
                    t1 = margins.topMargin;
                }
                int w = child.getMeasuredWidth();
                int h = child.getMeasuredHeight();
                // Only the top margin offsets a child vertically, so children sit at the top of
                // their row.
                if (rightToLeft) {
                    child.layout(x - r1 - w,
                            y + t1,
                            x - r1,
                            y + t1 + h);
                    // Advances past both margins, the width and the row's gap; the cast truncates
                    // a fractional gap.
                    x = (int) (x - (r1 + (l1 + (w + gap))));
                } else {
                    child.layout(x + l1,
                            y + t1,
                            x + l1 + w,
                            y + t1 + h);
                    x = (int) (r1 + (l1 + (w + gap)) + x);
                }
            }
            x = rightToLeft ? getWidth() - paddingRight : paddingLeft;
            // The next row starts below this row's height plus the computed row spacing.
            y += (ch + computedRowSpacing);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Rebuilds the toggle row after inflation, replacing the one made in the constructor. The
        // attribute fields are already set, so the new row gets the same size, colour and icons.
        initBottomView();
    }

    private void initBottomView() {
        // Inflated without a parent, so it joins this layout only when onMeasure adds it.
        bottomView = View.inflate(getContext(), R.layout.item_flow_bottom, null);
        arrowView = (ImageView)bottomView.findViewById(R.id.iv_arrow);
        tipView = (TextView)bottomView.findViewById(R.id.tv_tip);
        tipView.getPaint().setTextSize(toggleTextSize);
        tipView.setTextColor(toggleTextColor);
        tipView.setText(collapsedText);
        arrowView.setImageResource(collapseIconRes);
        // Tapping the toggle row calls onClick, which runs toggle.
        bottomView.setOnClickListener(this);
    }

    /**
     * Sets expanded and the arrow icon only. Setting true also sets overflowed, so the next
     * measure closes the rows and adds the toggle row below them; child visibility is left to
     * measuring and toggle.
     */
    public void setIsExpand(boolean isExpand) {
        this.expanded = isExpand;
        if (isExpand) overflowed = true;
        if (isExpand) {
            arrowView.setImageResource(expandIconRes);
        } else {
            arrowView.setImageResource(collapseIconRes);
        }

    }

    /**
     * Shows every child after the first collapsedRowCount rows, up to but not including the last
     * child, which is the toggle row once it has been added. Needs rowCounts from a measure pass
     * with at least collapsedRowCount rows, or get throws IndexOutOfBoundsException. With row
     * counts 3 and 4 and collapsedRowCount 2, children from index 7 on are shown.
     */
    private void expandChildren() {
        int count = getChildCount() - 1;
        int start = 0;
        for (int i = 0; i < collapsedRowCount; i++) {
            start += rowCounts.get(i);
        }
        int end = count;
        for (int i = start; i < end; i++) {
            getChildAt(i).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the same range that expandChildren shows, and marks the layout as overflowed.
     */
    private void collapseChildren() {
        if (!overflowed) overflowed = true;
        int count = getChildCount() - 1;
        int start = 0;
        for (int i = 0; i < collapsedRowCount; i++) {
            start += rowCounts.get(i);
        }
        int end = count;
        for (int i = start; i < end; i++) {
            getChildAt(i).setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        toggle();
    }

    /**
     * Flips expanded, shows or hides the children past the kept rows, swaps the arrow icon and tip
     * text, then tells the listener the new state.
     */
    public void toggle() {
        if (expanded) {// collapse
            expanded = false;
            collapseChildren();
            arrowView.setImageResource(collapseIconRes);
            tipView.setText(collapsedText);
        } else {
            expanded = true;
            expandChildren();
            arrowView.setImageResource(expandIconRes);
            tipView.setText(expandedText);
        }
        if (listener != null)
            listener.onStateChanged(expanded);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Children get MarginLayoutParams, so the margin branches of onMeasure and onLayout apply
        // to them.
        return new ViewGroup.MarginLayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new ViewGroup.MarginLayoutParams(getContext(), attrs);
    }

    public int getChildSpacing() {
        return childSpacing;
    }

    /**
     * Each setter requests layout, so the new value takes effect on the next measure and layout
     * pass.
     */
    public void setChildSpacing(int childSpacing) {
        this.childSpacing = childSpacing;
        requestLayout();
    }

    public float getRowSpacing() {
        return rowSpacing;
    }

    public void setRowSpacing(float rowSpacing) {
        this.rowSpacing = rowSpacing;
        requestLayout();
    }

    public int getMaxRows() {
        return maxRows;
    }

    public void setMaxRows(int maxRows) {
        this.maxRows = maxRows;
        requestLayout();
    }

    /**
     * Shares the row's leftover width as side padding over its rowChildCount visible children,
     * the last of them at index last. Each child's padding is its own first padding plus the share.
     */
    private void padRow(int last, int rowChildCount, int leftover, int widthMeasureSpec, int heightMeasureSpec) {
        // The share per child is an integer, split half to each side: a leftover of 85 over 2
        // children gives 42, so 21 goes left and 21 right, and the remainder is left unused.
        int padding = rowChildCount > 0 ? leftover / rowChildCount : 0;
        // No share means nothing to change.
        if (padding == 0) {
            return;
        }
        // Walks back from last, skipping GONE children, until rowChildCount visible ones have been
        // padded.
        for (int j = last, n = rowChildCount; n > 0; j--) {
            View v = getChildAt(j);
            if (v.getVisibility() == GONE) continue;
            n--;
            int[] base = basePadding(v);
            v.setPadding(base[0] + padding / 2, v.getPaddingTop(),
                    base[1] + padding / 2, v.getPaddingBottom());
            // Re-measured so the measured width, which onLayout uses, includes the new padding.
            measureChild(v, widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Records the child's left and right padding the first time it is seen and returns that record
     * afterwards, so padding added by padRow is never taken as the base.
     */
    private int[] basePadding(View v) {
        int[] base = basePaddings.get(v);
        if (base == null) {
            base = new int[]{v.getPaddingLeft(), v.getPaddingRight()};
            basePaddings.put(v, base);
        }
        return base;
    }

    private float computeRowGap(int spacing, int maxWidth, int rowWidth, int rowChildCount) {
        // Under AUTO_SIZE the leftover is shared between the gaps with integer division: maxWidth
        // 300, row width 240 and 3 children give 60 / 2 = 30. A single child gets no gap; without
        // AUTO_SIZE the fixed spacing is returned.
        return spacing == AUTO_SIZE ? rowChildCount > 1 ? (maxWidth - rowWidth) / (rowChildCount - 1) : 0 : spacing;
    }

    private float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private int spToPx(float sp) {
        final float scale = getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before the cast rounds to the nearest pixel.
        return (int) (sp * scale + 0.5f);
    }

    public void setOnStateChangeListener(OnStateChangeListener onStateChangeListener) {
        this.listener = onStateChangeListener;
    }

    /**
     * Notified after each toggle with the new expanded state.
     */
    public interface OnStateChangeListener {

        void onStateChanged(boolean expand);
    }

}
