/*
 * Fills the four view fields of AssetApplyMoreInfoPop from the inflated layout and clears them
 * again on unbind. Each lookup is required and typed, so a missing id or a view of the wrong class
 * fails at bind time rather than on first use.
 */
package com.fenlatec.media.widget.pop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatec.media.R;

public class AssetApplyMoreInfoPop_ViewBinding<T extends AssetApplyMoreInfoPop> implements Unbinder {
  protected T target;

  @UiThread
  public AssetApplyMoreInfoPop_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mPopupAnima = Utils.findRequiredViewAsType(source, R.id.popup_anima, "field 'mPopupAnima'", RelativeLayout.class);
    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    target.mTvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mPopupAnima = null;
    target.mTvCancel = null;
    target.mTvSubmit = null;

    this.target = null;
  }
}
