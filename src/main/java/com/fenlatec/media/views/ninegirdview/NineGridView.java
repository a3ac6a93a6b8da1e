/*
 * Lays out up to nine picture cells in a grid whose shape depends on the count. setAdapter builds
 * the cells and fixes the column and row counts, and onMeasure derives the cell size and total
 * height from the available width. onLayout then places each cell by its index using those stored
 * sizes.
 */
package com.fenlatec.media.views.ninegirdview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenlatec.media.data.bean.ImageInfo;

import java.util.List;

/**
 * Up to nine pictures in a grid of three columns (four pictures make a 2 x 2 grid). A single
 * picture spans two thirds of the width, with height = width / singleImageRatio.
 */
public class NineGridView extends ViewGroup {
    private static final int MAX_SIZE = 9;

    private final int gridSpacing;
    private float singleImageRatio = 1.0f;
    private NineGridAdapter adapter;
    private int columnCount;
    private int rowCount;
    private int gridWidth;
    private int gridHeight;

    public NineGridView(Context context) {
        this(context, null);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gridSpacing = (int) (3 * context.getResources().getDisplayMetrics().density);
    }

    public void setSingleImageRatio(float ratio) {
        // A non-positive ratio falls back to 1, so the single-picture height stays positive and
        // finite.
        singleImageRatio = ratio > 0 ? ratio : 1.0f;
    }

    public void setAdapter(NineGridAdapter adapter) {
        this.adapter = adapter;
        // Old cells are removed before the empty check, so an empty or null list also clears the
        // previous pictures.
        removeAllViews();
        List<ImageInfo> infos = adapter == null ? null : adapter.getImageInfo();
        if (infos == null || infos.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        int count = Math.min(infos.size(), MAX_SIZE);
        // One, two or three pictures use that many columns, four use 2, and five to nine use 3.
        // Rows round up, so five pictures give 3 columns and 2 rows.
        columnCount = count == 4 ? 2 : Math.min(count, 3);
        rowCount = (count + columnCount - 1) / columnCount;
        for (int i = 0; i < count; i++) {
            ImageView imageView = adapter.generateImageView(getContext());
            addView(imageView);
            adapter.onDisplayImage(imageView, infos.get(i));
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        int total = width - getPaddingLeft() - getPaddingRight();
        if (getChildCount() > 0 && total > 0) {
            if (getChildCount() == 1) {
                gridWidth = total * 2 / 3;
                gridHeight = (int) (gridWidth / singleImageRatio);
            } else {
                // Several pictures always get a third of the width less two gaps, even when there
                // are only two. With 1080 px and 9 px spacing, each cell is (1080 - 18) / 3 = 354
                // px, and three rows give 3*354 + 2*9 = 1080 px of height.
                gridWidth = gridHeight = (total - gridSpacing * 2) / 3;
            }
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).measure(MeasureSpec.makeMeasureSpec(gridWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(gridHeight, MeasureSpec.EXACTLY));
            }
            height = gridHeight * rowCount + gridSpacing * (rowCount - 1) + getPaddingTop() + getPaddingBottom();
        }
        // The height stays 0 when there are no cells or no width, which leaves the view collapsed.
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Cell i sits at row i / columnCount and column i % columnCount, so with 3 columns
            // cell 4 is at row 1, column 1.
            int row = i / columnCount;
            int column = i % columnCount;
            int left = getPaddingLeft() + column * (gridWidth + gridSpacing);
            int top = getPaddingTop() + row * (gridHeight + gridSpacing);
            child.layout(left, top, left + gridWidth, top + gridHeight);
        }
    }
}
