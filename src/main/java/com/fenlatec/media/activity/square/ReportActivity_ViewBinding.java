/*
 * Connects a ReportActivity's view fields to the views of its inflated layout and clears them
 * again on unbind. The constructor fills every field at once, and unbind may run only once, after
 * which those fields are null.
 */
package com.fenlatec.media.activity.square;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatec.media.R;
import com.fenlatec.media.views.SwitchButton;

public class ReportActivity_ViewBinding<T extends ReportActivity> implements Unbinder {
  protected T target;

  @UiThread public ReportActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is absent from source or its view has another type,
    // so a layout lacking any of these eight views fails when the binding is created rather than
    // on first use.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", TextView.class);
    target.btnSend = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'btnSend'", TextView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'editText'", EditText.class);
    target.rvImages = Utils.findRequiredViewAsType(source, R.id.rv_images, "field 'rvImages'", RecyclerView.class);
    target.rvTags = Utils.findRequiredViewAsType(source, R.id.rv_labels, "field 'rvTags'", RecyclerView.class);
    target.tbAno = Utils.findRequiredViewAsType(source, R.id.tb_ano, "field 'tbAno'", SwitchButton.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_text_count, "field 'tvCount'", TextView.class);
  }

  @Override @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of doing nothing, since the first one cleared target at its
    // end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.btnCancel = null;
    target.btnSend = null;
    target.editText = null;
    target.rvImages = null;
    target.rvTags = null;
    target.tbAno = null;
    target.tvCount = null;

    this.target = null;
  }
}
