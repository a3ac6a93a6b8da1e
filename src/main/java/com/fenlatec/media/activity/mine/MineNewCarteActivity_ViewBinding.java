/*
 * Binds the nine views that MineNewCarteActivity marks with @BindView. The constructor looks up
 * each id under source and assigns it to the matching field of target. unbind sets each of those
 * fields to null, then drops target, so the activity no longer holds the views. Each lookup fails
 * with an exception that names the field when its id is absent.
 */
package com.fenlatec.media.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatec.media.R;
import com.fenlatec.media.widget.AutoToolbar;

public class MineNewCarteActivity_ViewBinding<T extends MineNewCarteActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MineNewCarteActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType also checks the class, so a layout view of another type fails here
    // rather than at first use.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", AutoToolbar.class);
    target.mIbBack = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'mIbBack'", ImageButton.class);
    // view_line is declared as a plain View, so the untyped findRequiredView is enough.
    target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
    target.mIbBlackBack = Utils.findRequiredViewAsType(source, R.id.ib_black_back, "field 'mIbBlackBack'", ImageButton.class);
    target.mEdtName = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'mEdtName'", TextView.class);
    target.mEdtCompany = Utils.findRequiredViewAsType(source, R.id.edt_company, "field 'mEdtCompany'", TextView.class);
    target.mEdtPosition = Utils.findRequiredViewAsType(source, R.id.edt_position, "field 'mEdtPosition'", TextView.class);
    target.mTvCarte = Utils.findRequiredViewAsType(source, R.id.tv_carte, "field 'mTvCarte'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target is null after a first unbind, so a repeat call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.mIbBack = null;
    target.mViewLine = null;
    target.mTitleText = null;
    target.mIbBlackBack = null;
    target.mEdtName = null;
    target.mEdtCompany = null;
    target.mEdtPosition = null;
    target.mTvCarte = null;

    this.target = null;
  }
}
