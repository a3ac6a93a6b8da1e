/*
 * Binds the three view fields of an InfoViewHolder from its item view by resource id and clears
 * them again on unbind. The constructor looks up tv_title, tv_content and iv_check with required
 * typed lookups, so a missing id or a view of the wrong class fails at bind time. unbind sets the
 * fields and the target to null, and a second call throws IllegalStateException.
 */
package com.fenlatec.media.activity.asset.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatec.media.R;

public class AssetApplyMoreInfoAdapter$InfoViewHolder_ViewBinding<T extends AssetApplyMoreInfoAdapter.InfoViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public AssetApplyMoreInfoAdapter$InfoViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mIvCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'mIvCheck'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mTvContent = null;
    target.mIvCheck = null;

    this.target = null;
  }
}
