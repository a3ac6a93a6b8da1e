/*
 * Fills the view fields of a FansApplyAdapter.ViewHolder from an inflated row and clears them
 * again. The constructor looks up each required child by id and casts it to the field's type.
 * unbind nulls those fields and drops the target, so it may be called only once per binding.
 */
package com.fenlatec.media.adapter.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatec.media.R;
import com.fenlatec.media.widget.VipTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class FansApplyAdapter$ViewHolder_ViewBinding<T extends FansApplyAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public FansApplyAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.iv_head_pic = Utils.findRequiredViewAsType(source, R.id.iv_head_pic, "field 'iv_head_pic'", CircleImageView.class);
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", VipTextView.class);
    target.tv_position = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tv_position'", TextView.class);
    target.btn_agree = Utils.findRequiredViewAsType(source, R.id.btn_agree, "field 'btn_agree'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_head_pic = null;
    target.tv_nickname = null;
    target.tv_position = null;
    target.btn_agree = null;

    this.target = null;
  }
}
