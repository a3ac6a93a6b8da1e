package com.fenlatec.media.callback;

import android.view.View;

/**
 * <p>描述：view的点击</p>
 */
public interface ViewClickListener {
    /**
     * One abstract method; onViewClick does not override View.OnClickListener.onClick.
     */
    void onViewClick(View view);
}
