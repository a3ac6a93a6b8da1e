/*
 * Binds ControllerView's annotated fields to views found by id under a source view, and clears
 * them again on unbind. The constructor assigns each field through a required lookup, most of
 * which also check the view's type, so a missing id in the layout fails binding at once. unbind
 * nulls the same fields and then its own target, so a second call throws IllegalStateException.
 * ButterKnife.bind(this) in ControllerView reaches this class with the view itself as both target
 * and source.
 */
package com.fenlatec.media.views.player;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatec.media.R;

public class ControllerView_ViewBinding<T extends ControllerView> implements Unbinder {
  protected T target;

  @UiThread
  public ControllerView_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field names label the error raised when a view is absent or has the wrong type.
    target.mLyControllerBottom = Utils.findRequiredViewAsType(source, R.id.layout_controller_bottom, "field 'mLyControllerBottom'", RelativeLayout.class);
    target.mSeekBarVideoProgress = Utils.findRequiredViewAsType(source, R.id.seekbar_video_progress, "field 'mSeekBarVideoProgress'", SeekBar.class);
    target.mIvVideoPlayPause = Utils.findRequiredViewAsType(source, R.id.iv_video_playback, "field 'mIvVideoPlayPause'", ImageView.class);
    target.mIvVideoFullScreen = Utils.findRequiredViewAsType(source, R.id.iv_video_fullscreen, "field 'mIvVideoFullScreen'", ImageView.class);
    target.mRlProgressbar = Utils.findRequiredViewAsType(source, R.id.rl_progressbar, "field 'mRlProgressbar'", RelativeLayout.class);
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", RelativeLayout.class);
    target.mCurrentProgressTv = Utils.findRequiredViewAsType(source, R.id.video_current_progress_tv, "field 'mCurrentProgressTv'", TextView.class);
    target.mDurationTv = Utils.findRequiredViewAsType(source, R.id.video_duration_tv, "field 'mDurationTv'", TextView.class);
    // Looked up as a plain View, so no type check applies to the seek area.
    target.view_seekbar_area = Utils.findRequiredView(source, R.id.view_seekbar_area, "field 'view_seekbar_area'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Clearing target last makes this the marker for a finished unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLyControllerBottom = null;
    target.mSeekBarVideoProgress = null;
    target.mIvVideoPlayPause = null;
    target.mIvVideoFullScreen = null;
    target.mRlProgressbar = null;
    target.mRoot = null;
    target.mCurrentProgressTv = null;
    target.mDurationTv = null;
    target.view_seekbar_area = null;

    this.target = null;
  }
}
