/*
 * Collapses a view over 300 ms by shrinking its layout height from its measured height to zero,
 * then hides it with GONE on the final frame.
 */
package com.fenlatec.media.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ViewAnimUtils {

    public static void collapseView(final View v, Animation.AnimationListener l) {
        final int initialHeight = v.getMeasuredHeight();
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime,
                                               Transformation t) {
                if (interpolatedTime == 1) {
                    v.setVisibility(View.GONE);
                } else {
                    // E.g. 200 px at interpolatedTime 0.25 gives 150; on the final frame the
                    // height keeps the last value set before it.
                    v.getLayoutParams().height = initialHeight
                            - (int) (initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        if (l != null) {
            a.setAnimationListener(l);
        }
        a.setDuration(300);
        v.startAnimation(a);
    }
}
