/*
 * Binds MainActivity's view fields by id and clears them again, as ButterKnife view binding does.
 * The constructor looks up each id in source and casts the view to the field's type, failing if
 * the view is missing or of another type. unbind sets the same fields and the target to null, and
 * a second call throws IllegalStateException.
 */
package com.fenlatec.media.activity;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatec.media.R;
import com.fenlatec.media.views.CustomViewPager;
import com.fenlatec.media.widget.AutoToolbar;
import com.fenlatec.media.widget.RedTipImageButton;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  /**
   * Held until unbind runs; null afterwards marks the binding as cleared.
   */
  protected T target;

  @UiThread
  public MainActivity_ViewBinding(T target, View source) {
    this.target = target;

    // All 13 @BindView fields of MainActivity are set here; the string names the field in the
    // error raised when an id cannot be resolved.
    target.mainPager = Utils.findRequiredViewAsType(source, R.id.main_pager, "field 'mainPager'", CustomViewPager.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", AutoToolbar.class);
    target.ibMessageCenter = Utils.findRequiredViewAsType(source, R.id.ib_message_center, "field 'ibMessageCenter'", RedTipImageButton.class);
    target.ibAddDynamic = Utils.findRequiredViewAsType(source, R.id.ib_add_dynamic, "field 'ibAddDynamic'", ImageButton.class);
    target.mAsset = Utils.findRequiredViewAsType(source, R.id.tv_asset, "field 'mAsset'", TextView.class);
      target.mCapital = Utils.findRequiredViewAsType(source, R.id.tv_capital, "field 'mCapital'", TextView.class);
      target.mLive = Utils.findRequiredViewAsType(source, R.id.tv_live, "field 'mLive'", TextView.class);
    target.mRlPersonal = Utils.findRequiredViewAsType(source, R.id.rl_personal, "field 'mRlPersonal'", RelativeLayout.class);
    target.mPersonal = Utils.findRequiredViewAsType(source, R.id.tv_personal, "field 'mPersonal'", TextView.class);
    target.mLiveGuideTitle = Utils.findRequiredViewAsType(source, R.id.tv_live_guide_title, "field 'mLiveGuideTitle'", TextView.class);
    target.mLiveGudie = Utils.findRequiredViewAsType(source, R.id.ll_live_guide, "field 'mLiveGudie'", LinearLayout.class);
    target.mGuideClose = Utils.findRequiredViewAsType(source, R.id.iv_live_guide_close, "field 'mGuideClose'", ImageView.class);
    target.mReadDot=Utils.findRequiredViewAsType(source,R.id.iv_read_dot,"field 'mReadDot'",ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    // Clears the same 13 fields that the constructor set.
    target.mainPager = null;
    target.toolbar = null;
    target.ibMessageCenter = null;
    target.ibAddDynamic = null;
    target.mAsset = null;
    target.mCapital = null;
    target.mLive = null;
    target.mRlPersonal = null;
    target.mPersonal = null;
    target.mLiveGuideTitle = null;
    target.mLiveGudie = null;
    target.mGuideClose = null;
    target.mReadDot=null;
    this.target = null;
  }
}
