package com.fenlatec.media.activity.asset.disclosure;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatec.media.R;
import com.fenlatec.media.widget.ExpandableLinearLayout;

/**
 * Looks up the fragment's three views by id and assigns them. unbind() clears them again.
 */
public class InfoDisclosureFragment_ViewBinding<T extends InfoDisclosureFragment> implements Unbinder {
  protected T target;

  @UiThread
  public InfoDisclosureFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mExpandLl = Utils.findRequiredViewAsType(source, R.id.expand_ll, "field 'mExpandLl'", ExpandableLinearLayout.class);
    target.mLlAssetBonds = Utils.findRequiredViewAsType(source, R.id.ll_asset_bonds, "field 'mLlAssetBonds'", LinearLayout.class);
    target.mTvNofiles = Utils.findRequiredViewAsType(source, R.id.tv_no_files, "field 'mTvNofiles'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind() a second time throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mExpandLl = null;
    target.mLlAssetBonds = null;
    target.mTvNofiles = null;

    this.target = null;
  }
}
