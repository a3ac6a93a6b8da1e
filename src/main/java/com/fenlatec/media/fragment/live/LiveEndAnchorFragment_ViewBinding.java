/*
 * Binds the eight views of the live-end summary layout to LiveEndAnchorFragment fields and clears
 * them on unbind. The fragment reads these fields in initViews, so the constructor must have run
 * on the inflated layout before then. A missing view or a wrong view class throws during binding.
 */
package com.fenlatec.media.fragment.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatec.media.R;

public class LiveEndAnchorFragment_ViewBinding<T extends LiveEndAnchorFragment> implements Unbinder {
  protected T target;

  /**
   * Runs on the main thread. The quoted field name appears only in the exception thrown when a
   * lookup fails.
   */
  @UiThread
  public LiveEndAnchorFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tvWatchCount = Utils.findRequiredViewAsType(source, R.id.tv_watch_count, "field 'tvWatchCount'", TextView.class);
    target.tvShareCount = Utils.findRequiredViewAsType(source, R.id.tv_share_count, "field 'tvShareCount'", TextView.class);
    target.tvPraiseCount = Utils.findRequiredViewAsType(source, R.id.tv_praise, "field 'tvPraiseCount'", TextView.class);
    target.tvVideoLength = Utils.findRequiredViewAsType(source, R.id.tv_video_length, "field 'tvVideoLength'", TextView.class);
    target.ibSave = Utils.findRequiredViewAsType(source, R.id.ib_save, "field 'ibSave'", CheckBox.class);
    target.tv_save = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tv_save'", TextView.class);
    target.btnBackMain = Utils.findRequiredViewAsType(source, R.id.btn_back_to_main, "field 'btnBackMain'", Button.class);
    target.mTvPaySetting = Utils.findRequiredViewAsType(source, R.id.tv_pay_setting, "field 'mTvPaySetting'", TextView.class);
  }

  /**
   * Nulls each bound field, then the target. Overrides must call this method, and a second call
   * throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvWatchCount = null;
    target.tvShareCount = null;
    target.tvPraiseCount = null;
    target.tvVideoLength = null;
    target.ibSave = null;
    target.tv_save = null;
    target.btnBackMain = null;
    target.mTvPaySetting = null;

    this.target = null;
  }
}
