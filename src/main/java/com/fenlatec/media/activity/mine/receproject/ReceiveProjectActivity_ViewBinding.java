/*
 * Fills the activity's @BindView fields from views found under the given root and clears them in
 * unbind. The constructor looks up each view by resource id and casts it to the field's type. If a
 * view is missing, the lookup fails with the quoted field name in its message. unbind sets the
 * same thirteen fields to null and then drops its own target reference.
 */
package com.fenlatec.media.activity.mine.receproject;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatec.media.R;
import com.fenlatec.media.views.SwipeLayout;
import com.fenlatec.media.widget.AutoToolbar;

public class ReceiveProjectActivity_ViewBinding<T extends ReceiveProjectActivity> implements Unbinder {
  protected T target;

  /**
   * Every lookup is required, so the layout passed in must contain all thirteen ids before the
   * activity uses any field.
   */
  @UiThread
  public ReceiveProjectActivity_ViewBinding(T target, View source) {
    // Kept so that unbind() can clear the same fields later.
    this.target = target;

    target.mIbBlackBack = Utils.findRequiredViewAsType(source, R.id.ib_black_back, "field 'mIbBlackBack'", ImageButton.class);
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", AutoToolbar.class);
    // mViewLine is declared as a plain View, so findRequiredView is used without a type cast.
    target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    target.mSwipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mSwipeTarget'", RecyclerView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwipeLayout'", SwipeLayout.class);
    target.mTvStickyHeaderView = Utils.findRequiredViewAsType(source, R.id.tv_sticky_header_view, "field 'mTvStickyHeaderView'", RelativeLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.receive_project_empty_view, "field 'mEmptyView'", LinearLayout.class);
    target.mBtnCallApply = Utils.findRequiredViewAsType(source, R.id.btn_call_apply, "field 'mBtnCallApply'", TextView.class);
    target.mHeadTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'mHeadTitle'", TextView.class);
    target.mIvImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'mIvImage'", ImageView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvEmptyTitle = Utils.findRequiredViewAsType(source, R.id.tv_empty_title, "field 'mTvEmptyTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // After one unbind, target is null, so a second call throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIbBlackBack = null;
    target.mTitleText = null;
    target.mToolbar = null;
    target.mViewLine = null;
    target.mSwipeTarget = null;
    target.mSwipeLayout = null;
    target.mTvStickyHeaderView = null;
    target.mEmptyView = null;
    target.mBtnCallApply = null;
    target.mHeadTitle = null;
    target.mIvImage = null;
    target.mTvContent = null;
    target.mTvEmptyTitle = null;

    this.target = null;
  }
}
