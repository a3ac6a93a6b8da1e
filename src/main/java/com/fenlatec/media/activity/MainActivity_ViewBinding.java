package com.fenlatec.media.activity;

import android.support.annotation.an;
import android.support.annotation.i;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.e;

import com.fenlatec.media.R;
import com.fenlatec.media.views.CustomViewPager;
import com.fenlatec.media.widget.AutoToolbar;
import com.fenlatec.media.widget.RedTipImageButton;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  @an
  public MainActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mainPager = e.b(source, R.id.main_pager, "field 'mainPager'", CustomViewPager.class);
    target.toolbar = e.b(source, R.id.toolbar, "field 'toolbar'", AutoToolbar.class);
    target.ibMessageCenter = e.b(source, R.id.ib_message_center, "field 'ibMessageCenter'", RedTipImageButton.class);
    target.ibAddDynamic = e.b(source, R.id.ib_add_dynamic, "field 'ibAddDynamic'", ImageButton.class);
    target.mAsset = e.b(source, R.id.tv_asset, "field 'mAsset'", TextView.class);
      target.mCapital = e.b(source, R.id.tv_capital, "field 'mCapital'", TextView.class);
      target.mLive = e.b(source, R.id.tv_live, "field 'mLive'", TextView.class);
    target.mRlPersonal = e.b(source, R.id.rl_personal, "field 'mRlPersonal'", RelativeLayout.class);
    target.mPersonal = e.b(source, R.id.tv_personal, "field 'mPersonal'", TextView.class);
    target.mLiveGuideTitle = e.b(source, R.id.tv_live_guide_title, "field 'mLiveGuideTitle'", TextView.class);
    target.mLiveGudie = e.b(source, R.id.ll_live_guide, "field 'mLiveGudie'", LinearLayout.class);
    target.mGuideClose = e.b(source, R.id.iv_live_guide_close, "field 'mGuideClose'", ImageView.class);
    target.mReadDot=e.b(source,R.id.iv_read_dot,"field 'mReadDot'",ImageView.class);
  }

  @Override
  @i
  public void a() {
    T target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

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
