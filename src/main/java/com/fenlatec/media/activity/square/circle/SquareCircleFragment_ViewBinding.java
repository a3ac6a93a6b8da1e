/*
 * Connects SquareCircleFragment's @BindView fields to views in an inflated layout and later
 * releases them. The constructor looks up each id in source and assigns the cast view to the
 * target. unbind nulls the same fields and the target reference, so it must follow construction
 * and may run only once.
 */
package com.fenlatec.media.activity.square.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatec.media.R;
import com.fenlatec.media.views.CommonEmptyView;
import com.fenlatec.media.views.SwipeLayout;

public class SquareCircleFragment_ViewBinding<T extends SquareCircleFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SquareCircleFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or its view has another type, so the
    // layout must provide all six views.
    target.mSwipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mSwipeTarget'", RecyclerView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwipeLayout'", SwipeLayout.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
    target.mSQEmptyView = Utils.findRequiredViewAsType(source, R.id.sq_empty_view, "field 'mSQEmptyView'", LinearLayout.class);
    target.mBtnTop = Utils.findRequiredViewAsType(source, R.id.btn_top, "field 'mBtnTop'", ImageButton.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", CommonEmptyView.class);

  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind is rejected with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSwipeTarget = null;
    target.mSwipeLayout = null;
    target.mTvEmpty = null;
    target.mSQEmptyView = null;
    target.mBtnTop = null;
    target.mEmptyView = null;

    this.target = null;
  }
}
