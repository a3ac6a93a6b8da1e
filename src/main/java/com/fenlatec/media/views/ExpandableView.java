/*
 * Stacks its children vertically and uses the first as a header: clicking it animates this layout
 * between the header's height and the height of all children. While needsMeasure holds, each
 * measure pass sums every child's height and margins plus padding into fullHeight and takes the
 * first child's height as collapsedHeight. toggle starts an ExpandAnimation that writes each frame
 * into animatedHeight and the layout params, then flips expanded at once, so onMeasure during a
 * collapse reports the animated height. addExpandableChild and removeViewAt adjust fullHeight for
 * children changed later.
 */
package com.fenlatec.media.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

import com.fenlatec.media.R;

public class ExpandableView extends LinearLayout implements View.OnClickListener{
    private static final String TAG = "ExpandableView";

    /**
     * Starts from ev_expanded, false by default; toggle flips it right after starting the
     * animation, not when the animation ends.
     */
    private boolean expanded;
    private boolean animating;

    /**
     * Animation length in milliseconds, from ev_duration or 300.
     */
    private int duration;
    private float alpha;

    // attributes
    private static final int DEFAULT_DURATION = 300;
    private static final float DEFAULT_ALPHA = 0f;
    private static final boolean DEFAULT_EXPANDED = false;

    private OnExpandStateListener expandStateListener;

    private int collapsedHeight;
    private int fullHeight;
    private boolean childrenChanged = false;
    private int childHeight;
    /**
     * Height of the latest animation frame; it stays 0 until an animation first runs.
     */
    private int animatedHeight;

    /**
     * Cleared the first time a collapsed measure finds an animation height, which freezes
     * fullHeight and collapsedHeight from then on.
     */
    private boolean needsMeasure = true;
    /**
     * Height last reported by a collapsed measure, read through getCurrHeight.
     */
    private int currHeight;

    public interface OnExpandStateListener {
        /**
         * Called when the expand/collapse animation has been finished
         *
         * @param view - ExpandableView being expanded/collapsed
         * @param isExpanded - true if the ExpandableView has been expanded
         */
        public void onExpandStateChanged(View view, boolean isExpanded);
    }

    public ExpandableView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(context, attrs);
    }

    public ExpandableView(Context context) {
        this(context, null);
    }

    public ExpandableView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.ExpandableView);

        // attributes: duration, alpha, initially expanded
        duration = ta.getInt(R.styleable.ExpandableView_ev_duration, DEFAULT_DURATION);
        alpha = ta.getFloat(R.styleable.ExpandableView_ev_alpha, DEFAULT_ALPHA);
        expanded = ta.getBoolean(R.styleable.ExpandableView_ev_expanded, DEFAULT_EXPANDED);
        setOrientation(VERTICAL);
        ta.recycle();
    }

    @Override
    public void setOrientation(int orientation) {
        if (HORIZONTAL == orientation) {
            throw new IllegalArgumentException("ExpandableTextView only supports Vertical Orientation.");
        }
        super.setOrientation(orientation);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // clicking the first child toggles this layout
        getChildAt(0).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // make sure all children are measured
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        if (needsMeasure) {
            int childCount = getChildCount();
            int h = 0;
            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);
                // Children of a LinearLayout carry margin layout params, so this cast reaches
                // their margins.
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
                // Example: children of 40 and 100 px with 5 px top and bottom margins give 160,
                // and 10 px padding at top and bottom makes fullHeight 180.
                h += (child.getMeasuredHeight() + params.topMargin) + params.bottomMargin;
            }
            // calculate full height
            fullHeight = getPaddingTop() + h + getPaddingBottom();
            // get collapsed height
            collapsedHeight = getChildAt(0).getMeasuredHeight();
        }

        // A collapsed measure overrides the height computed above; an expanded one lets the layout
        // params, fixed by the last animation, decide.
        if (!expanded) {
            // we are collapsing, use an animated height if we have it

            // if we have and animated height, we don't need to remeasure anymore
            if (animatedHeight != 0) {
                needsMeasure = false;
                currHeight = animatedHeight;
            } else {
                currHeight = collapsedHeight;
            }
            setMeasuredDimension(getMeasuredWidth(), currHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
    //展开和收起
    private void toggle() {
        // Clicks during an animation are ignored; animating turns true in onAnimationStart.
        if (animating) return;

        Animation animation;
        if (!expanded) {
            animation = new ExpandAnimation(this, collapsedHeight, fullHeight);
        } else {
            animation = new ExpandAnimation(this, fullHeight, collapsedHeight);
        }

        animation.setFillAfter(true);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                clearAnimation();
                animating = false;
                if (expandStateListener != null) {
                    // expanded was already flipped in toggle, so the listener receives the new
                    // state.
                    expandStateListener.onExpandStateChanged(ExpandableView.this, expanded);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        clearAnimation();
        startAnimation(animation);

        // Flipping here, before any frame runs, makes onMeasure during the animation follow the
        // target state.
        expanded = !expanded;
    }

    public int getCurrHeight() {
        return currHeight;
    }

    public void setOnExpandStateListener(@Nullable OnExpandStateListener listener) {
        this.expandStateListener = listener;
    }

    class ExpandAnimation extends Animation {
        private int startHeight;
        private int endHeight;
        private View target;

        ExpandAnimation(View target, int startHeight, int endHeight) {
            this.target = target;
            this.startHeight = startHeight;
            this.endHeight = endHeight;
            setDuration(duration);
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // Example: collapsing from 180 to 40 at time 0.25 gives 145.
            animatedHeight = (int) (startHeight + (endHeight - startHeight) * interpolatedTime);
            // A fixed height plus requestLayout turns each frame into a new measure pass.
            target.getLayoutParams().height = animatedHeight;
            target.requestLayout();
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int percent) {
            super.initialize(width, height, parentWidth, percent);
        }

        @Override
        public boolean willChangeBounds() {
            return true;
        }
    }

    private static boolean isHoneycombOrLater() {
        return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    private static void setViewAlpha(View v, float alpha, int duration) {
        if (isHoneycombOrLater()) {
            v.setAlpha(1f);
        } else {
            AlphaAnimation animation = new AlphaAnimation(1f, alpha);
            animation.setDuration(duration);
            animation.setFillAfter(true);
            v.startAnimation(animation);
        }
    }

    /**
     * Add child to the expanding view.
     *
     * @param view   The view to add.
     * @param index  The index of the child.
     * @param update True will trigger measuring of a new height.
     */
    public void addExpandableChild(View view, int index, boolean update) {
        // Without update the child is added but fullHeight stays unchanged.
        if (update) {
            childrenChanged = true;
            // measure so we know the height for animation
            view.measure(0, 0);
            childHeight = view.getMeasuredHeight();
            // While needsMeasure still holds, the next onMeasure recomputes fullHeight, so this
            // sum matters only once measuring has stopped.
            fullHeight += childHeight;
        }

        super.addView(view, index);
    }

    /**
     * Remove child from the expanding view.
     *
     * @param index The index of the child.
     */
    @Override
    public void removeViewAt(int index) {
        childrenChanged = true;
        // This subtracts the measured height of the child being removed.
        View removed = getChildAt(index);
        if (removed != null) {
            // getChildAt returns null for an index out of range, hence the check; margins are not
            // subtracted, as in addExpandableChild.
            fullHeight -= removed.getMeasuredHeight();
        }

        super.removeViewAt(index);
    }

    @Override
    public void onClick(View v) {
        // Runs the same toggle as a click on the first child.
        toggle();
    }

    public static int pxToDp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest value: at density 2.0, 15 px gives 8
        // dp.
        return (int) (pxValue / scale + 0.5f);
    }

    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // At density 3.0, 10 dp gives 30 px.
        return (int) (dpValue * scale + 0.5f);
    }
}
