/*
 * Finds the five views of a trader list row inside a source view and stores them in the matching
 * fields of a BondTraderAdapter.ViewHolder. unbind then clears those fields and drops the target,
 * so the binding can be undone only once.
 */
package com.fenlatec.media.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatec.media.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class BondTraderAdapter$ViewHolder_ViewBinding<T extends BondTraderAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public BondTraderAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view found is not of the given
    // class, and the quoted field name appears in that error message.
    target.mNickName = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'mNickName'", TextView.class);
    target.mDesc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'mDesc'", TextView.class);
    target.mTootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mTootView'", LinearLayout.class);
    target.mTvJob = Utils.findRequiredViewAsType(source, R.id.tv_job,"field 'mTvJob'", TextView.class);
    target.mIvHeader = Utils.findRequiredViewAsType(source, R.id.iv_header,"field 'mIvHeader'", CircleImageView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mNickName = null;
    target.mDesc = null;
    target.mTootView = null;
    target.mTvJob = null;
    target.mIvHeader = null;

    // Dropping the target is what arms the check above for any later unbind call.
    this.target = null;
  }
}
