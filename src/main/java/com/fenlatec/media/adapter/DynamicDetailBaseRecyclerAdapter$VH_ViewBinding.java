/*
 * Binds the RoundedImageView with id img into the holder's ivLabel field when constructed, and
 * clears that field and drops the holder reference on unbind.
 */
package com.fenlatec.media.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.fenlatec.media.R;

public class DynamicDetailBaseRecyclerAdapter$VH_ViewBinding<T extends DynamicDetailBaseRecyclerAdapter.VH> implements Unbinder {
  protected T target;

  @UiThread
  public DynamicDetailBaseRecyclerAdapter$VH_ViewBinding(T target, View source) {
    this.target = target;

    target.ivLabel = Utils.findRequiredViewAsType(source, R.id.img, "field 'ivLabel'", RoundedImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already nulled and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivLabel = null;

    this.target = null;
  }
}
