/*
 * Pager title that scales itself between minScale and full size as the pager scrolls, on top of
 * the colour transition the superclass applies. onEnter grows the title toward 1.0 and onLeave
 * shrinks it toward minScale.
 */
package com.fenlatec.media.views;

import android.content.Context;

public class ScaleTransitionTitleView extends net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView {

    private float minScale = 0.75f;

    public ScaleTransitionTitleView(Context context) {
        super(context);
    }

    @Override
    public void onEnter(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onEnter(index, totalCount, leavePercent, leftToRight);

        // With the default 0.75, leavePercent 0 gives 0.75, 0.5 gives 0.875 and 1 gives 1.0.
        setScaleX(minScale + (1.0f - minScale) * leavePercent);
        setScaleY(minScale + (1.0f - minScale) * leavePercent);
    }

    @Override
    public void onLeave(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.onLeave(index, totalCount, enterPercent, leftToRight);

        // This is the mirror of onEnter: enterPercent 0 keeps scale 1.0 and 1 reaches minScale,
        // e.g. 0.75.
        setScaleX((minScale - 1.0f) * enterPercent + 1.0f);
        setScaleY((minScale - 1.0f) * enterPercent + 1.0f);
    }

    public float getMinScale() {
        return minScale;
    }

    public void setMinScale(float minScale) {
        // The new minimum applies from the next onEnter or onLeave callback; the current scale is
        // left unchanged.
        this.minScale = minScale;
    }
}
