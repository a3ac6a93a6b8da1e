/*
 * Looks up each required view of the window player layout by id and stores it in the matching
 * field of the target activity, then clears those fields again in unbind. The constructor must run
 * after the layout is in place under source, since every lookup is required. unbind may run only
 * once: it nulls target and throws on any later call.
 */
package com.fenlatec.media.activity.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatec.media.R;
import com.cyvolio.kankan.player.core.playview.XCLivePlayview;
import com.fenlatec.media.views.CustomViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binds the window player screen's views into the target activity's fields, as ButterKnife's
 * generated bindings do for the other screens.
 */
public class WindowPlayActivity_ViewBinding<T extends WindowPlayActivity> implements Unbinder {
  /**
   * Held from construction until unbind; once it is null, the bindings count as cleared.
   */
  protected T target;

  @UiThread
  public WindowPlayActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from source or the view has another
    // type. The quoted field name goes into that error's message.
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRootView'", RelativeLayout.class);
    // The layout must declare the player library's view class at R.id.video, or this cast lookup
    // fails.
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video, "field 'mVideoView'", XCLivePlayview.class);
    target.tvPraise = Utils.findRequiredViewAsType(source, R.id.tv_praise, "field 'tvPraise'", TextView.class);
    target.tvOnline = Utils.findRequiredViewAsType(source, R.id.tv_online, "field 'tvOnline'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.ibCollect = Utils.findRequiredViewAsType(source, R.id.ib_collect, "field 'ibCollect'", ImageView.class);
    target.ibShare = Utils.findRequiredViewAsType(source, R.id.ib_share, "field 'ibShare'", ImageView.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.vp_indicator, "field 'indicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", CustomViewPager.class);
    target.btn_subscribe = Utils.findRequiredViewAsType(source, R.id.btn_subscribe, "field 'btn_subscribe'", Button.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.rl_video = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'rl_video'", RelativeLayout.class);
    target.rl_subscribe = Utils.findRequiredViewAsType(source, R.id.rl_subscribe, "field 'rl_subscribe'", RelativeLayout.class);
    target.rlStatistics = Utils.findRequiredViewAsType(source, R.id.rl_statistics, "field 'rlStatistics'", RelativeLayout.class);
    target.llBottomContainer = Utils.findRequiredViewAsType(source, R.id.ll_bottom_container, "field 'llBottomContainer'", LinearLayout.class);
    target.live_back = Utils.findRequiredViewAsType(source, R.id.live_back, "field 'live_back'", ImageView.class);
    target.mRecordingHint = Utils.findRequiredViewAsType(source, R.id.recording_hint, "field 'mRecordingHint'", TextView.class);
    target.mRecordingContainer = Utils.findRequiredViewAsType(source, R.id.recording_container, "field 'mRecordingContainer'", LinearLayout.class);
    target.micImage = Utils.findRequiredViewAsType(source, R.id.mic_image, "field 'micImage'", ImageView.class);
    target.iv_count_down = Utils.findRequiredViewAsType(source, R.id.iv_count_down, "field 'iv_count_down'", ImageView.class);
    target.mic_image_back = Utils.findRequiredViewAsType(source, R.id.mic_image_back, "field 'mic_image_back'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws, so each binding is cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field drops the activity's references to the views. The list mirrors the
    // constructor's 21 lookups, so a field added there needs a matching line here.
    target.mRootView = null;
    target.mVideoView = null;
    target.tvPraise = null;
    target.tvOnline = null;
    target.tvComment = null;
    target.ibCollect = null;
    target.ibShare = null;
    target.indicator = null;
    target.mViewPager = null;
    target.btn_subscribe = null;
    target.tv_time = null;
    target.rl_video = null;
    target.rl_subscribe = null;
    target.rlStatistics = null;
    target.llBottomContainer = null;
    target.live_back = null;
    target.mRecordingHint = null;
    target.mRecordingContainer = null;
    target.micImage = null;
    target.iv_count_down = null;
    target.mic_image_back = null;

    // Cleared last, so the guard above throws on any later call.
    this.target = null;
  }
}
