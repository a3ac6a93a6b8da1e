/*
 * Binds the seven views of an AssetDepthReadAdapter.DetailsViewHolder from an inflated item by
 * resource id and releases them on unbind. Every field uses a required typed lookup, so a missing
 * id or a view of another class fails at bind time. unbind sets each field and the target to null,
 * and a second call throws IllegalStateException because the target has already been cleared.
 */
package com.fenlatec.media.activity.asset.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatec.media.R;
import com.fenlatec.media.widget.LiveStatusTextView;

public class AssetDepthReadAdapter$DetailsViewHolder_ViewBinding<T extends AssetDepthReadAdapter.DetailsViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public AssetDepthReadAdapter$DetailsViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mIvLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'mIvLogo'", ImageView.class);
    target.mIvLiveIcon = Utils.findRequiredViewAsType(source, R.id.iv_live_icon, "field 'mIvLiveIcon'", ImageView.class);
    target.mIvIsNeedMoney = Utils.findRequiredViewAsType(source, R.id.iv_read_need_money, "field 'mIvIsNeedMoney'", ImageView.class);
    // The layout's tv_content must be a LiveStatusTextView, since the holder calls setLiveStatus
    // on it.
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", LiveStatusTextView.class);
    target.mTvSource = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'mTvSource'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    // root_view must be a RelativeLayout, because the holder keeps it with that type and attaches
    // the click handler to it.
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvLogo = null;
    target.mIvLiveIcon = null;
    target.mIvIsNeedMoney = null;
    target.mTvContent = null;
    target.mTvSource = null;
    target.mTvTime = null;
    target.mRootView = null;

    this.target = null;
  }
}
