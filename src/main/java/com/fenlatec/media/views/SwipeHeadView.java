/*
 * Pull-to-refresh header that plays frame animations in an ImageView and forwards the pull offset
 * and the refresh start and complete events to an optional RefreshHeaderListener. onPrepare starts
 * the start animation and keeps its drawable in mAnimationDrawable. onRelease stops it and starts
 * the release animation, and onReset stops whichever is running and clears the field. onRefresh
 * and initExtra do nothing.
 */
package com.fenlatec.media.views;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fenlatec.media.R;

/**
 * 下拉刷新View
 *
 */
public class SwipeHeadView extends FrameLayout implements com.aspsine.swipetoloadlayout.SwipeRefreshTrigger,
        com.aspsine.swipetoloadlayout.SwipeTrigger {
    private static final String TAG = "SwipeHeadView";
    /**
     * Header height in pixels, read from the swipe_widget_height dimension.
     */
    private int mHeaderHeight;
    private ImageView mRefreshImage;
    private AnimationDrawable mAnimationDrawable;

    /**
     * 下拉头监听回调。
     */
    private RefreshHeaderListener mRefreshHeaderListener;

    public SwipeHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SwipeHeadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public SwipeHeadView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        View.inflate(context, R.layout.view_swipe_head, this);
        mHeaderHeight = (int) getResources().getDimension(R.dimen.swipe_widget_height);
        mRefreshImage = (ImageView) findViewById(R.id.anim_refresh);
        initExtra();
    }

    private void initExtra() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onPrepare() {
        mRefreshImage.setBackgroundResource(R.drawable.anim_refresh_start);
        // The background is cast to AnimationDrawable, so the resource must be an animation list,
        // or this cast throws.
        mAnimationDrawable = (AnimationDrawable) mRefreshImage.getBackground();
        mAnimationDrawable.start();
        if (mRefreshHeaderListener != null) {
            mRefreshHeaderListener.onRefreshStart();
        }
    }

    @Override
    public void onMove(int y, boolean finishInit, boolean isRefreshing) {
        // The offset is forwarded only before the layout reports finishInit.
        if (!finishInit) {
            if (mRefreshHeaderListener != null) {
                mRefreshHeaderListener.onPull(y);
            }
        }
    }

    @Override
    public void onRelease() {
        // Expects onPrepare() to have run since the last onReset(), because mAnimationDrawable is used here
        // without a null check.
        mAnimationDrawable.stop();
        // Swaps in the release animation and keeps the field pointing at the drawable now running,
        // so onReset stops it.
        mRefreshImage.setBackgroundResource(R.drawable.anim_refresh_up);
        mAnimationDrawable = (AnimationDrawable) mRefreshImage.getBackground();
        mAnimationDrawable.start();
    }

    @Override
    public void onComplete() {
        if (mRefreshHeaderListener != null) {
            mRefreshHeaderListener.onRefreshComplete();
        }
    }

    @Override
    public void onReset() {
        // The null check allows onReset() to run when no animation has been started; clearing the field
        // ties it to the next onPrepare().
        if (mAnimationDrawable != null) {
            mAnimationDrawable.stop();
            mAnimationDrawable = null;
        }
    }

    /**
     * 设置下拉头监听回调。
     *
     * @param refreshHeaderListener {@link RefreshHeaderListener}
     */
    public void setRefreshHeaderListener(RefreshHeaderListener refreshHeaderListener) {
        // Null is accepted, because every callback checks for a listener before using it.
        this.mRefreshHeaderListener = refreshHeaderListener;
    }

    /**
     * 下拉头滚动监听接口。
     */
    public interface RefreshHeaderListener {
        void onPull(int offsetY);

        void onRefreshStart();

        void onRefreshComplete();
    }
}
