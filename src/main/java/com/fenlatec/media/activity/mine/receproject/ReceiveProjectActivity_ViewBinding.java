package com.fenlatec.media.activity.mine.receproject;

import android.support.annotation.an;
import android.support.annotation.i;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.e;

import com.fenlatec.media.R;
import com.fenlatec.media.views.SwipeLayout;
import com.fenlatec.media.widget.AutoToolbar;

/**
 * Binds the views annotated in ReceiveProjectActivity. T lets subclasses of the activity reuse
 * this binding.
 */
public class ReceiveProjectActivity_ViewBinding<T extends ReceiveProjectActivity> implements Unbinder {
  protected T target;

  @an
  public ReceiveProjectActivity_ViewBinding(T target, View source) {
    // Kept so that a() can clear the same fields later.
    this.target = target;

    target.mIbBlackBack = e.b(source, R.id.ib_black_back, "field 'mIbBlackBack'", ImageButton.class);
    target.mTitleText = e.b(source, R.id.title_text, "field 'mTitleText'", TextView.class);
    target.mToolbar = e.b(source, R.id.toolbar, "field 'mToolbar'", AutoToolbar.class);
    target.mViewLine = e.a(source, R.id.view_line, "field 'mViewLine'");
    target.mSwipeTarget = e.b(source, R.id.swipe_target, "field 'mSwipeTarget'", RecyclerView.class);
    target.mSwipeLayout = e.b(source, R.id.swipe_layout, "field 'mSwipeLayout'", SwipeLayout.class);
    target.mTvStickyHeaderView = e.b(source, R.id.tv_sticky_header_view, "field 'mTvStickyHeaderView'", RelativeLayout.class);
    target.mEmptyView = e.b(source, R.id.receive_project_empty_view, "field 'mEmptyView'", LinearLayout.class);
    target.mBtnCallApply = e.b(source, R.id.btn_call_apply, "field 'mBtnCallApply'", TextView.class);
    target.mHeadTitle = e.b(source, R.id.head_title, "field 'mHeadTitle'", TextView.class);
    target.mIvImage = e.b(source, R.id.iv_image, "field 'mIvImage'", ImageView.class);
    target.mTvContent = e.b(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvEmptyTitle = e.b(source, R.id.tv_empty_title, "field 'mTvEmptyTitle'", TextView.class);
  }

  /**
   * Clears every bound field so the views are no longer held, and a second call throws. After this
   * the activity's view fields are null, which the mSwipeLayout null checks in the activity allow
   * for.
   */
  @Override
  @i
  public void a() {
    T target = this.target;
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
