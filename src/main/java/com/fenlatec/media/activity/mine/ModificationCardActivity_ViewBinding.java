/*
 * Binds ModificationCardActivity's annotated toolbar, buttons, title, divider and four card input
 * fields to their views in a given layout root. The constructor looks up each view by id and
 * assigns it to the matching field on the target. unbind sets the same fields back to null and
 * drops the target, and it can run only once per binding object. The activity's onCreate code,
 * which fills the inputs and attaches click listeners, depends on these fields being set first.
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
import com.fenlatec.media.widget.ClearEditText;

public class ModificationCardActivity_ViewBinding<T extends ModificationCardActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup is required: a missing id or a view of another type makes ButterKnife throw here,
   * and the description string names the field.
   */
  @UiThread
  public ModificationCardActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", AutoToolbar.class);
    target.mIbBack = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'mIbBack'", ImageButton.class);
    target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
    target.mIbBlackBack = Utils.findRequiredViewAsType(source, R.id.ib_black_back, "field 'mIbBlackBack'", ImageButton.class);
    target.mTvModificationCard = Utils.findRequiredViewAsType(source, R.id.tv_modification_card, "field 'mTvModificationCard'", TextView.class);
    target.mEdtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'mEdtPhone'", ClearEditText.class);
    target.mEdtWechat = Utils.findRequiredViewAsType(source, R.id.edt_wechat, "field 'mEdtWechat'", ClearEditText.class);
    target.mEdtEmail = Utils.findRequiredViewAsType(source, R.id.edt_email, "field 'mEdtEmail'", ClearEditText.class);
    target.mEdtAddress = Utils.findRequiredViewAsType(source, R.id.edt_address, "field 'mEdtAddress'", ClearEditText.class);
  }

  /**
   * After this runs, the activity's view fields are null, so submitCard and readInputs can no
   * longer read the inputs.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws instead of clearing again, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mIbBack = null;
    target.mViewLine = null;
    target.mTitleText = null;
    target.mIbBlackBack = null;
    target.mTvModificationCard = null;
    target.mEdtPhone = null;
    target.mEdtWechat = null;
    target.mEdtEmail = null;
    target.mEdtAddress = null;
  }
}
