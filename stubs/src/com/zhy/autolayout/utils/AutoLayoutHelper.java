// Stand-in for AutoLayout (com.zhy:autolayout, not served): scales a layout's children from
// their AutoLayoutInfo. The app's sizes are kept as they are, so it leaves them unchanged.
package com.zhy.autolayout.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.zhy.autolayout.AutoLayoutInfo;

public class AutoLayoutHelper {
    public AutoLayoutHelper(ViewGroup host) {
    }

    public void adjustChildren() {
    }

    public static AutoLayoutInfo getAutoLayoutInfo(Context context, AttributeSet attrs) {
        return new AutoLayoutInfo();
    }

    public interface AutoLayoutParams {
        AutoLayoutInfo getAutoLayoutInfo();
    }
}
