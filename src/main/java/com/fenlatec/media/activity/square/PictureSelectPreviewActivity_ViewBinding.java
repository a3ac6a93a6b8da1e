/*
 * Wires the six view fields of PictureSelectPreviewActivity. The constructor finds each view by id
 * under the given root, checks its type and stores it in the activity. unbind sets all six fields
 * back to null and drops the activity reference.
 */
package com.fenlatec.media.activity.square;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatec.media.R;
import com.fenlatec.media.views.PicCheckBox;

public class PictureSelectPreviewActivity_ViewBinding<T extends PictureSelectPreviewActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PictureSelectPreviewActivity_ViewBinding(T target, View view) {
    this.target = target;

    // findRequiredViewAsType throws when a view is missing or of another type, naming the field in
    // its message.
    target.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvIndex = Utils.findRequiredViewAsType(view, R.id.tv_index, "field 'tvIndex'", TextView.class);
    target.btnCancel = Utils.findRequiredViewAsType(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    target.btnSend = Utils.findRequiredViewAsType(view, R.id.btn_send, "field 'btnSend'", Button.class);
    target.checkBox = Utils.findRequiredViewAsType(view, R.id.cb_select, "field 'checkBox'", PicCheckBox.class);
    target.viewPager = Utils.findRequiredViewAsType(view, R.id.vp_pic_select_pre, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, since the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.tvIndex = null;
    target.btnCancel = null;
    target.btnSend = null;
    target.checkBox = null;
    target.viewPager = null;

    this.target = null;
  }
}
