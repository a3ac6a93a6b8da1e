/*
 * Eases in and out with a back overshoot at both ends, joining two cubic halves at f(0.5) = 0.5.
 * The tension constructor multiplies its argument by 1.5, so a tension of 2 behaves like the
 * default of 3.
 */
package com.fenlatec.media.interpolator;

import android.view.animation.LinearInterpolator;

public class BackInOutInterpolator extends LinearInterpolator {

    private float tension;

    public BackInOutInterpolator() {
        this.tension = 3.0f;
    }

    public BackInOutInterpolator(float tension) {
        this.tension = 1.5f * tension;
    }

    @Override
    public float getInterpolation(float t) {
        if (t < 0.5f)
            return 0.5f * easeIn(2 * t, tension);
        else
            return 0.5f * (easeOut(2 * t - 2, tension) + 2);
    }

    private float easeIn(double time, float tension) {
        return (float) (time * time * ((tension + 1) * time - tension));
    }

    private float easeOut(double time, float tension) {
        return (float) (time * time * ((tension + 1) * time + tension));
    }
}
