package utils;

import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

/**
 * Small view animations.
 */
public class ViewAnimations {

    /**
     * A horizontal shake of cycles swings over duration ms.
     */
    public static Animation shake(int cycles, int duration) {
        Animation animation = new TranslateAnimation(0, 10, 0, 0);
        animation.setInterpolator(new CycleInterpolator(cycles));
        animation.setDuration(duration);
        return animation;
    }
}
