/*
 * Connects OverViewFragment's annotated fields to views in an inflated layout. The constructor
 * looks each id up in source and assigns the view to the target, and unbind later clears those
 * same fields. Each binding instance serves a single bind-unbind cycle.
 */
package com.fenlatec.media.activity.asset.overview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatec.media.R;
import com.fenlatec.media.widget.ExpandableLinearLayout;

public class OverViewFragment_ViewBinding<T extends OverViewFragment> implements Unbinder {
  /**
   * Null once unbind has run, which is how a second unbind is detected.
   */
  protected T target;

  @UiThread
  public OverViewFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from source or the view is not of the
    // given class, and puts the description string in the error.
    target.mExpandLl = Utils.findRequiredViewAsType(source, R.id.expand_ll, "field 'mExpandLl'", ExpandableLinearLayout.class);
    target.mLlRealPresenter = Utils.findRequiredViewAsType(source, R.id.ll_real_presenter, "field 'mLlRealPresenter'", LinearLayout.class);
    target.mTvOtherIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_other_introduce, "field 'mTvOtherIntroduce'", TextView.class);
    target.mTvNameContent = Utils.findRequiredViewAsType(source, R.id.tv_name_content, "field 'mTvNameContent'", TextView.class);
    target.mTvRepresentContent = Utils.findRequiredViewAsType(source, R.id.tv_represent_content, "field 'mTvRepresentContent'", TextView.class);
    target.mTvAssetFull = Utils.findRequiredViewAsType(source, R.id.tv_asset_full, "field 'mTvAssetFull'", TextView.class);
    target.mTvTimeContent = Utils.findRequiredViewAsType(source, R.id.tv_time_content, "field 'mTvTimeContent'", TextView.class);
    target.mTvCapitalContent = Utils.findRequiredViewAsType(source, R.id.tv_capital_content, "field 'mTvCapitalContent'", TextView.class);
    target.mTvAddressContent = Utils.findRequiredViewAsType(source, R.id.tv_address_content, "field 'mTvAddressContent'", TextView.class);
    target.mTvPropertyContent = Utils.findRequiredViewAsType(source, R.id.tv_property_content, "field 'mTvPropertyContent'", TextView.class);
    target.mTvAssetScopeContent = Utils.findRequiredViewAsType(source, R.id.tv_asset_scope_content, "field 'mTvAssetScopeContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields drops the fragment's references to the view hierarchy, so those views
    // can be released once it is destroyed.
    target.mExpandLl = null;
    target.mLlRealPresenter = null;
    target.mTvOtherIntroduce = null;
    target.mTvNameContent = null;
    target.mTvRepresentContent = null;
    target.mTvAssetFull = null;
    target.mTvTimeContent = null;
    target.mTvCapitalContent = null;
    target.mTvAddressContent = null;
    target.mTvPropertyContent = null;
    target.mTvAssetScopeContent = null;

    this.target = null;
  }
}
