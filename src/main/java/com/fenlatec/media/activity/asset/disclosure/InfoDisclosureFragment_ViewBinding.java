package com.fenlatec.media.activity.asset.disclosure;

import android.support.annotation.an;
import android.support.annotation.i;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.e;

import com.fenlatec.media.R;
import com.fenlatec.media.widget.ExpandableLinearLayout;

/**
 * Looks up the fragment's three views by id and assigns them. a() clears them again.
 */
public class InfoDisclosureFragment_ViewBinding<T extends InfoDisclosureFragment> implements Unbinder {
  protected T target;

  @an
  public InfoDisclosureFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mExpandLl = e.b(source, R.id.expand_ll, "field 'mExpandLl'", ExpandableLinearLayout.class);
    target.mLlAssetBonds = e.b(source, R.id.ll_asset_bonds, "field 'mLlAssetBonds'", LinearLayout.class);
    target.mTvNofiles = e.b(source, R.id.tv_no_files, "field 'mTvNofiles'", TextView.class);
  }

  @Override
  @i
  public void a() {
    T target = this.target;
    // Calling a() a second time throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mExpandLl = null;
    target.mLlAssetBonds = null;
    target.mTvNofiles = null;

    this.target = null;
  }
}
