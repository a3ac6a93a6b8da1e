/*
 * Binds the chooser's single root layout onto SelectLiveTypeActivity.root and clears it again on
 * unbind, which throws if called a second time.
 */
package com.fenlatec.media.activity.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatec.media.R;

public class SelectLiveTypeActivity_ViewBinding<T extends SelectLiveTypeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SelectLiveTypeActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws, naming the field root, if the layout lacks that id or the view is not a
    // RelativeLayout.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.root = null;

    this.target = null;
  }
}
