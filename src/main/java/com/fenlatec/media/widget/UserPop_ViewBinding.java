package com.fenlatec.media.widget;

import android.support.annotation.an;
import android.support.annotation.i;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.e_2;

import com.fenlatec.media.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Assigns the annotated UserPop fields from the popup view by id. The type bound lets subclasses
 * of UserPop use the same binding.
 */
public class UserPop_ViewBinding<T extends UserPop> implements Unbinder {
  protected T target;

  @an
  public UserPop_ViewBinding(T target, View source) {
    this.target = target;

    target.tvName = e_2.b(source, R.id.tv_name, "field 'tvName'", VipTextView.class);
    target.tvCert = e_2.b(source, R.id.tv_cert, "field 'tvCert'", TextView.class);
    target.btnMainPage = e_2.b(source, R.id.btn_main_page, "field 'btnMainPage'", Button.class);
    target.btnReport = e_2.b(source, R.id.btn_report, "field 'btnReport'", Button.class);
    target.btnSendCard = e_2.b(source, R.id.btn_send_card, "field 'btnSendCard'", Button.class);
    target.btnFocus = e_2.b(source, R.id.btn_focus, "field 'btnFocus'", Button.class);
    target.ivIcon = e_2.b(source, R.id.iv_user_icon, "field 'ivIcon'", CircleImageView.class);
    // line is declared as a plain View, so it is bound without a type argument.
    target.line = e_2.a(source, R.id.focuse_line, "field 'line'");
  }

  @i
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvName = null;
    target.tvCert = null;
    target.btnMainPage = null;
    target.btnReport = null;
    target.btnSendCard = null;
    target.btnFocus = null;
    target.ivIcon = null;
    target.line = null;

    this.target = null;
  }
}
