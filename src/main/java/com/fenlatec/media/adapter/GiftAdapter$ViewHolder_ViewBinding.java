/*
 * Binds a GiftAdapter.ViewHolder to the views of its gift row. The constructor finds six views by
 * id, five checked against a class and one taken as a plain View, and writes them into the holder.
 * unbind sets each field back to null and forgets the holder, after which the binder cannot be
 * reused.
 */
package com.fenlatec.media.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatec.media.R;

/**
 * Provides unbinding for {@link GiftAdapter.ViewHolder} instances.
 */
public class GiftAdapter$ViewHolder_ViewBinding<T extends GiftAdapter.ViewHolder> implements Unbinder {

  protected T target;

  @UiThread
  public GiftAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mIvGiftImg = Utils.findRequiredViewAsType(source, R.id.iv_gift_img, "field 'mIvGiftImg'", ImageView.class);
    target.mTvGiftPrice = Utils.findRequiredViewAsType(source, R.id.tv_gift_price, "field 'mTvGiftPrice'", TextView.class);
    target.mCbChoseGift = Utils.findRequiredViewAsType(source, R.id.cb_chose_gift, "field 'mCbChoseGift'", CheckBox.class);
    // mItemRoot is declared as a plain View, so this lookup only requires the id to exist, with no
    // class check.
    target.mItemRoot = Utils.findRequiredView(source, R.id.item_root, "field 'mItemRoot'");
    target.mTvUserInput = Utils.findRequiredViewAsType(source, R.id.tv_user_input, "field 'mTvUserInput'", TextView.class);
    target.mTvBondPrice = Utils.findRequiredViewAsType(source, R.id.tv_bond_price, "field 'mTvBondPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The null target marks a binder that was already unbound; calling unbind again throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvGiftImg = null;
    target.mTvGiftPrice = null;
    target.mCbChoseGift = null;
    target.mItemRoot = null;
    target.mTvUserInput = null;
    target.mTvBondPrice = null;

    this.target = null;
  }
}
