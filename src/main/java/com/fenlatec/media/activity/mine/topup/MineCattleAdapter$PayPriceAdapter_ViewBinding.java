/*
 * Finds the price and coin text views of a top-up row and assigns them to the holder, then nulls
 * them on unbind. A second unbind throws, because the holder reference is cleared after the first.
 */
package com.fenlatec.media.activity.mine.topup;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatec.media.R;

public class MineCattleAdapter$PayPriceAdapter_ViewBinding<T extends MineCattleAdapter.PayPriceAdapter> implements Unbinder {
  protected T target;

  @UiThread
  public MineCattleAdapter$PayPriceAdapter_ViewBinding(T target, View source) {
    this.target = target;

    // Both lookups fail at row creation if the layout lacks the id or holds a view that is not a
    // TextView.
    target.mTvCattle = Utils.findRequiredViewAsType(source, R.id.tv_cattle, "field 'mTvCattle'", TextView.class);
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvCattle = null;
    target.mTvMoney = null;

    this.target = null;
  }
}
