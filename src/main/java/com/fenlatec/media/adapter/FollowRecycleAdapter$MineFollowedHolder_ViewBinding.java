/*
 * Connects a FollowRecycleAdapter.MineFollowedHolder to the views of its row. The constructor
 * looks up five views in the row by id and stores them in the holder's fields, and unbind clears
 * those fields again. ButterKnife.bind in the holder's constructor creates this binder, and target
 * keeps the holder until unbind runs.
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
 * Provides unbinding for {@link FollowRecycleAdapter.MineFollowedHolder} instances.
 */
public class FollowRecycleAdapter$MineFollowedHolder_ViewBinding<T extends FollowRecycleAdapter.MineFollowedHolder>
  implements Unbinder {

  protected T target;

  @UiThread
  public FollowRecycleAdapter$MineFollowedHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the row or the view has another
    // class; the quoted field name appears in that message.
    target.headImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", CircleImageView.class);
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", VipTextView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    target.btnSendCard = Utils.findRequiredViewAsType(source, R.id.btn_send_card, "field 'btnSendCard'", Button.class);
    target.btnFollowCancel = Utils.findRequiredViewAsType(source, R.id.btn_follow_cancel, "field 'btnFollowCancel'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, so each binder can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headImg = null;
    target.tvNick = null;
    target.tvMsg = null;
    target.btnSendCard = null;
    target.btnFollowCancel = null;

    this.target = null;
  }
}
