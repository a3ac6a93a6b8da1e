/*
 * Returns a view to its untransformed state: full opacity, unit scale, zero translation and
 * rotation, a pivot at the centre of its measured size, and no interpolator on its compat
 * animator.
 */
package com.fenlatec.media.utils;

import android.support.v4.view.ViewCompat;
import android.view.View;

public class ViewUtils {

    public static void resetViewTransform(View view) {
        ViewCompat.setAlpha(view, 1f);
        ViewCompat.setScaleY(view, 1f);
        ViewCompat.setScaleX(view, 1f);
        ViewCompat.setTranslationY(view, 0f);
        ViewCompat.setTranslationX(view, 0f);
        ViewCompat.setRotation(view, 0f);
        ViewCompat.setRotationY(view, 0f);
        ViewCompat.setRotationX(view, 0f);
        // Before the first measure both sizes are 0, so the pivot lands at the top-left corner;
        // odd sizes round down.
        view.setPivotY(view.getMeasuredHeight() / 2);
        ViewCompat.setPivotX(view, view.getMeasuredWidth() / 2);
        ViewCompat.animate(view)
                .setInterpolator(null);
    }
}
