/*
 * Connects NewActivity's back button, indicator and pager fields to views found by id in the
 * inflated layout. Lookup fails with the quoted field name if a view is missing or has the wrong
 * type. unbind clears the three fields and target, and a second call throws because target is
 * already null.
 */
package com.fenlatec.media.activity.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatec.media.R;
import com.fenlatec.media.views.MessageViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class NewActivity_ViewBinding<T extends NewActivity> implements Unbinder {
  protected T target;

  @UiThread
  public NewActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mIbBack = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'mIbBack'", ImageButton.class);
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", MessageViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIbBack = null;
    target.mMagicIndicator = null;
    target.mViewPager = null;

    this.target = null;
  }
}
