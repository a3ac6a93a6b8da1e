/*
 * Binds MineSettingsActivity's annotated view fields to their views in a given layout root and
 * clears them again. The constructor looks up every view by id and assigns it to the matching
 * field on the target. unbind then sets those same fields back to null and drops the target, and
 * it can run only once per binding object. Between these two calls, the activity's view fields
 * point to live views.
 */
package com.fenlatec.media.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatec.media.R;
import com.fenlatec.media.views.SwitchButton;
import com.fenlatec.media.widget.AutoToolbar;

public class MineSettingsActivity_ViewBinding<T extends MineSettingsActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup is required: if an id is missing from the source layout, or its view has another
   * type, ButterKnife throws at this point, and the description string names the field.
   */
  @UiThread
  public MineSettingsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.pushToggle = Utils.findRequiredViewAsType(source, R.id.push_toggle, "field 'pushToggle'", SwitchButton.class);
    target.pageToggle = Utils.findRequiredViewAsType(source, R.id.page_toggle, "field 'pageToggle'", SwitchButton.class);
    target.tvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tvCache'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", AutoToolbar.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
    target.mIbBlackBack = Utils.findRequiredViewAsType(source, R.id.ib_black_back, "field 'mIbBlackBack'", ImageButton.class);
    target.mHomePager = Utils.findRequiredViewAsType(source, R.id.home_pager, "field 'mHomePager'", RelativeLayout.class);
    target.mMineLine = Utils.findRequiredView(source, R.id.mine_line, "field 'mMineLine'");
  }

  /**
   * After this runs, code in the activity that touches these fields, such as the cache size
   * poster, sees null.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws instead of clearing again, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pushToggle = null;
    target.pageToggle = null;
    target.tvCache = null;
    target.toolbar = null;
    target.tvVersion = null;
    target.mViewLine = null;
    target.mTitleText = null;
    target.mIbBlackBack = null;
    target.mHomePager = null;
    target.mMineLine = null;
  }
}
