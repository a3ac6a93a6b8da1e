/*
 * Callback for a click on a child view inside the item at the given position.
 */
package com.fenlatec.media.callback;

import android.view.View;

/**
 * <p>描述：items child event</p>
 */

public interface ChildClickListener {
    void onChildClick(View view, int position);

}
