/*
 * Binds EmojiColumn's view fields from a source view and clears them again. The constructor looks
 * up each of the eleven ids and writes the result into the matching field of target, using the
 * typed lookup where the field has a specific widget type. The required lookups throw when an id
 * is missing. unbind nulls the same fields and drops target, so a second unbind throws.
 */
package com.fenlatec.media.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatec.media.R;

/**
 * Function:emoji评论框
 */

public class EmojiColumn_ViewBinding<T extends EmojiColumn> implements Unbinder {
  /**
   * Held from construction until unbind; null afterwards marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public EmojiColumn_ViewBinding(T target, View source) {
    this.target = target;

    target.rootView = Utils.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.divider_up = Utils.findRequiredView(source, R.id.divider_up, "field 'divider_up'");
    target.ll_whole = Utils.findRequiredViewAsType(source, R.id.ll_whole, "field 'll_whole'", LinearLayout.class);
    target.divider_bottom = Utils.findRequiredView(source, R.id.divider_bottom, "field 'divider_bottom'");
    target.ll_input = Utils.findRequiredViewAsType(source, R.id.ll_input, "field 'll_input'", LinearLayout.class);
    target.et_comment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'et_comment'", EditText.class);
    target.btnFace = Utils.findRequiredViewAsType(source, R.id.btnFace, "field 'btnFace'", TextView.class);
    target.btnKey = Utils.findRequiredViewAsType(source, R.id.btnKey, "field 'btnKey'", TextView.class);
    target.btnGift = Utils.findRequiredViewAsType(source, R.id.btnGift, "field 'btnGift'", ImageView.class);
    target.btnSend = Utils.findRequiredViewAsType(source, R.id.btnSend, "field 'btnSend'", TextView.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.mContainer, "field 'mContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After these assignments, EmojiColumn's null-checked methods become no-ops.
    target.rootView = null;
    target.divider_up = null;
    target.ll_whole = null;
    target.divider_bottom = null;
    target.ll_input = null;
    target.et_comment = null;
    target.btnFace = null;
    target.btnKey = null;
    target.btnGift = null;
    target.btnSend = null;
    target.mContainer = null;

    this.target = null;
  }
}
