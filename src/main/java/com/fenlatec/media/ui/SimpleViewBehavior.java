/*
 * A CoordinatorLayout behavior that moves, scales, fades, recolors or rotates a child view in step
 * with one anchor view. The constructor reads the targets from XML attributes, and any attribute
 * that is absent keeps a MAX_VALUE marker. On the first change to the anchor, captureState records
 * the starting geometry of both the anchor and the child. After that, each anchor change and each
 * layout pass turns the anchor's movement along the chosen axis into a progress value from 0 to 1.
 * applyProgress then maps that value onto the child, either property by property or by sampling a
 * loaded animation.
 */
package com.fenlatec.media.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;


import java.util.List;
import com.fenlatec.media.R;

/**
 * Simple View Behavior
 */
public class SimpleViewBehavior extends CoordinatorLayout.Behavior<View> {
    /**
     * These markers mean "attribute not set", and applyProgress skips any target equal to them. A
     * real target of exactly Integer.MAX_VALUE pixels therefore can't be expressed.
     */
    private final static int UNSET_INT = Integer.MAX_VALUE;
    private final static float UNSET_FLOAT = Float.MAX_VALUE;

    /**
     * These are the values of svb_mode, which pick the anchor property that drives progress. Any
     * other value keeps progress at 0.
     */
    private final static int MODE_HEIGHT = 0;
    private final static int MODE_WIDTH = 1;
    private final static int MODE_X = 2;
    private final static int MODE_Y = 3;

    /**
     * Id of the view to follow. layoutDependsOn tracks only a dependency whose getId() equals this
     * value.
     */
    private int anchorId = 0;
    private int mode = MODE_Y;

    /**
     * Anchor geometry recorded once in captureState, used as the start of the progress range.
     */
    private int anchorX;
    private int anchorY;
    private int anchorWidth;
    private int anchorHeight;

    /**
     * Starting state of the child, which every interpolation in applyProgress begins from.
     */
    private int childX;
    private int childY;
    private int childWidth;
    private int childHeight;
    private float childAlpha;
    private float childRotationX;
    private float childRotationY;
    private int childBackgroundColor;

    /**
     * Set at the end of captureState and never cleared, so the starting values are recorded once
     * per behavior instance.
     */
    private boolean captured;
    private int animationId = 0;
    private Animation animation;

    /**
     * Targets read from XML, in pixels for positions and sizes. targetScaleX and targetScaleY are
     * also read as dimensions and used as target sizes in pixels, not as ratios.
     */
    private int targetX;
    private int targetY;
    private int targetWidth;
    private int targetHeight;
    /**
     * Absolute destination positions; applyProgress subtracts the child's captured X or Y from
     * them.
     */
    private int translateX;
    private int translateY;
    private int targetScaleX;
    private int targetScaleY;
    private int targetBackgroundColor;
    private float targetAlpha;
    private float targetRotationX;
    private float targetRotationY;

    public SimpleViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Every attribute is read here once, and the TypedArray is recycled at the end of the
        // constructor.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SimpleViewBehavior);
        anchorId = a.getResourceId(R.styleable.SimpleViewBehavior_svb_anchor, anchorId);
        mode = a.getInt(R.styleable.SimpleViewBehavior_svb_mode, mode);

        targetX = a.getDimensionPixelOffset(R.styleable.SimpleViewBehavior_svb_targetX, UNSET_INT);
        targetY = a.getDimensionPixelOffset(R.styleable.SimpleViewBehavior_svb_targetY, UNSET_INT);
        targetWidth = a.getDimensionPixelOffset(R.styleable.SimpleViewBehavior_svb_targetWidth, UNSET_INT);
        targetHeight = a.getDimensionPixelOffset(R.styleable.SimpleViewBehavior_svb_targetHeight, UNSET_INT);
        translateX = a.getDimensionPixelOffset(R.styleable.SimpleViewBehavior_svb_translationX, UNSET_INT);
        translateY = a.getDimensionPixelOffset(R.styleable.SimpleViewBehavior_svb_translationY, UNSET_INT);
        targetScaleX = a.getDimensionPixelOffset(R.styleable.SimpleViewBehavior_svb_targetScaleX, UNSET_INT);
        targetScaleY = a.getDimensionPixelOffset(R.styleable.SimpleViewBehavior_svb_targetScaleY, UNSET_INT);
        targetBackgroundColor = a.getColor(R.styleable.SimpleViewBehavior_svb_targetBackgroundColor, UNSET_INT);
        targetAlpha = a.getFloat(R.styleable.SimpleViewBehavior_svb_targetAlpha, UNSET_FLOAT);
        targetRotationX = a.getFloat(R.styleable.SimpleViewBehavior_svb_targetRotationX, UNSET_FLOAT);
        targetRotationY = a.getFloat(R.styleable.SimpleViewBehavior_svb_targetRotationY, UNSET_FLOAT);

        animationId = a.getResourceId(R.styleable.SimpleViewBehavior_svb_animation, animationId);
        a.recycle();
    }

    /**
     * Must run before applyProgress, because the child fields are the start of every
     * interpolation. It is called only from onDependentViewChanged while captured is false.
     */
    private void captureState(CoordinatorLayout parent, View child, View dependency) {
        anchorX = (int) dependency.getX();
        anchorY = (int) dependency.getY();
        anchorWidth = dependency.getWidth();
        anchorHeight = dependency.getHeight();

        childX = (int) child.getX();
        childY = (int) child.getY();
        childWidth = child.getWidth();
        childHeight = child.getHeight();
        childAlpha = child.getAlpha();
        childRotationX = child.getRotationX();
        childRotationY = child.getRotationY();
        // With no svb_targetY and an AppBarLayout anchor, the end of the Y range becomes the bar's
        // total scroll range. For example, a bar at Y 0 with a range of 168 reaches progress 1
        // when it has moved to Y −168.
        if (targetY == UNSET_INT && dependency instanceof AppBarLayout) {
            targetY = ((AppBarLayout) dependency).getTotalScrollRange();
        }

        // Only a plain ColorDrawable background supplies a start color. Otherwise
        // childBackgroundColor stays 0, and applyProgress skips the color blend.
        if (child.getBackground() instanceof ColorDrawable) {
            childBackgroundColor = ((ColorDrawable) child.getBackground()).getColor();
        }
        if (animationId != 0) {
            animation = AnimationUtils.loadAnimation(child.getContext(), animationId);
            // Initializing with the child and parent sizes lets relative values in the animation
            // XML resolve against real dimensions.
            animation.initialize(child.getWidth(), child.getHeight(), parent.getWidth(), parent.getHeight());
        }

        // When the parent fits system windows, the Y destination is pushed down by the status bar
        // height. This runs once, because captured is set right after.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN && parent.getFitsSystemWindows() && translateY != UNSET_INT) {
            translateY += getStatusBarHeight(parent.getContext());
        }
        captured = true;
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        // CoordinatorLayout calls onDependentViewChanged only for views this returns true for.
        return dependency.getId() == anchorId;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // The first change captures the start state. Returning false reports that the child's
        // layout was not changed.
        if (!captured) {
            captureState(parent, child, dependency);
        }
        applyDependency(child, dependency);
        return false;
    }

    @Override
    public boolean onMeasureChild(CoordinatorLayout parent, View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        return super.onMeasureChild(parent, child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, heightUsed);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        // After the normal layout, the current progress is reapplied so a relayout keeps the
        // transform. The first dependency is used, since only views with anchorId are
        // dependencies. This is skipped until the starting values exist.
        boolean result = super.onLayoutChild(parent, child, layoutDirection);
        if (captured) {
            List<View> deps = parent.getDependencies(child);
            applyDependency(child, deps.get(0));
        }
        return result;
    }


    /**
     * Computes progress as |current − start| / |end − start|, capped at 1. For example, in MODE_Y
     * with anchorY 0 and targetY 200, an anchor at Y −50 gives 50/200 = 0.25. An unset target, or
     * an unknown mode, makes end equal UNSET_INT and progress 0.
     */
    public void applyDependency(View child, View dependency) {
        float start = 0;
        float end = 0;
        float current = 0;
        switch (mode) {
            case MODE_HEIGHT:
                start = anchorHeight;
                end = targetHeight;
                current = dependency.getHeight();
                break;
            case MODE_WIDTH:
                start = anchorWidth;
                end = targetWidth;
                current = dependency.getWidth();
                break;
            case MODE_X:
                start = anchorX;
                end = targetX;
                current = dependency.getX();
                break;
            case MODE_Y:
                start = anchorY;
                end = targetY;
                current = dependency.getY();
                break;
            default:
                end = UNSET_INT;
                break;
        }

        float progress = end == UNSET_INT ? 0 : Math.abs((current - start)) / Math.abs((end - start));
        // If end equals start, the divisor is zero and any movement gives infinity, which this
        // clamps to 1.
        if (progress > 1) {
            progress = 1;
        }
        applyProgress(child, progress);
    }

    /**
     * With no animation, each set property moves from its captured start toward its target. With
     * an animation, the frame at progress is sampled and pinned on the child.
     */
    public void applyProgress(View child, float progress) {
        if (animation == null) {
            // Translation covers the distance from the child's start to the destination, scaled by
            // progress. For example, childX 40, translateX 100 and progress 0.5 give 30 px.
            float tx = translateX == UNSET_INT ? 0 : (translateX - childX) * progress;
            float ty = translateY == UNSET_INT ? 0 : (translateY - childY) * progress;

            // The scale factor is the interpolated size over the start size. For example, width
            // 200 to target 100 at progress 0.5 gives size 150 and scaleX 0.75. With a center
            // pivot, subtracting half the lost size (25 px) keeps the scaled view's left and top
            // edges in place.
            if (targetScaleX != UNSET_INT || targetScaleY != UNSET_INT) {
                int scaleX = targetScaleX == UNSET_INT ? childWidth : targetScaleX;
                int scaleY = targetScaleY == UNSET_INT ? childHeight : targetScaleY;
                child.setScaleX(ratioOf(childWidth, scaleX, progress));
                child.setScaleY(ratioOf(childHeight, scaleY, progress));
                float sx = lerp(childWidth, scaleX, progress);
                float sy = lerp(childHeight, scaleY, progress);
                tx -= (childWidth - sx) / 2;
                ty -= (childHeight - sy) / 2;
            }

            child.setTranslationX(tx);
            child.setTranslationY(ty);
            if (targetAlpha != UNSET_FLOAT) {
                child.setAlpha(lerp(childAlpha, targetAlpha, progress));
            }

            // The color blends only when a target color is set and a ColorDrawable start color was
            // captured. A start color of exactly 0 counts as none.
            if (targetBackgroundColor != UNSET_INT && childBackgroundColor != 0) {
                child.setBackgroundColor(blendColor(childBackgroundColor, targetBackgroundColor, progress));
            }
            if (targetRotationX != UNSET_FLOAT) {
                child.setRotationX(lerp(childRotationX, targetRotationX, progress));
            }
            if (targetRotationY != UNSET_FLOAT) {
                child.setRotationY(lerp(childRotationY, targetRotationY, progress));
            }
        } else {
            // Start time 0 and a duration capped at 100 ms mean that, for an animation at least
            // that long, progress 0.3 reads the frame at 30 ms.
            float oneFrameTime = 100;
            animation.setStartTime(0);
            animation.restrictDuration((long) oneFrameTime);
            Transformation transformation = new Transformation();
            animation.getTransformation((long) (oneFrameTime * progress), transformation);
            // The sampled frame is wrapped in a zero-length, fill-after animation, so it stays
            // applied until the next call replaces it.
            TransformAnimation animation = new TransformAnimation(transformation);
            child.startAnimation(animation);
        }
        child.requestLayout();
    }

    /**
     * Linear interpolation, for example lerp(10, 20, 0.25) = 12.5.
     */
    public static float lerp(float start, float end, float progress) {
        return start + (end - start) * progress;
    }

    /**
     * The interpolated value as a multiple of start, for example ratioOf(200, 100, 0.5) = 150 /
     * 200 = 0.75. A start of 0 divides by zero.
     */
    public static float ratioOf(float start, float end, float progress) {
        float ratio = lerp(start, end, progress) / start;
        return ratio;
    }

    /**
     * Each ARGB channel is interpolated separately, truncating toward zero. For example, red 0x00
     * to 0xFF at 0.5 gives 0x7F.
     */
    public static int blendColor(int start, int end, float progress) {
        int sa = (start >> 24) & 0xff;
        int sr = (start >> 16) & 0xff;
        int sg = (start >> 8) & 0xff;
        int sb = start & 0xff;

        int ea = (end >> 24) & 0xff;
        int er = (end >> 16) & 0xff;
        int eg = (end >> 8) & 0xff;
        int eb = end & 0xff;

        sa += (int) ((ea - sa) * progress);
        sr += (int) ((er - sr) * progress);
        sg += (int) ((eg - sg) * progress);
        sb += (int) ((eb - sb) * progress);
        return (sa << 24) | (sr << 16) | (sg << 8) | sb;
    }

    /**
     * Holds one precomputed Transformation and composes it into every frame it is asked for.
     */
    private static class TransformAnimation extends Animation {
        private Transformation transformation;

        public TransformAnimation(Transformation transformation) {
            this.transformation = transformation;
            setDuration(0);
            setFillAfter(true);
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            t.compose(transformation);
            super.applyTransformation(interpolatedTime, t);
        }

    }

    private static int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the platform's status bar height dimension by name and returns 0 when no such
        // resource exists.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            result = context.getResources().getDimensionPixelSize(resId);
        }
        return result;
    }
}
