/*
 * Binds six views of a SendGiftView and later clears them again. The constructor looks up each
 * required view in the source by id and expected type and stores it in the matching field of the
 * target. unbind() nulls those same fields and drops the target reference, so each binding can be
 * unbound only once.
 */
package com.fenlatec.media.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenlatec.media.R;

public class SendGiftView_ViewBinding<T extends SendGiftView> implements Unbinder {
  protected T target;

  @UiThread
  public SendGiftView_ViewBinding(T target, View source) {
    // The target is kept so that unbind() can clear the same fields later.
    this.target = target;

    target.mViewPager = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mRlBottom = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'mRlBottom'", RelativeLayout.class);
    target.mBtnSendGift = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.btn_send_gift, "field 'mBtnSendGift'", Button.class);
    target.mRootView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", RelativeLayout.class);
    target.mTvMyMoney = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_my_money, "field 'mTvMyMoney'", TextView.class);
    target.mTvMoneyCount = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_my_money_count, "field 'mTvMoneyCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() finds the target already null and throws, so callers must unbind exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewPager = null;
    target.mRlBottom = null;
    target.mBtnSendGift = null;
    target.mRootView = null;
    target.mTvMyMoney = null;
    target.mTvMoneyCount = null;

    // Clearing the reference is what marks this binding as used up for the check above.
    this.target = null;
  }
}
