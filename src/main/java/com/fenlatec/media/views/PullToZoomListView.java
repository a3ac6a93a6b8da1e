/*
 * A FrameLayout holding a centre-cropped ImageView becomes the list's header at a 16:9 height.
 * While the list is at its top, touch moves change the header's layout height by half the finger's
 * travel, kept between its resting height and MAX_ZOOM times that. Moves that stretch the header
 * are consumed, so the list does not scroll. On lift or cancel, springBack animates the height
 * back, and the next touch cancels that animation.
 */
package com.fenlatec.media.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

/**
 * A list with a picture header: pulling down while the list is at its top stretches the header,
 * and it springs back to its height when let go.
 */
public class PullToZoomListView extends ListView {
    private static final float MAX_ZOOM = 2.0f;

    private final FrameLayout headerContainer;
    private final ImageView headerView;
    private int headerHeight;
    private float lastY = -1;
    private ValueAnimator backAnimator;

    public PullToZoomListView(Context context) {
        this(context, null);
    }

    public PullToZoomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A screen 1080px wide gives 1080 × 9 / 16 = 607px.
        headerHeight = context.getResources().getDisplayMetrics().widthPixels * 9 / 16;
        headerContainer = new FrameLayout(context);
        headerView = new ImageView(context);
        headerView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        headerContainer.addView(headerView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        headerContainer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, headerHeight));
        addHeaderView(headerContainer);
    }

    public ImageView getHeaderView() {
        return headerView;
    }

    private void setHeaderHeight(int height) {
        AbsListView.LayoutParams lp = (AbsListView.LayoutParams) headerContainer.getLayoutParams();
        lp.height = height;
        headerContainer.setLayoutParams(lp);
    }

    private boolean atTop() {
        // The header must be the first visible row and must not be scrolled partly off the top.
        return getFirstVisiblePosition() == 0 && headerContainer.getTop() >= 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (backAnimator != null) {
                    backAnimator.cancel();
                }
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // lastY is -1 after a lift, so a move that arrives without a DOWN here starts from
                // its own position and gives dy 0.
                if (lastY < 0) {
                    lastY = ev.getY();
                }
                float dy = ev.getY() - lastY;
                lastY = ev.getY();
                int current = headerContainer.getLayoutParams().height;
                // Stretching starts only on a downward pull; once the header is stretched, upward
                // moves shrink it too, but not below its resting height.
                if (atTop() && (dy > 0 || current > headerHeight)) {
                    // Half the travel is applied: with a resting and current height of 600, a
                    // 100px pull gives 650, and the cap is 1200 when MAX_ZOOM is 2.
                    int height = (int) Math.max(headerHeight, Math.min(headerHeight * MAX_ZOOM, current + dy / 2));
                    setHeaderHeight(height);
                    // Returning without calling super keeps the list from scrolling while the
                    // header stretches.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                springBack();
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void springBack() {
        int current = headerContainer.getLayoutParams().height;
        // At the resting height there is nothing to animate, and backAnimator keeps its previous
        // value.
        if (current <= headerHeight) {
            return;
        }
        backAnimator = ValueAnimator.ofInt(current, headerHeight).setDuration(200);
        backAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame sets the layout height, and the header is laid out again at that
                // size.
                setHeaderHeight((Integer) animation.getAnimatedValue());
            }
        });
        backAnimator.start();
    }
}
