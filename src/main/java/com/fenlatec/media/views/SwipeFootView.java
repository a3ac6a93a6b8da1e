/*
 * Footer for pull-up load-more that switches between an arrow, a progress bar, a loading text and
 * a no-more text as the swipe trigger callbacks arrive. mArrowFlipped records whether the arrow
 * has been turned up, so each rotate animation plays only once per crossing of mThreshold.
 * onComplete and onReset clear that flag. The mNoMore flag, set from outside, decides whether
 * onComplete shows the no-more text or the loaded text.
 */
package com.fenlatec.media.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlatec.media.R;

/**
 * 上啦加载更多View。
 *
 */
public class SwipeFootView extends RelativeLayout implements com.aspsine.swipetoloadlayout.SwipeLoadMoreTrigger,
        com.aspsine.swipetoloadlayout.SwipeTrigger {
    private TextView mLoadingText;
    private ProgressBar mProgressBar;
    private ImageView mArrowImage;
    private TextView mNoMoreText;

    private int mThreshold;
    private Animation mRotateUpAnim;
    private Animation mRotateDownAnim;
    private boolean mArrowFlipped = false;

    /**
     * 是否已加载完毕。
     */
    private boolean mNoMore;

    public SwipeFootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SwipeFootView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public SwipeFootView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        View.inflate(context, R.layout.view_swipe_foot, this);
        // Pull distance in pixels; upward pulls arrive as negative y, so the trigger point is y
        // below -50.
        mThreshold = 50;

        mLoadingText = (TextView) findViewById(R.id.txt_loading);
        mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
        mArrowImage = (ImageView) findViewById(R.id.img_arrow);
        // The arrow starts turned by -180 degrees; the rotate animations turn it from there.
        mArrowImage.setRotation(-180);
        mNoMoreText = (TextView) findViewById(R.id.txt_no_more);

        loadAnimations();
    }

    private void loadAnimations() {
        mRotateUpAnim = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_up);
        mRotateDownAnim = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_down);
    }

    @Override
    public void onLoadMore() {
        mProgressBar.setVisibility(VISIBLE);
        mArrowImage.clearAnimation();
        mArrowImage.setVisibility(INVISIBLE);
        mLoadingText.setText(R.string.txt_loading);
        invalidate();
    }

    @Override
    public void onPrepare() {
        mProgressBar.setVisibility(INVISIBLE);
        mLoadingText.setText(R.string.txt_before_load);
        mArrowImage.setVisibility(VISIBLE);
        mNoMoreText.setVisibility(INVISIBLE);
        invalidate();
    }

    @Override
    public void onMove(int y, boolean finishInit, boolean isComplete) {
        // The view reacts only to moves before the layout reports finishInit.
        if (!finishInit) {
            mArrowImage.setVisibility(VISIBLE);
            mProgressBar.setVisibility(GONE);
            // With a threshold of 50, y = -60 shows the release text and rotates the arrow up
            // once, and y = -40 rotates it back. y = -50 matches neither branch, so nothing
            // changes.
            if (y < -mThreshold) {
                mLoadingText.setText(R.string.txt_loose_load);
                if (!mArrowFlipped) {
                    mArrowImage.clearAnimation();
                    mArrowImage.startAnimation(mRotateUpAnim);
                    mArrowFlipped = true;
                }
            } else if (y > -mThreshold) {
                if (mArrowFlipped) {
                    mArrowImage.clearAnimation();
                    mArrowImage.startAnimation(mRotateDownAnim);
                    mArrowFlipped = false;
                }
                mLoadingText.setText(R.string.txt_before_load);
            }
        }
    }

    @Override
    public void onRelease() {
        mProgressBar.setVisibility(VISIBLE);
        mArrowImage.clearAnimation();
        mArrowImage.setVisibility(GONE);
        mLoadingText.setText(R.string.txt_loading);
        invalidate();
    }

    @Override
    public void onComplete() {
        // Clearing the flag makes the next pull start from the unflipped arrow state.
        mArrowFlipped = false;
        mProgressBar.setVisibility(GONE);
        mArrowImage.clearAnimation();
        mArrowImage.setVisibility(GONE);
        // The no-more case hides the loading text entirely instead of changing its wording.
        if (mNoMore) {
            mLoadingText.setVisibility(GONE);
            mNoMoreText.setVisibility(VISIBLE);
        } else {
            mLoadingText.setText(R.string.txt_loaded);
            mLoadingText.setVisibility(VISIBLE);
            mNoMoreText.setVisibility(GONE);
        }
        invalidate();
    }

    @Override
    public void onReset() {
        // Same reset as onComplete(); the no-more text is hidden with GONE and the loading text shown
        // again.
        mArrowFlipped = false;
        mProgressBar.setVisibility(GONE);
        mLoadingText.setVisibility(VISIBLE);
        mLoadingText.setText(R.string.txt_before_load);
        mArrowImage.setVisibility(VISIBLE);
        mNoMoreText.setVisibility(GONE);
        invalidate();
    }

    /**
     * 设置是否已加载完毕。
     *
     * @param noMore true：全部加载完毕，不再显示加载更多。false： 还有更多数据可加载。
     */
    public void setNoMore(boolean noMore) {
        // The flag is read only in onComplete, so it takes effect at the next completed load.
        this.mNoMore = noMore;
    }
}
