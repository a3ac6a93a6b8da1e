package com.fenlatec.media.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fenlatec.media.R;

import java.util.Random;

/**
 * Likes of a live room: each like sends a heart up from the bottom of this view, drifting
 * sideways and fading out, and removes it when it is done.
 */
public class BubbleLikeView extends FrameLayout {
    private static final int[] HEARTS = {R.mipmap.bubble_heart_red, R.mipmap.bubble_heart_pink, R.mipmap.bubble_heart_yellow};
    private static final long DURATION = 2000;
    private static final long STAGGER = 150;
    private static final int MAX_BUBBLES = 10;

    private final Random random = new Random();
    private int offsetX;
    private int offsetY;

    public BubbleLikeView(Context context) {
        this(context, null);
    }

    public BubbleLikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Moves the point the hearts start from, in px from the bottom centre (negative y is up). */
    public void setLikeOffset(int x, int y) {
        offsetX = x;
        offsetY = y;
    }

    /** One heart. */
    public void playLikeAnimation() {
        addBubble(0);
    }

    /** count hearts one after another (at most 10 at a time). */
    public void showBubbles(int count) {
        for (int i = 0; i < Math.min(count, MAX_BUBBLES); i++) {
            addBubble(i * STAGGER);
        }
    }

    private void addBubble(long delay) {
        final ImageView heart = new ImageView(getContext());
        heart.setImageResource(HEARTS[random.nextInt(HEARTS.length)]);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        heart.setTranslationX(offsetX);
        heart.setTranslationY(offsetY);
        addView(heart, lp);
        float rise = offsetY - getHeight();
        float drift = (random.nextFloat() - 0.5f) * Math.max(getWidth(), 1) / 2f;
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(heart, "translationY", offsetY, rise),
                ObjectAnimator.ofFloat(heart, "translationX", offsetX, offsetX + drift),
                ObjectAnimator.ofFloat(heart, "alpha", 1f, 0f));
        set.setDuration(DURATION);
        set.setStartDelay(delay);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                removeView(heart);
            }
        });
        set.start();
    }
}
