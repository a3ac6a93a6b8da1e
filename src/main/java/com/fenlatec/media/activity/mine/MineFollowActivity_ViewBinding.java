/*
 * Binds the views that MineFollowActivity marks with @BindView. The constructor looks up each id
 * under source and stores the cast view in the target's field; unbind clears those fields and the
 * target reference.
 */
package com.fenlatec.media.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatec.media.R;
import com.fenlatec.media.widget.AutoToolbar;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MineFollowActivity_ViewBinding<T extends MineFollowActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MineFollowActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, naming the
    // field in the message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", AutoToolbar.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", MagicIndicator.class);
    target.viewPage = Utils.findRequiredViewAsType(source, R.id.view_page, "field 'viewPage'", ViewPager.class);
    target.mIbBack = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'mIbBack'", ImageButton.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so bindings can be cleared once only.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.indicator = null;
    target.viewPage = null;
    target.mIbBack = null;

    this.target = null;
  }
}
