/*
 * Springs past 1 and then settles: f(t) = 2^(−10t)·sin((t − p/4)·2π/p) + 1, where the period p
 * defaults to 0.38, so f(0) = 0 and f(1) lies within 1/1024 of 1.
 */
package com.fenlatec.media.interpolator;

import android.view.animation.LinearInterpolator;

public class ElasticOutInterpolator extends LinearInterpolator {

    private float period;

    public ElasticOutInterpolator() {
        this.period = 0.38f;
    }

    public ElasticOutInterpolator(float period) {
        this.period = period;
    }

    @Override
    public float getInterpolation(float t) {
        return (float) (Math.pow(2, -10 * t) * Math.sin((t - period / 4.0f) * 2 * Math.PI / period) + 1);
    }
}
