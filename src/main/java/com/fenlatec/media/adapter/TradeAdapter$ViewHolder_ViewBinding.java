/*
 * Looks up the thirteen child views of a live-list row by id and stores them in the holder's
 * fields. unbind clears the fields and the stored target. The type bound T extends
 * TradeAdapter.ViewHolder, so one binding serves the roadshow, compact roadshow and person
 * holders, since all of them inherit these fields.
 */
package com.fenlatec.media.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenlatec.media.R;
import com.fenlatec.media.views.EmojiTextView;
import com.fenlatec.media.widget.VipTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class TradeAdapter$ViewHolder_ViewBinding<T extends TradeAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public TradeAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup throws if its id is missing or has the wrong type. The row layout must
    // therefore contain all thirteen views, including those a given row type keeps hidden.
    target.iv_live_image = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_live_image, "field 'iv_live_image'", ImageView.class);
    target.ll_roadshow_info = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_roadshow_info, "field 'll_roadshow_info'", LinearLayout.class);
    target.ll_person_info = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_person_info, "field 'll_person_info'", LinearLayout.class);
    target.iv_roadshow_head = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_roadshow_head, "field 'iv_roadshow_head'", ImageView.class);
    target.tv_roadshow_title = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_roadshow_title, "field 'tv_roadshow_title'", TextView.class);
    target.head_image = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.head_image, "field 'head_image'", CircleImageView.class);
    target.tv_name = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", VipTextView.class);
    target.tv_title = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", EmojiTextView.class);
    target.rl_image = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rl_image, "field 'rl_image'", RelativeLayout.class);
    target.iv_status = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'iv_status'", ImageView.class);
    target.tv_subscribe = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_subscribe, "field 'tv_subscribe'", TextView.class);
    target.tv_countdown = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'tv_countdown'", TextView.class);
    target.tv_countdown_prefix = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_countdown_prefix, "field 'tv_countdown_prefix'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind: once the target is cleared, calling unbind again throws
    // instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field drops the holder's references to the row views.
    target.iv_live_image = null;
    target.ll_roadshow_info = null;
    target.ll_person_info = null;
    target.iv_roadshow_head = null;
    target.tv_roadshow_title = null;
    target.head_image = null;
    target.tv_name = null;
    target.tv_title = null;
    target.rl_image = null;
    target.iv_status = null;
    target.tv_subscribe = null;
    target.tv_countdown = null;
    target.tv_countdown_prefix = null;

    // Clearing the target arms the check above for any later call.
    this.target = null;
  }
}
