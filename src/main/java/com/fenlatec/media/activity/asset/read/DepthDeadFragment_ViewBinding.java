/*
 * Binds DepthDeadFragment's single container field to the LinearLayout with id ll_depth_read,
 * failing during construction if it is absent or of another type. unbind clears the field, and a
 * second unbind throws because the stored target is already null.
 */
package com.fenlatec.media.activity.asset.read;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatec.media.R;

public class DepthDeadFragment_ViewBinding<T extends DepthDeadFragment> implements Unbinder {
  protected T target;

  @UiThread
  public DepthDeadFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mLlDepthRead = Utils.findRequiredViewAsType(source, R.id.ll_depth_read, "field 'mLlDepthRead'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLlDepthRead = null;

    this.target = null;
  }
}
