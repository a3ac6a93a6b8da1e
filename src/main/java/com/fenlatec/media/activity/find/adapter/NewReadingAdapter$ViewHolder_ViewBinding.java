/*
 * Connects the seven row widgets of an item layout to the fields of a NewReadingAdapter.ViewHolder
 * and later detaches them. The constructor looks up every id in the inflated row and stores each
 * view in the holder. unbind clears those fields and forgets the holder, so a binding can be
 * unbound only once.
 */
package com.fenlatec.media.activity.find.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatec.media.R;
import com.fenlatec.media.widget.LiveStatusTextView;

public class NewReadingAdapter$ViewHolder_ViewBinding<T extends NewReadingAdapter.ViewHolder> implements Unbinder {
  /**
   * Holder being filled. It is null once unbind has run, which is how a second unbind call is
   * detected.
   */
  protected T target;

  @UiThread
  public NewReadingAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required and typed, so the row layout must contain this id with a view of the
    // given class.
    target.mIvLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'mIvLogo'", ImageView.class);
    target.mIvLiveIcon = Utils.findRequiredViewAsType(source, R.id.iv_live_icon, "field 'mIvLiveIcon'", ImageView.class);
    target.mReadNeedMoney = Utils.findRequiredViewAsType(source, R.id.iv_read_need_money, "field 'mReadNeedMoney'", ImageView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", LiveStatusTextView.class);
    target.mTvSource = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'mTvSource'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvLogo = null;
    target.mIvLiveIcon = null;
    target.mReadNeedMoney = null;
    target.mTvContent = null;
    target.mTvSource = null;
    target.mTvTime = null;
    target.mRootView = null;

    this.target = null;
  }
}
