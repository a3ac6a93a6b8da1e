/*
 * Ties a FollowRecycleAdapter.ViewHolder to its row's views. The constructor resolves the avatar,
 * nickname, message, follow and send-card views by id and writes them into the holder. unbind
 * nulls those fields and drops the holder reference. The holder's own ButterKnife.bind call is
 * what creates this binder.
 */
package com.fenlatec.media.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatec.media.R;
import com.fenlatec.media.widget.VipTextView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Provides unbinding for {@link FollowRecycleAdapter.ViewHolder} instances.
 */
public class FollowRecycleAdapter$ViewHolder_ViewBinding<T extends FollowRecycleAdapter.ViewHolder>
  implements Unbinder {

  protected T target;

  @UiThread
  public FollowRecycleAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when the row lacks that id or the view
    // is not of the requested class.
    target.headImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", CircleImageView.class);
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", VipTextView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    target.btnFollow = Utils.findRequiredViewAsType(source, R.id.btn_follow, "field 'btnFollow'", Button.class);
    target.btnSendCard = Utils.findRequiredViewAsType(source, R.id.btn_send_card, "field 'btnSendCard'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the unbound flag: once cleared, another unbind call throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headImg = null;
    target.tvNick = null;
    target.tvMsg = null;
    target.btnFollow = null;
    target.btnSendCard = null;

    this.target = null;
  }
}
