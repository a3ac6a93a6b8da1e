/*
 * Binds the toolbar, RecyclerView and SwipeLayout that MineGroupActivity marks with @BindView to
 * the target's fields by id. unbind nulls those fields and drops the target.
 */
package com.fenlatec.media.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatec.media.R;
import com.fenlatec.media.views.SwipeLayout;
import com.fenlatec.media.widget.AutoToolbar;

public class MineGroupActivity_ViewBinding<T extends MineGroupActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MineGroupActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not of the given class.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", AutoToolbar.class);
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'recycleview'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SwipeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.recycleview = null;
    target.swipeLayout = null;

    this.target = null;
  }
}
