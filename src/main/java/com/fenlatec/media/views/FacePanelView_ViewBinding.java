/*
 * Fills FacePanelView's mPager and mDotLayout from the source view by id, failing if either view
 * is missing or of another type, and clears both fields on unbind.
 */
package com.fenlatec.media.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatec.media.R;

public class FacePanelView_ViewBinding<T extends FacePanelView> implements Unbinder {
  protected T target;

  @UiThread
  public FacePanelView_ViewBinding(T target, View source) {
    this.target = target;

    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", ViewPager.class);
    target.mDotLayout = Utils.findRequiredViewAsType(source, R.id.dots, "field 'mDotLayout'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPager = null;
    target.mDotLayout = null;

    this.target = null;
  }
}
