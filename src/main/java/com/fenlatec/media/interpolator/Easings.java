/*
 * Gathers static factories that each return a fresh Interpolator. They wrap either the platform
 * Accelerate, Decelerate and Bounce interpolators or the back and elastic classes in this package.
 * The private constructor keeps the class from being instantiated, so it is used only through
 * these methods. Tension and period arguments go straight to the matching constructors.
 */
package com.fenlatec.media.interpolator;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

public class Easings {

    private Easings() {

    }

//  =============================================================================================
//  BONUS INTERPOLATORS
//  =============================================================================================


    /**
     * decelerateWithFactor is a more sensitive version of the DecelerateInterpolator().
     */
    public static Interpolator decelerateWithFactor(float factor) {
        // A factor of 1 matches decelerate(); higher factors ease out more strongly.
        return new DecelerateInterpolator(factor);
    }

    /**
     * elasticShort ... elastic out with a longer default period
     */
    public static Interpolator elasticShort() {
        return new ElasticOutShortInterpolator();
    }

    public static Interpolator elasticShortWithPeriod(float period) {
        // The period is in units of t and sets the length of one oscillation; the default is 0.4.
        return new ElasticOutShortInterpolator(period);
    }

//  =============================================================================================
//  REGULAR INTERPOLATORS
//  =============================================================================================

    public static Interpolator accelerate() {
        return new AccelerateInterpolator();
    }

    /**
     * accelerateWithFactor is a more sensitive version of the AccelerateInterpolator().
     */
    public static Interpolator accelerateWithFactor(float factor) {
        // A factor of 1 matches accelerate(); larger values make the start slower and the end
        // steeper.
        return new AccelerateInterpolator(factor);
    }

    public static Interpolator backIn() {
        return new BackInInterpolator();
    }

    public static Interpolator backInOut() {
        return new BackInOutInterpolator();
    }

    public static Interpolator backInOutWithTension(float tension) {
        // The constructor multiplies this tension by 1.5, so a tension of 2 behaves like
        // backInOut().
        return new BackInOutInterpolator(tension);
    }

    public static Interpolator backInWithTension(float tension) {
        return new BackInInterpolator(tension);
    }

    public static Interpolator bounce() {
        return new BounceInterpolator();
    }

    public static Interpolator decelerate() {
        return new DecelerateInterpolator();
    }

    public static Interpolator elasticOut() {
        return new ElasticOutInterpolator();
    }

    public static Interpolator elasticOutWithPeriod(float period) {
        return new ElasticOutInterpolator(period);
    }

    public static Interpolator backOutWithTension(float tension) {
        return new BackOutInterpolator(tension);
    }

    public static Interpolator backOut() {
        return new BackOutInterpolator();
    }
}
