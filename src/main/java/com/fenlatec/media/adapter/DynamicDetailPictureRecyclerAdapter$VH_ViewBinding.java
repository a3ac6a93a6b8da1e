/*
 * Looks up the picture ImageView iv_send_pic and the delete ImageButton ib_del_pic in the row view
 * and assigns them to the holder's fields. unbind nulls both fields and drops the holder.
 */
package com.fenlatec.media.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatec.media.R;

public class DynamicDetailPictureRecyclerAdapter$VH_ViewBinding<T extends DynamicDetailPictureRecyclerAdapter.VH> implements Unbinder {
  protected T target;

  @UiThread
  public DynamicDetailPictureRecyclerAdapter$VH_ViewBinding(T target, View source) {
    this.target = target;

    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_send_pic, "field 'ivPic'", ImageView.class);
    target.ibDel = Utils.findRequiredViewAsType(source, R.id.ib_del_pic, "field 'ibDel'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivPic = null;
    target.ibDel = null;

    this.target = null;
  }
}
