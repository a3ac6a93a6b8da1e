/*
 * Binds ten view fields of DynamicDetailActivity to views looked up by id in the source view.
 * unbind sets each of them back to null and drops the target.
 */
package com.fenlatec.media.activity.square;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatec.media.R;
import com.fenlatec.media.views.SwipeLayout;

public class DynamicDetailActivity_ViewBinding<T extends DynamicDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DynamicDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup fails at bind time if the id is missing or the view has a different
    // type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ibBack = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'ibBack'", ImageButton.class);
    // The ibDelete field is bound to the view with id ib_more.
    target.ibDelete = Utils.findRequiredViewAsType(source, R.id.ib_more, "field 'ibDelete'", ImageButton.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SwipeLayout.class);
    // recyclerView comes from swipe_target, the id of the list inside the swipe layout.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'recyclerView'", RecyclerView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'editText'", EditText.class);
    target.btnAno = Utils.findRequiredViewAsType(source, R.id.btn_ano, "field 'btnAno'", Button.class);
    // mViewLine is bound as a plain View, without the type check the other fields get.
    target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
    target.mIbBlackBack = Utils.findRequiredViewAsType(source, R.id.ib_black_back, "field 'mIbBlackBack'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The fields are nulled so the activity no longer holds the bound views after unbind.
    target.toolbar = null;
    target.ibBack = null;
    target.ibDelete = null;
    target.swipeLayout = null;
    target.recyclerView = null;
    target.editText = null;
    target.btnAno = null;
    target.mViewLine = null;
    target.mTitleText = null;
    target.mIbBlackBack = null;

    this.target = null;
  }
}
