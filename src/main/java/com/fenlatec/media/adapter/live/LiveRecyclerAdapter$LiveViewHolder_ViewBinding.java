/*
 * Binds and releases the views of a LiveViewHolder by id. The constructor looks up each of the
 * thirteen views in the item view and stores it in the matching holder field, keeping the holder
 * in target. unbind later nulls the same thirteen fields and then target, so it may succeed only
 * once per binding.
 */
package com.fenlatec.media.adapter.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatec.media.R;
import com.fenlatec.media.views.EmojiTextView;
import com.fenlatec.media.widget.VipTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class LiveRecyclerAdapter$LiveViewHolder_ViewBinding<T extends LiveRecyclerAdapter.LiveViewHolder> implements Unbinder {
  /**
   * Holder being filled; it is non-null from construction until unbind, which uses null to detect
   * a repeated call.
   */
  protected T target;

  @UiThread
  public LiveRecyclerAdapter$LiveViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup needs a view with this id, of the given class, inside source, or the binding
    // fails with a message naming the quoted field, so every id listed here must exist in the item
    // layout.
    target.iv_live_image = Utils.findRequiredViewAsType(source, R.id.iv_live_image, "field 'iv_live_image'", ImageView.class);
    target.ll_roadshow_info = Utils.findRequiredViewAsType(source, R.id.ll_roadshow_info, "field 'll_roadshow_info'", LinearLayout.class);
    target.ll_person_info = Utils.findRequiredViewAsType(source, R.id.ll_person_info, "field 'll_person_info'", LinearLayout.class);
    target.iv_roadshow_head = Utils.findRequiredViewAsType(source, R.id.iv_roadshow_head, "field 'iv_roadshow_head'", ImageView.class);
    target.tv_roadshow_title = Utils.findRequiredViewAsType(source, R.id.tv_roadshow_title, "field 'tv_roadshow_title'", TextView.class);
    target.head_image = Utils.findRequiredViewAsType(source, R.id.head_image, "field 'head_image'", CircleImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", VipTextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", EmojiTextView.class);
    target.rl_image = Utils.findRequiredViewAsType(source, R.id.rl_image, "field 'rl_image'", RelativeLayout.class);
    target.iv_status = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'iv_status'", ImageView.class);
    target.tv_subscribe = Utils.findRequiredViewAsType(source, R.id.tv_subscribe, "field 'tv_subscribe'", TextView.class);
    target.tv_countdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'tv_countdown'", TextView.class);
    target.tv_countdown_prefix = Utils.findRequiredViewAsType(source, R.id.tv_countdown_prefix, "field 'tv_countdown_prefix'", TextView.class);
  }

  /**
   * A subclass overriding unbind must call this version so that the fields below are still
   * cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The field is read into a local so that the check and the clearing use the same reference.
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each view field drops the holder's references to the item's views.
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

    // Clearing target last is what makes the next unbind fail the check above.
    this.target = null;
  }
}
