/*
 * Attaches the playback screen's twenty-four views to a PlayActivity's fields and releases them on
 * unbind. The constructor resolves each view by id beneath the source root. These cover the video
 * area, the statistics and action row, the pager with its indicator, the subscribe panel, the
 * recording and microphone widgets, and the title bar with its close control. unbind then nulls
 * the same twenty-four fields and forgets the target, so it is valid once per binder and only
 * after construction.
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
import com.fenlatec.media.views.CustomViewPager;
import com.fenlatec.media.views.player.ZqfVideoView;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Parameterised on the activity type, so the binder accepts PlayActivity or a subclass of it.
 */
public class PlayActivity_ViewBinding<T extends PlayActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PlayActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Every lookup throws an exception naming the field when the id is absent or the view has a
    // different class. A layout missing any of these ids therefore fails during binding rather
    // than at first use.
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRootView'", RelativeLayout.class);
    target.rl_video = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'rl_video'", RelativeLayout.class);
    // The video view and pager use project view classes, so the layout must declare exactly those
    // classes, not plain platform views, for the typed lookup to succeed.
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", ZqfVideoView.class);
    target.live_back = Utils.findRequiredViewAsType(source, R.id.live_back, "field 'live_back'", ImageView.class);
    target.llBottomContainer = Utils.findRequiredViewAsType(source, R.id.ll_bottom_container, "field 'llBottomContainer'", LinearLayout.class);
    target.rlStatistics = Utils.findRequiredViewAsType(source, R.id.rl_statistics, "field 'rlStatistics'", RelativeLayout.class);
    target.tvPraise = Utils.findRequiredViewAsType(source, R.id.tv_praise, "field 'tvPraise'", TextView.class);
    target.tvOnline = Utils.findRequiredViewAsType(source, R.id.tv_online, "field 'tvOnline'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.ibCollect = Utils.findRequiredViewAsType(source, R.id.ib_collect, "field 'ibCollect'", ImageView.class);
    target.ibShare = Utils.findRequiredViewAsType(source, R.id.ib_share, "field 'ibShare'", ImageView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", CustomViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.vp_indicator, "field 'indicator'", MagicIndicator.class);
    target.rl_subscribe = Utils.findRequiredViewAsType(source, R.id.rl_subscribe, "field 'rl_subscribe'", RelativeLayout.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.btn_subscribe = Utils.findRequiredViewAsType(source, R.id.btn_subscribe, "field 'btn_subscribe'", Button.class);
    target.mRecordingContainer = Utils.findRequiredViewAsType(source, R.id.recording_container, "field 'mRecordingContainer'", LinearLayout.class);
    target.mRecordingHint = Utils.findRequiredViewAsType(source, R.id.recording_hint, "field 'mRecordingHint'", TextView.class);
    target.micImage = Utils.findRequiredViewAsType(source, R.id.mic_image, "field 'micImage'", ImageView.class);
    target.mic_image_back = Utils.findRequiredViewAsType(source, R.id.mic_image_back, "field 'mic_image_back'", ImageView.class);
    target.iv_count_down = Utils.findRequiredViewAsType(source, R.id.iv_count_down, "field 'iv_count_down'", ImageView.class);
    target.mLlTitleBAr = Utils.findRequiredViewAsType(source, R.id.ll_title_bar, "field 'mLlTitleBAr'", LinearLayout.class);
    target.mLlClose = Utils.findRequiredViewAsType(source, R.id.ll_close, "field 'mLlClose'", LinearLayout.class);
    target.mIvClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'mIvClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a double unbind: the second call throws instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling these fields lets the views and their context be collected even while the activity
    // object itself is still referenced.
    target.mRootView = null;
    target.rl_video = null;
    target.mVideoView = null;
    target.live_back = null;
    target.llBottomContainer = null;
    target.rlStatistics = null;
    target.tvPraise = null;
    target.tvOnline = null;
    target.tvComment = null;
    target.ibCollect = null;
    target.ibShare = null;
    target.mViewPager = null;
    target.indicator = null;
    target.rl_subscribe = null;
    target.tv_time = null;
    target.btn_subscribe = null;
    target.mRecordingContainer = null;
    target.mRecordingHint = null;
    target.micImage = null;
    target.mic_image_back = null;
    target.iv_count_down = null;
    target.mLlTitleBAr = null;
    target.mLlClose = null;
    target.mIvClose = null;

    // Cleared last so the guard above catches every later call.
    this.target = null;
  }
}
