/*
 * Fills PaySettingPop's annotated view fields from an inflated view and clears them again. The
 * constructor looks up each id in the source view, requires it to exist and checks its type before
 * assigning the matching field. unbind sets every field to null and drops the target, so a second
 * call fails.
 */
package com.fenlatec.media.widget.pop;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatec.media.R;

public class PaySettingPop_ViewBinding<T extends PaySettingPop> implements Unbinder {
  protected T target;

  @UiThread
  public PaySettingPop_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the id is missing or of another type; the quoted field
    // name is used to describe that failure.
    target.mIvCollapse = Utils.findRequiredViewAsType(source, R.id.iv_collapse, "field 'mIvCollapse'", ImageView.class);
    target.mBtnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'mBtnOk'", Button.class);
    target.mSbFreeTime = Utils.findRequiredViewAsType(source, R.id.sb_free_time, "field 'mSbFreeTime'", SeekBar.class);
    target.mTvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'mTvProgress'", TextView.class);
    target.mTvAllProgress = Utils.findRequiredViewAsType(source, R.id.tv_all_progress, "field 'mTvAllProgress'", TextView.class);
    target.cbPayMoney1 = Utils.findRequiredViewAsType(source, R.id.cb_pay_money_1, "field 'cbPayMoney1'", CheckBox.class);
    target.cbPayMoney2 = Utils.findRequiredViewAsType(source, R.id.cb_pay_money_2, "field 'cbPayMoney2'", CheckBox.class);
    target.cbPayMoney3 = Utils.findRequiredViewAsType(source, R.id.cb_pay_money_3, "field 'cbPayMoney3'", CheckBox.class);
    target.cbPayMoney4 = Utils.findRequiredViewAsType(source, R.id.cb_pay_money_4, "field 'cbPayMoney4'", CheckBox.class);
    target.cbPayMoney5 = Utils.findRequiredViewAsType(source, R.id.cb_pay_money_5, "field 'cbPayMoney5'", CheckBox.class);
    target.cbPayMoney6 = Utils.findRequiredViewAsType(source, R.id.cb_pay_money_6, "field 'cbPayMoney6'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared on the first unbind, so calling unbind twice throws here instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvCollapse = null;
    target.mBtnOk = null;
    target.mSbFreeTime = null;
    target.mTvProgress = null;
    target.mTvAllProgress = null;
    target.cbPayMoney1 = null;
    target.cbPayMoney2 = null;
    target.cbPayMoney3 = null;
    target.cbPayMoney4 = null;
    target.cbPayMoney5 = null;
    target.cbPayMoney6 = null;

    // Dropping the reference is what arms the double-unbind check above.
    this.target = null;
  }
}
