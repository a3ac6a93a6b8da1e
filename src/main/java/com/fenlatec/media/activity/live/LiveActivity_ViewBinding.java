/*
 * Binds the seven live-playback views of a LiveActivity, including the player view and the
 * small-window controls, from a root view onto the activity's fields, and unbind releases them
 * again. Construction must come before unbind, and unbind may run only once because it clears its
 * own target.
 */
package com.fenlatec.media.activity.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatec.media.R;
import com.fenlatec.media.views.player.ZqfLivePlayView;

public class LiveActivity_ViewBinding<T extends LiveActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LiveActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Any missing id or wrong view class here throws an exception naming the field, so the layout
    // must contain all seven ids.
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", FrameLayout.class);
    target.ivMicrophone = Utils.findRequiredViewAsType(source, R.id.iv_microphone, "field 'ivMicrophone'", ImageView.class);
    target.rl_small_window = Utils.findRequiredViewAsType(source, R.id.rl_small_window, "field 'rl_small_window'", RelativeLayout.class);
    target.iv_close_small_window = Utils.findRequiredViewAsType(source, R.id.iv_close_small_window, "field 'iv_close_small_window'", ImageView.class);
    target.wave = Utils.findRequiredViewAsType(source, R.id.wave, "field 'wave'", ImageView.class);
    target.mIvClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    target.mLivePlayView = Utils.findRequiredViewAsType(source, R.id.zqf_live_play_view, "field 'mLivePlayView'", ZqfLivePlayView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRootView = null;
    target.ivMicrophone = null;
    target.rl_small_window = null;
    target.iv_close_small_window = null;
    target.wave = null;
    target.mIvClose = null;
    target.mLivePlayView = null;

    // Nulling the target last turns any repeated unbind into the IllegalStateException above.
    this.target = null;
  }
}
