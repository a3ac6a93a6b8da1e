/*
 * Wires a TabViewHolder's mTvTab field to the R.id.tv_tab TextView inside the given item view when
 * constructed, and clears that field again on unbind.
 */
package com.fenlatec.media.activity.square.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatec.media.R;

public class SquareTabAdapter$TabViewHolder_ViewBinding<T extends SquareTabAdapter.TabViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SquareTabAdapter$TabViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvTab = Utils.findRequiredViewAsType(source, R.id.tv_tab, "field 'mTvTab'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already nulled and throws instead of clearing anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mTvTab = null;
    this.target = null;
  }
}
