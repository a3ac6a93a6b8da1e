/*
 * Connects EarningHistoryActivity's annotated fields to the toolbar, total-amount text, list,
 * swipe layout, divider and title in its layout, and wires the back button to the activity's
 * no-argument onClick. Each lookup fails at once if the id is missing or the view has a different
 * type. unbind clears all seven fields and the back listener, and it throws if called a second
 * time.
 */
package com.fenlatec.media.activity.mine.withdraw;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlatec.media.R;
import com.fenlatec.media.views.SwipeLayout;
import com.fenlatec.media.widget.AutoToolbar;

public class EarningHistoryActivity_ViewBinding<T extends EarningHistoryActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can detach its click listener.
   */
  private View backView;

  @UiThread
  public EarningHistoryActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", AutoToolbar.class);
    target.mTvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'mTvTotalMoney'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwipeLayout'", SwipeLayout.class);
    target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ib_black_back, "field 'mIbBlackBack' and method 'onClick'");
    target.mIbBlackBack = Utils.castView(view, R.id.ib_black_back, "field 'mIbBlackBack'", ImageButton.class);
    backView = view;
    // The clicked view is not passed on, because the activity's onClick takes no argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against clearing the bindings a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvTotalMoney = null;
    target.mRecyclerView = null;
    target.mSwipeLayout = null;
    target.mViewLine = null;
    target.mTitleText = null;
    target.mIbBlackBack = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
