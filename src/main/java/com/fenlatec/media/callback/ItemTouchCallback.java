/*
 * Groups page-selection, click and long-click callbacks, each keyed by item position.
 */
package com.fenlatec.media.callback;

import android.view.View;

public interface ItemTouchCallback {
    void onPageSelected(int position);
    void onItemClick(View view, int position);
    void onItemLongClick(View view, int position);
}
