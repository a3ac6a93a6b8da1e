/*
 * Reports an action code on a typed item, with its view and position.
 */
package com.fenlatec.media.callback;

import android.view.View;

public interface ItemActionListener<T> {
    void onItemAction(T item, View view, int action, int position);
}
