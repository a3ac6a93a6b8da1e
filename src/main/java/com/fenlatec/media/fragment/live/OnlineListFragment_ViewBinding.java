/*
 * Butter Knife binding for OnlineListFragment. The constructor assigns the swipe layout and its
 * target RecyclerView to the fragment's fields by id. unbind nulls both fields and drops the
 * target.
 */
package com.fenlatec.media.fragment.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatec.media.R;
import com.fenlatec.media.views.SwipeLayout;

public class OnlineListFragment_ViewBinding<T extends OnlineListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public OnlineListFragment_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type throws, naming the quoted field.
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwipeLayout'", SwipeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSwipeLayout = null;
    target.mRecyclerView = null;

    this.target = null;
  }
}
