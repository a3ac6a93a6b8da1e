/*
 * Connects the about-page activity's fields to views in an inflated layout and releases them
 * again, as ButterKnife expects of a binding. The constructor looks up each id under source, casts
 * it to the field's type and assigns it; unbind nulls the same fields and drops the target.
 */
package com.fenlatec.media.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatec.media.R;
import com.fenlatec.media.widget.AutoToolbar;

public class MineAboutKanKanActivity_ViewBinding<T extends MineAboutKanKanActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MineAboutKanKanActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", AutoToolbar.class);
    target.mLLAboutKanKan = Utils.findRequiredViewAsType(source, R.id.ll_about_kankan, "field 'mLLAboutKanKan'", LinearLayout.class);
    target.mTvKankanVersion = Utils.findRequiredViewAsType(source, R.id.tv_kankan_version, "field 'mTvKankanVersion'", TextView.class);
    target.mRlWechat = Utils.findRequiredViewAsType(source, R.id.rl_wechat, "field 'mRlWechat'", RelativeLayout.class);
    target.mRlHeatRay = Utils.findRequiredViewAsType(source, R.id.rl_heat_ray, "field 'mRlHeatRay'", RelativeLayout.class);
    target.mRlWebsite = Utils.findRequiredViewAsType(source, R.id.rl_website, "field 'mRlWebsite'", RelativeLayout.class);
    // The divider field is a plain View, so no type cast is checked.
    target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
    target.mIbBlackBack = Utils.findRequiredViewAsType(source, R.id.ib_black_back, "field 'mIbBlackBack'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mLLAboutKanKan = null;
    target.mTvKankanVersion = null;
    target.mRlWechat = null;
    target.mRlHeatRay = null;
    target.mRlWebsite = null;
    target.mViewLine = null;
    target.mTitleText = null;
    target.mIbBlackBack = null;

    this.target = null;
  }
}
