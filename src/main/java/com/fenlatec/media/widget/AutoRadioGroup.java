package com.fenlatec.media.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/**
 * A radio group as AutoLayout (com.zhy.autolayout) sizes it from the layout; AutoLayout keeps the
 * layout's sizes here, so it is the plain RadioGroup.
 */
public class AutoRadioGroup extends RadioGroup {

    public AutoRadioGroup(Context context) {
        super(context);
    }

    public AutoRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
