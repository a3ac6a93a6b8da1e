package com.fenlatec.media.widget;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;

/**
 * A coordinator layout as AutoLayout (com.zhy.autolayout) sizes it from the layout; AutoLayout keeps the
 * layout's sizes here, so it is the plain CoordinatorLayout.
 */
public class AutoCoordinatorLayout extends CoordinatorLayout {

    public AutoCoordinatorLayout(Context context) {
        super(context);
    }

    public AutoCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoCoordinatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
