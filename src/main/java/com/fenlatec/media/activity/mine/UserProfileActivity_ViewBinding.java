/*
 * Assigns the activity's five @BindView fields from a source view by id, with ButterKnife's helper
 * that throws an exception naming the field when a view is missing or has another type. unbind
 * sets the same fields to null and drops the target.
 */
package com.fenlatec.media.activity.mine;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatec.media.R;
import com.fenlatec.media.views.SwipeLayout;

public class UserProfileActivity_ViewBinding<T extends UserProfileActivity> implements Unbinder {
  protected T target;

  @UiThread
  public UserProfileActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'recycleView'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SwipeLayout.class);
    target.topButton = Utils.findRequiredViewAsType(source, R.id.btn_top, "field 'topButton'", ImageButton.class);
    target.llAddFollow = Utils.findRequiredViewAsType(source, R.id.ll_add_follow, "field 'llAddFollow'", LinearLayout.class);
    target.llFollowed = Utils.findRequiredViewAsType(source, R.id.ll_followed, "field 'llFollowed'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already cleared and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycleView = null;
    target.swipeLayout = null;
    target.topButton = null;
    target.llAddFollow = null;
    target.llFollowed = null;

    // Clearing the target is what makes any later unbind call fail.
    this.target = null;
  }
}
