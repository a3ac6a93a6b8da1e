/*
 * Binds a MinePageActivity's layout views to its fields. The constructor looks each view up by id
 * under the given root and assigns it to the matching field of the target, with the expected type.
 * unbind() then nulls those same fields and the stored target, so the activity stops holding the
 * views. The target reference doubles as the "still bound" flag, so unbind() works once per
 * binding.
 */
package com.fenlatec.media.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatec.media.R;
import com.fenlatec.media.views.CommonEmptyView;
import com.fenlatec.media.views.SwipeLayout;
import com.fenlatec.media.widget.AutoToolbar;

public class MinePageActivity_ViewBinding<T extends MinePageActivity> implements Unbinder {
  /**
   * Held only between construction and unbind(); null means the bindings were already cleared.
   */
  protected T target;

  /**
   * Every lookup is a required one, so a layout without one of these ids fails here instead of
   * leaving a field null.
   */
  @UiThread
  public MinePageActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", AutoToolbar.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'recycleView'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SwipeLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", CommonEmptyView.class);
    target.topButton = Utils.findRequiredViewAsType(source, R.id.btn_top, "field 'topButton'", ImageButton.class);
    target.mIbBack = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'mIbBack'", ImageButton.class);
    // view_line is kept as a plain View, so no type check or cast is applied to it.
    target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
    target.mIbBlackBack = Utils.findRequiredViewAsType(source, R.id.ib_black_back, "field 'mIbBlackBack'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() finds the target already null and throws, instead of silently clearing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.recycleView = null;
    target.swipeLayout = null;
    target.emptyView = null;
    target.topButton = null;
    target.mIbBack = null;
    target.mViewLine = null;
    target.mTitleText = null;
    target.mIbBlackBack = null;

    this.target = null;
  }
}
