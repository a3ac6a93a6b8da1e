/*
 * Connects an ExpandableViewHolder's fields to one inflated item layout. The expandable container
 * and the type label are looked up by id and checked for type, and the divider line is looked up
 * as a plain View. A missing view fails during construction.
 */
package com.fenlatec.media.activity.asset.read;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatec.media.R;
import com.fenlatec.media.widget.ExpandableLinearLayout;

public class DepthDeadFragment$ExpandableViewHolder_ViewBinding<T extends DepthDeadFragment.ExpandableViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public DepthDeadFragment$ExpandableViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mExpandLl = Utils.findRequiredViewAsType(source, R.id.expand_ll, "field 'mExpandLl'", ExpandableLinearLayout.class);
    target.mTvReadType = Utils.findRequiredViewAsType(source, R.id.tv_read_type, "field 'mTvReadType'", TextView.class);
    target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // unbind clears all three fields and then the target, so calling it a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mExpandLl = null;
    target.mTvReadType = null;
    target.mViewLine = null;

    this.target = null;
  }
}
