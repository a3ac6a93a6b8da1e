// Stand-in for AutoLayout (com.zhy:autolayout, not served): scales a view built from a layout to
// the screen. The app's sizes are kept as they are, so these leave the view unchanged.
package com.zhy.autolayout.utils;

import android.view.View;

public class AutoUtils {
    public static void auto(View view) {
    }

    public static void autoSize(View view) {
    }
}
