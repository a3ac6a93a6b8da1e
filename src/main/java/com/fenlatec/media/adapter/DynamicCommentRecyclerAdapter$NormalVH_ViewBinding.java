/*
 * Binds the four views of one comment row into a NormalVH: the constructor finds each view by id
 * in the row view, casts it to the field's type and stores it, and unbind nulls those fields and
 * the stored target.
 */
package com.fenlatec.media.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatec.media.R;
import com.fenlatec.media.views.EmojiTextView;
import utils.ui.RoundImageView;
import com.fenlatec.media.widget.VipTextView;

public class DynamicCommentRecyclerAdapter$NormalVH_ViewBinding<T extends DynamicCommentRecyclerAdapter.NormalVH> implements Unbinder {
  protected T target;

  @UiThread
  public DynamicCommentRecyclerAdapter$NormalVH_ViewBinding(T target, View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", RoundImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", VipTextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", EmojiTextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means bindings were already cleared; a second unbind throws instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivIcon = null;
    target.tvName = null;
    target.tvContent = null;
    target.tvTime = null;

    this.target = null;
  }
}
