/*
 * Binds the eight views of one withdrawal-history row into a HistoryHolder's fields, and fails at
 * construction if any id is missing from the row layout or has an unexpected type. No click
 * listeners are set here, so unbind only nulls the fields; like the other binders, it throws if
 * called twice.
 */
package com.fenlatec.media.activity.mine.withdraw;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatec.media.R;
import com.fenlatec.media.views.ExpandableView;

public class EarningHistoryAdapter$HistoryHolder_ViewBinding<T extends EarningHistoryAdapter.HistoryHolder> implements Unbinder {
  protected T target;

  /**
   * Reached from the holder's constructor with the inflated row, so every field is set before
   * bindStatus runs.
   */
  @UiThread
  public EarningHistoryAdapter$HistoryHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mImgArrow = Utils.findRequiredViewAsType(source, R.id.img_arrow, "field 'mImgArrow'", ImageView.class);
    target.mTvEarningNum = Utils.findRequiredViewAsType(source, R.id.tv_earning_num, "field 'mTvEarningNum'", TextView.class);
    target.mTvEarningDate = Utils.findRequiredViewAsType(source, R.id.tv_earning_date, "field 'mTvEarningDate'", TextView.class);
    target.mTvWithdrawStatus = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_status, "field 'mTvWithdrawStatus'", TextView.class);
    target.mRelView = Utils.findRequiredViewAsType(source, R.id.rel_view, "field 'mRelView'", RelativeLayout.class);
    target.mTvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'mTvReason'", TextView.class);
    target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    target.mExpandCollapse = Utils.findRequiredViewAsType(source, R.id.expand_collapse, "field 'mExpandCollapse'", ExpandableView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against clearing the bindings a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgArrow = null;
    target.mTvEarningNum = null;
    target.mTvEarningDate = null;
    target.mTvWithdrawStatus = null;
    target.mRelView = null;
    target.mTvReason = null;
    target.mViewLine = null;
    target.mExpandCollapse = null;
  }
}
