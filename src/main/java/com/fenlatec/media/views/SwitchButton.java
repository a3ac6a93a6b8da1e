/*
 * A CompoundButton with no button drawable that draws its own track and thumb. setChecked moves
 * thumbPosition between 0 and 1, animating it once the view has a width and the duration is above
 * 1ms, and jumping straight to the end otherwise. onDraw takes the thumb's centre from
 * thumbPosition and the track colour from isChecked(), so the colour changes at once while the
 * thumb slides.
 */
package com.fenlatec.media.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import com.fenlatec.media.R;

/**
 * An on/off switch: a rounded track (coloured when on, grey when off) with a round thumb that
 * slides to the right when it is turned on. A tap toggles it.
 */
public class SwitchButton extends CompoundButton {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private long animationDuration = 250;
    /** 0 = thumb at the left (off), 1 = at the right (on). */
    private float thumbPosition;
    private ValueAnimator animator;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This lets a tap run CompoundButton's click handling, which toggles the state through
        // setChecked.
        setClickable(true);
        setButtonDrawable(null);
        // The thumb starts where the initial checked state puts it, with no animation.
        thumbPosition = isChecked() ? 1 : 0;
    }

    public void setAnimationDuration(long duration) {
        animationDuration = duration;
    }

    @Override
    public void setChecked(boolean checked) {
        // The state is compared before super changes it; setting the same value again leaves a
        // running animation alone.
        boolean changed = checked != isChecked();
        super.setChecked(checked);
        if (!changed) {
            return;
        }
        if (animator != null) {
            animator.cancel();
        }
        // Before the first layout (width 0), or with a duration of 1ms or less, the thumb jumps
        // straight to its end.
        if (animationDuration <= 1 || getWidth() == 0) {
            thumbPosition = checked ? 1 : 0;
            invalidate();
            return;
        }
        // The animation starts from the current thumbPosition, so a switch reversed mid-slide
        // carries on from where the thumb is.
        animator = ValueAnimator.ofFloat(thumbPosition, checked ? 1 : 0).setDuration(animationDuration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                thumbPosition = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // The default size is 50×30dp, e.g. 150×90px at density 3; an EXACTLY spec, or an AT_MOST
        // spec smaller than that, wins.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        track.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + w, getPaddingTop() + h);
        paint.setColor(ContextCompat.getColor(getContext(), isChecked() ? R.color.switch_on : R.color.switch_off));
        canvas.drawRoundRect(track, h / 2, h / 2, paint);
        // The radius is half the height less a fifteenth of it, so h = 90 gives 39px and leaves a
        // 6px rim of track around the thumb.
        float radius = h / 2 - h / 15;
        // The centre moves from h/2 to w − h/2 as the position goes from 0 to 1: with w = 150, h =
        // 90 and position 0.5, it is 75px past the left padding.
        float cx = getPaddingLeft() + h / 2 + (w - h) * thumbPosition;
        paint.setColor(ContextCompat.getColor(getContext(), R.color.switch_thumb));
        canvas.drawCircle(cx, getPaddingTop() + h / 2, radius, paint);
    }
}
