/*
 * Wires the activity's view fields and click handler to the inflated layout. The constructor looks
 * up each required view by id, assigns it to the matching field, and for five views installs a
 * debouncing listener that forwards clicks to the activity's onClick. The five click views are
 * kept so unbind can detach their listeners, null every bound field and then clear the target.
 */
package com.fenlatec.media.activity.asset.overview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.youth.banner.Banner;
import com.fenlatec.media.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class AssetsIntroduceActivity_ViewBinding<T extends AssetsIntroduceActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the listeners; the bargain view has no activity field, so this
   * is its only reference.
   */
  private View backClickView;
  private View companyUrlClickView;
  private View applyClickView;
  private View callManagerClickView;
  private View bargainClickView;

  @UiThread
  public AssetsIntroduceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mBack' and method 'onClick'");
    target.mBack = Utils.castView(view, R.id.iv_back, "field 'mBack'", ImageView.class);
    backClickView = view;
    // The debouncing listener suppresses rapid repeated taps, so one tap reaches onClick once even
    // for actions that open dialogs or popups.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTextTitle'", TextView.class);
    target.mToolBarLine = Utils.findRequiredView(source, R.id.view_line, "field 'mToolBarLine'");
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.mMainContent = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mMainContent'", CoordinatorLayout.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    target.mIvAssetAvatar = Utils.findRequiredViewAsType(source, R.id.iv_asset_avatar, "field 'mIvAssetAvatar'", ImageView.class);
    target.mTvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'mTvCompanyName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_company_url, "field 'mTvCompanyUrl' and method 'onClick'");
    target.mTvCompanyUrl = Utils.castView(view, R.id.tv_company_url, "field 'mTvCompanyUrl'", TextView.class);
    companyUrlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvCompanyType = Utils.findRequiredViewAsType(source, R.id.tv_company_type, "field 'mTvCompanyType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_send_project, "field 'mTvApply' and method 'onClick'");
    target.mTvApply = Utils.castView(view, R.id.tv_send_project, "field 'mTvApply'", TextView.class);
    applyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_call_manager, "field 'mTvCallManager' and method 'onClick'");
    target.mTvCallManager = Utils.castView(view, R.id.tv_call_manager, "field 'mTvCallManager'", TextView.class);
    callManagerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view is bound only for its click; onClick routes it by id to the bargain flow.
    view = Utils.findRequiredView(source, R.id.tv_apply_bargain, "method 'onClick'");
    bargainClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because the target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMagicIndicator = null;
    target.mAppBarLayout = null;
    target.mToolbar = null;
    target.mBack = null;
    target.mTextTitle = null;
    target.mToolBarLine = null;
    target.mViewPager = null;
    target.mMainContent = null;
    target.mBanner = null;
    target.mIvAssetAvatar = null;
    target.mTvCompanyName = null;
    target.mTvCompanyUrl = null;
    target.mTvCompanyType = null;
    target.mTvApply = null;
    target.mTvCallManager = null;

    // Listeners are removed before the view references are dropped, so the views no longer forward
    // clicks to the activity.
    backClickView.setOnClickListener(null);
    backClickView = null;
    companyUrlClickView.setOnClickListener(null);
    companyUrlClickView = null;
    applyClickView.setOnClickListener(null);
    applyClickView = null;
    callManagerClickView.setOnClickListener(null);
    callManagerClickView = null;
    bargainClickView.setOnClickListener(null);
    bargainClickView = null;

    // Clearing the target last is what makes a later unbind call fail the check above.
    this.target = null;
  }
}
