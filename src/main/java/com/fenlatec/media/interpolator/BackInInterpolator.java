/*
 * Eases in with a dip below zero: f(t) = t²((s+1)t − s), where tension s defaults to 2, so f(0.5)
 * = −0.125 and f(1) = 1.
 */
package com.fenlatec.media.interpolator;

import android.view.animation.LinearInterpolator;

public class BackInInterpolator extends LinearInterpolator {

    private float tension;

    public BackInInterpolator() {
        this.tension = 2.0f;
    }

    public BackInInterpolator(float tension) {
        this.tension = tension;
    }

    @Override
    public float getInterpolation(float t) {
        return t * t * ((tension + 1) * t - tension);
    }
}
