package com.fenlatec.media.activity.asset.disclosure;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatec.media.R;

/**
 * Looks up the three row views by id and assigns them to the holder. unbind() clears them again.
 */
public class InfoDisclosureFragment$RealViewHolder_ViewBinding<T extends InfoDisclosureFragment.RealViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public InfoDisclosureFragment$RealViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvBondsName = Utils.findRequiredViewAsType(source, R.id.tv_bonds_name, "field 'mTvBondsName'", TextView.class);
    target.mTvBondsLevel = Utils.findRequiredViewAsType(source, R.id.tv_bonds_level, "field 'mTvBondsLevel'", TextView.class);
    target.mView = Utils.findRequiredViewAsType(source, R.id.rel_view, "field 'mView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind() a second time throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvBondsName = null;
    target.mTvBondsLevel = null;
    target.mView = null;

    this.target = null;
  }
}
