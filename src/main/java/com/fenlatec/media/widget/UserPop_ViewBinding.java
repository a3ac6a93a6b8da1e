/*
 * Connects a UserPop to the views of its inflated layout. The constructor looks up each id under
 * source, checks its type and assigns it to the matching field, and unbind clears those fields
 * again. The lookups are required, so a layout missing any of these ids makes construction throw.
 * Both steps are marked for the UI thread.
 */
package com.fenlatec.media.widget;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatec.media.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserPop_ViewBinding<T extends UserPop> implements Unbinder {
  protected T target;

  @UiThread
  public UserPop_ViewBinding(T target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", VipTextView.class);
    target.tvCert = Utils.findRequiredViewAsType(source, R.id.tv_cert, "field 'tvCert'", TextView.class);
    target.btnMainPage = Utils.findRequiredViewAsType(source, R.id.btn_main_page, "field 'btnMainPage'", Button.class);
    target.btnReport = Utils.findRequiredViewAsType(source, R.id.btn_report, "field 'btnReport'", Button.class);
    target.btnSendCard = Utils.findRequiredViewAsType(source, R.id.btn_send_card, "field 'btnSendCard'", Button.class);
    target.btnFocus = Utils.findRequiredViewAsType(source, R.id.btn_focus, "field 'btnFocus'", Button.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_user_icon, "field 'ivIcon'", CircleImageView.class);
    // The divider is assigned as a plain View, so no type check applies to it.
    target.line = Utils.findRequiredView(source, R.id.focuse_line, "field 'line'");
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulls target at its end.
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
