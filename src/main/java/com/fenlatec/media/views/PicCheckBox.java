/*
 * A CheckBox whose click can be vetoed by a callback before the checked state changes.
 */
package com.fenlatec.media.views;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class PicCheckBox extends CheckBox {

    public PicCheckBox(Context context) {
        super(context);
    }

    public PicCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PicCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public PicCheckBox(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Optional; while it is null, clicks behave as on a plain CheckBox.
     */
    private OnCheckClickListener callBack;

    public interface OnCheckClickListener {
        boolean onClick();
    }

    public void setCallBack(OnCheckClickListener callBack){
        this.callBack = callBack;
    }

    @Override
    public boolean performClick() {
        // A callback returning true consumes the click and skips super.performClick, which is
        // where CompoundButton toggles the check. If the callback returns false, or there is none,
        // the box toggles as usual.
        if (callBack != null && callBack.onClick())
            return true;
        return super.performClick();
    }
}
