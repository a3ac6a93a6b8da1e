/*
 * Connects MineEarningsActivity's view fields to the views of an inflated layout and releases them
 * again. The constructor looks up each view by id in source, checks its type and assigns it to the
 * matching field on target. The quoted field names appear in the exception raised when a view is
 * missing or has the wrong type. unbind nulls every bound field and then target, so a second call
 * fails the null check and throws.
 */
package com.fenlatec.media.activity.mine.withdraw;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatec.media.R;
import com.fenlatec.media.views.CommonEmptyView;
import com.fenlatec.media.widget.AutoToolbar;

public class MineEarningsActivity_ViewBinding<T extends MineEarningsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MineEarningsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mBtnSure = Utils.findRequiredViewAsType(source, R.id.btn_sure, "field 'mBtnSure'", Button.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", AutoToolbar.class);
    target.mImgQuestion = Utils.findRequiredViewAsType(source, R.id.img_question, "field 'mImgQuestion'", ImageView.class);
    target.mTvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'mTvBalance'", TextView.class);
    target.mBtnWeChat = Utils.findRequiredViewAsType(source, R.id.btn_we_chat, "field 'mBtnWeChat'", TextView.class);
    target.mTvAssistant = Utils.findRequiredViewAsType(source, R.id.tv_assistant, "field 'mTvAssistant'", TextView.class);
    target.mIbBack = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'mIbBack'", ImageButton.class);
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
    target.mTvProcess = Utils.findRequiredViewAsType(source, R.id.tv_process, "field 'mTvProcess'", TextView.class);
    // No type check is made here because the field is declared as a plain View.
    target.mToolbarView = Utils.findRequiredView(source, R.id.toolbar_view, "field 'mToolbarView'");
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", CommonEmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBtnSure = null;
    target.mToolbar = null;
    target.mImgQuestion = null;
    target.mTvBalance = null;
    target.mBtnWeChat = null;
    target.mTvAssistant = null;
    target.mIbBack = null;
    target.mTvMoney = null;
    target.mTvProcess = null;
    target.mToolbarView = null;
    target.mEmptyView = null;

    // Clearing target is what makes a repeated unbind throw instead of nulling the fields again.
    this.target = null;
  }
}
