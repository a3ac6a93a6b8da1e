package com.fenlatec.media.widget;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.util.AttributeSet;

/**
 * An app bar as AutoLayout (com.zhy.autolayout) sizes it from the layout; AutoLayout keeps the
 * layout's sizes here, so it is the plain AppBarLayout.
 */
public class AutoAppBarLayout extends AppBarLayout {

    public AutoAppBarLayout(Context context) {
        super(context);
    }

    public AutoAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
