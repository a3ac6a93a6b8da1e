/*
 * Eases out past the end: with u = t − 1, f = ((s+1)u + s)u² + 1 gives f(0) = 0 and f(1) = 1, and
 * with the default s = 2 it gives f(0.75) ≈ 1.078.
 */
package com.fenlatec.media.interpolator;

import android.view.animation.LinearInterpolator;

public class BackOutInterpolator extends LinearInterpolator {

    private float tension;

    public BackOutInterpolator() {
        this.tension = 2.0f;
    }

    public BackOutInterpolator(float tension) {
        this.tension = tension;
    }

    @Override
    public float getInterpolation(float t) {
        float t_t = t - 1;
        return (float) (((tension + 1) * t_t + tension) * (t_t * t_t) + 1.0);
    }
}
