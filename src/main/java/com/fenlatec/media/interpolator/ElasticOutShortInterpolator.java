package com.fenlatec.media.interpolator;

import android.view.animation.LinearInterpolator;

/**
 * ElasticOutShortInterpolator makes a spring-like animation.
 * It's a variation of the ElasticOutInterpolator() with a longer default period.
 */
public class ElasticOutShortInterpolator extends LinearInterpolator {

    /**
     * Default period is 0.4. A period of 0 makes the sine argument non-finite, so the result is
     * NaN.
     */
    private float period;

    public ElasticOutShortInterpolator() {
        this.period = 0.4f;
    }

    public ElasticOutShortInterpolator(float period) {
        this.period = period;
    }

    @Override
    public float getInterpolation(float t) {
        // f(0)=0 for any nonzero period, because the sine argument is −π/2.
        return (float) (Math.pow(2, -10 * t) * Math.sin((t - period / 4.0f) * 2 * Math.PI / period) + 1);
    }
}
