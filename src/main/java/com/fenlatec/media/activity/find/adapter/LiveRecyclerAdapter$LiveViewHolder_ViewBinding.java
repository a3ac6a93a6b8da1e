/*
 * Wires the eighteen fields shared by every live-row holder to the views in the row layout, and
 * releases them on unbind. T is bounded by the abstract LiveViewHolder, so one binding serves the
 * person, roadshow and countdown holders alike, which all inflate the same layout. The constructor
 * stores the holder and assigns each field by a required lookup against its id and class. unbind
 * nulls the fields and then the target, so a second unbind throws.
 */
package com.fenlatec.media.activity.find.adapter;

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

public class LiveRecyclerAdapter$LiveViewHolder_ViewBinding<T extends LiveRecyclerAdapter.LiveViewHolder>
  implements Unbinder
{
  /**
   * Set in the constructor and cleared by unbind; null marks bindings already released.
   */
  protected T target;
  
  @UiThread
  public LiveRecyclerAdapter$LiveViewHolder_ViewBinding(T target, View view)
  {
    this.target = target;
    // Each required lookup throws, naming the quoted field, when the row lacks the id or holds a
    // different view class. Every one of these ids must therefore exist in the shared live-row
    // layout, even where a given holder later hides that part.
    target.iv_live_image = Utils.findRequiredViewAsType(view, R.id.iv_live_image, "field 'iv_live_image'", ImageView.class);
    target.ll_roadshow_info = Utils.findRequiredViewAsType(view, R.id.ll_roadshow_info, "field 'll_roadshow_info'", LinearLayout.class);
    target.ll_person_info = Utils.findRequiredViewAsType(view, R.id.ll_person_info, "field 'll_person_info'", LinearLayout.class);
    target.iv_roadshow_head = Utils.findRequiredViewAsType(view, R.id.iv_roadshow_head, "field 'iv_roadshow_head'", ImageView.class);
    target.tv_roadshow_title = Utils.findRequiredViewAsType(view, R.id.tv_roadshow_title, "field 'tv_roadshow_title'", TextView.class);
    target.head_image = Utils.findRequiredViewAsType(view, R.id.head_image, "field 'head_image'", CircleImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(view, R.id.tv_name, "field 'tv_name'", VipTextView.class);
    target.tv_title = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tv_title'", EmojiTextView.class);
    target.rl_image = Utils.findRequiredViewAsType(view, R.id.rl_image, "field 'rl_image'", RelativeLayout.class);
    target.iv_status = Utils.findRequiredViewAsType(view, R.id.iv_status, "field 'iv_status'", ImageView.class);
    target.tv_subscribe = Utils.findRequiredViewAsType(view, R.id.tv_subscribe, "field 'tv_subscribe'", TextView.class);
    target.tv_countdown = Utils.findRequiredViewAsType(view, R.id.tv_countdown, "field 'tv_countdown'", TextView.class);
    target.tv_countdown_prefix = Utils.findRequiredViewAsType(view, R.id.tv_countdown_prefix, "field 'tv_countdown_prefix'", TextView.class);
    target.mLiveHead = Utils.findRequiredViewAsType(view, R.id.tv_live_head, "field 'mLiveHead'", TextView.class);
    // The two divider fields are plain View, so these are looked up by id only.
    target.mVideoLine = Utils.findRequiredView(view, R.id.video_item_line, "field 'mVideoLine'");
    target.mVidepAboveLine = Utils.findRequiredView(view, R.id.video_above_line, "field 'mVidepAboveLine'");
    target.mLiveNeedMoney = Utils.findRequiredViewAsType(view, R.id.iv_live_need_money, "field 'mLiveNeedMoney'", ImageView.class);
    target.mTipsVideo = Utils.findRequiredViewAsType(view, R.id.rl_video, "field 'mTipsVideo'", RelativeLayout.class);
  }
  
  @Override
  @CallSuper
  public void unbind()
  {
    T target = this.target;
    // A cleared target means unbind already ran; throwing keeps a double unbind from passing
    // silently.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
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
    target.mLiveHead = null;
    target.mVideoLine = null;
    target.mVidepAboveLine = null;
    target.mLiveNeedMoney = null;
    target.mTipsVideo = null;
    // The target is cleared last, so the check above can detect a repeated call.
    this.target = null;
  }
}
