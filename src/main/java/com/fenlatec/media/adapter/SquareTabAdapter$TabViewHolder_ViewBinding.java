/*
 * Links a SquareTabAdapter.TabViewHolder to its row by looking up the tab text view by id and
 * casting it to TextView. unbind clears that field and the target, and a second call throws.
 */
package com.fenlatec.media.adapter;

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
    // Throws if the binding was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTab = null;
  }
}
