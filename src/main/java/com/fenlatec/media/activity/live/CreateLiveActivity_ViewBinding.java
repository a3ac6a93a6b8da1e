/*
 * Wires the create-live screen's views into a CreateLiveActivity and later releases them. The
 * constructor looks up sixteen views by id under the given root and stores each in a field of the
 * target. unbind then nulls those same sixteen fields and drops the target, so it must run after
 * construction and only once. It implements Butter Knife's Unbinder, and it assigns the activity's
 * fields directly from another class, so those fields cannot be private.
 */
package com.fenlatec.media.activity.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatec.media.R;
import com.fenlatec.media.views.CreateLivePrivateLivePasswordLayout;
import com.fenlatec.media.widget.AutoRadioGroup;

/**
 * The type parameter lets the same binder accept CreateLiveActivity or a subclass of it, and
 * target stays protected so code extending this binder can reach it.
 */
public class CreateLiveActivity_ViewBinding<T extends CreateLiveActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CreateLiveActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view is not of the requested
    // class; the quoted field name only feeds that error message. For example, a layout without
    // register_live fails here, before any later field is set.
    target.mRegisterLive = Utils.findRequiredViewAsType(source, R.id.register_live, "field 'mRegisterLive'", Button.class);
    target.etLiveTitle = Utils.findRequiredViewAsType(source, R.id.live_title_et, "field 'etLiveTitle'", EditText.class);
    target.mPrivateLivePasswordLayout = Utils.findRequiredViewAsType(source, R.id.private_live_password_layout, "field 'mPrivateLivePasswordLayout'", CreateLivePrivateLivePasswordLayout.class);
    target.mPrivateLiveCB = Utils.findRequiredViewAsType(source, R.id.private_live_cb, "field 'mPrivateLiveCB'", CheckBox.class);
    target.mPasswordLayout = Utils.findRequiredViewAsType(source, R.id.password_layout, "field 'mPasswordLayout'", LinearLayout.class);
    target.mCoverBg = Utils.findRequiredViewAsType(source, R.id.cover_bg, "field 'mCoverBg'", ImageView.class);
    target.rg_select_user = Utils.findRequiredViewAsType(source, R.id.rg_select_user, "field 'rg_select_user'", AutoRadioGroup.class);
    target.share_square = Utils.findRequiredViewAsType(source, R.id.share_square, "field 'share_square'", CheckBox.class);
    target.share_weixin_circle = Utils.findRequiredViewAsType(source, R.id.share_weixin_circle, "field 'share_weixin_circle'", CheckBox.class);
    target.share_weixin = Utils.findRequiredViewAsType(source, R.id.share_weixin, "field 'share_weixin'", CheckBox.class);
    target.share_qq = Utils.findRequiredViewAsType(source, R.id.share_qq, "field 'share_qq'", CheckBox.class);
    target.share_qzone = Utils.findRequiredViewAsType(source, R.id.share_qzone, "field 'share_qzone'", CheckBox.class);
    target.share_sina = Utils.findRequiredViewAsType(source, R.id.share_sina, "field 'share_sina'", CheckBox.class);
    target.share_layout = Utils.findRequiredViewAsType(source, R.id.share_layout, "field 'share_layout'", LinearLayout.class);
    target.ll_main_view = Utils.findRequiredViewAsType(source, R.id.ll_main_view, "field 'll_main_view'", LinearLayout.class);
    target.addLiveCoverBtn = Utils.findRequiredViewAsType(source, R.id.add_live_cover_btn, "field 'addLiveCoverBtn'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails fast here instead of silently nulling fields on a target that was
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRegisterLive = null;
    target.etLiveTitle = null;
    target.mPrivateLivePasswordLayout = null;
    target.mPrivateLiveCB = null;
    target.mPasswordLayout = null;
    target.mCoverBg = null;
    target.rg_select_user = null;
    target.share_square = null;
    target.share_weixin_circle = null;
    target.share_weixin = null;
    target.share_qq = null;
    target.share_qzone = null;
    target.share_sina = null;
    target.share_layout = null;
    target.ll_main_view = null;
    target.addLiveCoverBtn = null;

    // Clearing target last makes the check above trip on any later call.
    this.target = null;
  }
}
