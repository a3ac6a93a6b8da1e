package com.fenlatec.media.widget;

import android.content.Context;
import android.support.design.widget.CollapsingToolbarLayout;
import android.util.AttributeSet;

/**
 * A collapsing toolbar layout as AutoLayout (com.zhy.autolayout) sizes it from the layout; AutoLayout keeps the
 * layout's sizes here, so it is the plain CollapsingToolbarLayout.
 */
public class AutoCollapsingToolbarLayout extends CollapsingToolbarLayout {

    public AutoCollapsingToolbarLayout(Context context) {
        super(context);
    }

    public AutoCollapsingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoCollapsingToolbarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
