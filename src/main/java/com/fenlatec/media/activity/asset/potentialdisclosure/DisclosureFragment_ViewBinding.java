/*
 * Connects DisclosureFragment's view fields to the inflated layout. The constructor looks up the
 * list and the empty view by id and fails if either is absent or of the wrong type. unbind clears
 * both fields and the stored target.
 */
package com.fenlatec.media.activity.asset.potentialdisclosure;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatec.media.R;
import com.fenlatec.media.views.CommonEmptyView;

public class DisclosureFragment_ViewBinding<T extends DisclosureFragment> implements Unbinder {
  protected T target;

  @UiThread
  public DisclosureFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", CommonEmptyView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mEmptyView = null;

    this.target = null;
  }
}
