/*
 * Fills the view fields of a LoginActivity by looking each id up in a source view, and clears them
 * again on unbind. Each lookup is required, so a missing id or a view of another type makes the
 * constructor throw, naming the quoted field in the message. The constructor and unbind work as a
 * pair, and a second unbind throws.
 */
package com.fenlatec.media.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatec.media.R;
import com.fenlatec.media.widget.AutoRadioGroup;
import com.fenlatec.media.widget.ClearEditText;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  /**
   * Held from construction until unbind and null afterwards, which is how unbind detects a
   * repeated call.
   */
  protected T target;

  /**
   * Marked for the UI thread because it reads the view hierarchy; each field is set independently,
   * so the order of lookups does not matter.
   */
  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
    target.llActivityLogin = Utils.findRequiredViewAsType(source, R.id.activity_login, "field 'llActivityLogin'", LinearLayout.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", AutoRadioGroup.class);
    target.edtPwd = Utils.findRequiredViewAsType(source, R.id.edt_pwd, "field 'edtPwd'", EditText.class);
    target.tvForgetPassword = Utils.findRequiredViewAsType(source, R.id.tv_forget_password, "field 'tvForgetPassword'", TextView.class);
    target.tvRegist = Utils.findRequiredViewAsType(source, R.id.tv_regist, "field 'tvRegist'", TextView.class);
    target.edtCode = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'edtCode'", EditText.class);
    target.btnCount = Utils.findRequiredViewAsType(source, R.id.btn_count, "field 'btnCount'", Button.class);
    target.btnRegist2 = Utils.findRequiredViewAsType(source, R.id.btn_regist2, "field 'btnRegist2'", TextView.class);
    target.rbPassword = Utils.findRequiredViewAsType(source, R.id.rb_password, "field 'rbPassword'", RadioButton.class);
    target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edtPhone'", ClearEditText.class);
    target.btnShowPwd = Utils.findRequiredViewAsType(source, R.id.btn_show_pwd, "field 'btnShowPwd'", CheckBox.class);
    target.passwordLogin = Utils.findRequiredViewAsType(source, R.id.password_login, "field 'passwordLogin'", RelativeLayout.class);
    target.codeLogin = Utils.findRequiredViewAsType(source, R.id.code_login, "field 'codeLogin'", RelativeLayout.class);
    target.rlRegistPassword = Utils.findRequiredViewAsType(source, R.id.rl_regist_password, "field 'rlRegistPassword'", RelativeLayout.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Stops a second unbind, which would otherwise have no target to clear.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls each field the constructor set, so the activity no longer holds its views; any
    // LoginActivity code that reads them later sees null.
    target.btnLogin = null;
    target.llActivityLogin = null;
    target.rg = null;
    target.edtPwd = null;
    target.tvForgetPassword = null;
    target.tvRegist = null;
    target.edtCode = null;
    target.btnCount = null;
    target.btnRegist2 = null;
    target.rbPassword = null;
    target.edtPhone = null;
    target.btnShowPwd = null;
    target.passwordLogin = null;
    target.codeLogin = null;
    target.rlRegistPassword = null;
    target.back = null;

    // Cleared last, so a later unbind reaches the guard above.
    this.target = null;
  }
}
