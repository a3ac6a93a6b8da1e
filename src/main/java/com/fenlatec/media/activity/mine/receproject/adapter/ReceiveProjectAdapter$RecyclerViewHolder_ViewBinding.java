/*
 * Looks up each view the project row holder needs by resource id in the row's root view and stores
 * it in the holder's fields, then clears those same fields on unbind. The constructor does every
 * lookup at once, so a layout missing any required id fails when the row is created rather than on
 * first use. unbind may run only once per instance, because it drops its reference to the holder
 * after clearing the fields.
 */
package com.fenlatec.media.activity.mine.receproject.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatec.media.R;
import com.fenlatec.media.widget.VipTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class ReceiveProjectAdapter$RecyclerViewHolder_ViewBinding<T extends ReceiveProjectAdapter.RecyclerViewHolder> implements Unbinder {
  protected T target;

  /**
   * Each lookup checks the found view against the given class. The quoted field name appears in
   * the error raised when an id is absent or the view has the wrong type.
   */
  @UiThread
  public ReceiveProjectAdapter$RecyclerViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvStickyHeaderView = Utils.findRequiredViewAsType(source, R.id.tv_sticky_header_view, "field 'mTvStickyHeaderView'", RelativeLayout.class);
    target.mTvDebtName = Utils.findRequiredViewAsType(source, R.id.tv_asset_name, "field 'mTvDebtName'", TextView.class);
    target.mTvDebtLevel = Utils.findRequiredViewAsType(source, R.id.tv_asset_level, "field 'mTvDebtLevel'", TextView.class);
    target.mTvDebtInfo = Utils.findRequiredViewAsType(source, R.id.tv_asset_info, "field 'mTvDebtInfo'", TextView.class);
    target.mRelDetail = Utils.findRequiredViewAsType(source, R.id.rel_detail, "field 'mRelDetail'", RelativeLayout.class);
    target.mIvCompanyIcon = Utils.findRequiredViewAsType(source, R.id.iv_company, "field 'mIvCompanyIcon'", CircleImageView.class);
    target.mIvProjectRead = Utils.findRequiredViewAsType(source, R.id.iv_asset_read, "field 'mIvProjectRead'", ImageView.class);
    target.mTvCompanyPosition = Utils.findRequiredViewAsType(source, R.id.tv_company_position, "field 'mTvCompanyPosition'", TextView.class);
    target.mPersonName = Utils.findRequiredViewAsType(source, R.id.tv_person_name, "field 'mPersonName'", VipTextView.class);
    target.mHeadTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'mHeadTitle'", TextView.class);
    // The divider is kept as a plain View, so this lookup makes no type check.
    target.mHeadLine = Utils.findRequiredView(source, R.id.head_line, "field 'mHeadLine'");
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call finds target already null and throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvStickyHeaderView = null;
    target.mTvDebtName = null;
    target.mTvDebtLevel = null;
    target.mTvDebtInfo = null;
    target.mRelDetail = null;
    target.mIvCompanyIcon = null;
    target.mIvProjectRead = null;
    target.mTvCompanyPosition = null;
    target.mPersonName = null;
    target.mHeadTitle = null;
    target.mHeadLine = null;

    this.target = null;
  }
}
