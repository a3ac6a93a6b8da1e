/*
 * Butter Knife binding for RegistActivity. The constructor looks up each of the ten annotated
 * views in source by id and assigns it to the matching field. unbind nulls the same fields and
 * then clears target, so the pair must be called once each, in that order.
 */
package com.fenlatec.media.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatec.media.R;

public class RegistActivity_ViewBinding<T extends RegistActivity> implements Unbinder {
  protected T target;


  /**
   * Call this after the layout is inflated, on the UI thread. findRequiredViewAsType throws
   * IllegalStateException, naming the field from its description string, when the id is absent or
   * the view has another type.
   */
  @UiThread
  public RegistActivity_ViewBinding(T target, View source) {
      this.target = target;

      target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
      target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
      target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edtPhone'", EditText.class);
      target.edtCode = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'edtCode'", EditText.class);
      target.btnCount = Utils.findRequiredViewAsType(source, R.id.btn_count, "field 'btnCount'", Button.class);
      target.edtPassword = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'edtPassword'", EditText.class);
      target.btnRegist = Utils.findRequiredViewAsType(source, R.id.btn_regist, "field 'btnRegist'", Button.class);
      target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", TextView.class);
      target.btnShowPwd = Utils.findRequiredViewAsType(source, R.id.btn_show_pwd, "field 'btnShowPwd'", CheckBox.class);
    target.mIbBack = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'mIbBack'", ImageButton.class);
  }

	@CallSuper
	@Override
  public void unbind() {
      T target = this.target;
      // A null target marks bindings already released, so a second unbind fails at once instead of
      // passing with no effect.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling each field stops the activity from holding views once its layout is gone.
      target.titleText = null;
      target.toolbar = null;
      target.edtPhone = null;
      target.edtCode = null;
      target.btnCount = null;
      target.edtPassword = null;
      target.btnRegist = null;
      target.btnLogin = null;
      target.btnShowPwd = null;
    target.mIbBack = null;

      this.target = null;
    }
}
