/*
 * Connects AssetsDetailsActivity's annotated fields and click handler to its layout. The
 * constructor finds each view by id under the given root, casts it to the field's type and stores
 * it on the target. The seven clickable views also get a DebouncingOnClickListener that forwards
 * to target.onClick, where the view id picks the action. Those views are kept in fields so that
 * unbind can detach their listeners before clearing every view field on the target and the target
 * reference itself. unbind may run only once, because a second call throws.
 */
package com.fenlatec.media.activity.asset.details;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlatec.media.R;
import com.fenlatec.media.views.CommonEmptyView;
import com.fenlatec.media.widget.AutoToolbar;

public class AssetsDetailsActivity_ViewBinding<T extends AssetsDetailsActivity> implements Unbinder {
  /**
   * The activity being bound. It becomes null after unbind, which is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * The clickable views are held here only so unbind can remove their listeners.
   */
  private View viewRelOverview;

  private View viewIvBack;

  private View viewTvApplyBargain;

  private View viewTvTipMore;

  private View viewTvSendProject;

  private View viewTvFollow;

  private View viewTvCallManager;

  @UiThread
  public AssetsDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type, and the
    // quoted description names the field in the error message.
    target.mIvAssetAvatar = Utils.findRequiredViewAsType(source, R.id.iv_asset_avatar, "field 'mIvAssetAvatar'", ImageView.class);
    target.mTvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'mTvCompanyName'", TextView.class);
    target.mTvCompanyType = Utils.findRequiredViewAsType(source, R.id.tv_company_type, "field 'mTvCompanyType'", TextView.class);
    // For clickable views the lookup and the cast are separate steps, so the same View is both
    // stored on the target and given a listener.
    view = Utils.findRequiredView(source, R.id.rel_overview, "field 'mRelOverview' and method 'onClick'");
    target.mRelOverview = Utils.castView(view, R.id.rel_overview, "field 'mRelOverview'", RelativeLayout.class);
    viewRelOverview = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier click is still being
    // handled, so a quick double tap cannot open two screens or dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEllRead = Utils.findRequiredViewAsType(source, R.id.ell_read, "field 'mEllRead'", LinearLayout.class);
    target.mTvAssetFull = Utils.findRequiredViewAsType(source, R.id.tv_asset_full, "field 'mTvAssetFull'", TextView.class);
    target.mTvFullContent = Utils.findRequiredViewAsType(source, R.id.tv_full_content, "field 'mTvFullContent'", TextView.class);
    target.mTvShortContent = Utils.findRequiredViewAsType(source, R.id.tv_short_content, "field 'mTvShortContent'", TextView.class);
    target.mTvTypeContent = Utils.findRequiredViewAsType(source, R.id.tv_type_content, "field 'mTvTypeContent'", TextView.class);
    target.mTvMethodContent = Utils.findRequiredViewAsType(source, R.id.tv_method_content, "field 'mTvMethodContent'", TextView.class);
    target.mTvDressContent = Utils.findRequiredViewAsType(source, R.id.tv_dress_content, "field 'mTvDressContent'", TextView.class);
    target.mTvAgencyContent = Utils.findRequiredViewAsType(source, R.id.tv_agency_content, "field 'mTvAgencyContent'", TextView.class);
    target.mTvLevelContent = Utils.findRequiredViewAsType(source, R.id.tv_level_content, "field 'mTvLevelContent'", TextView.class);
    target.mTvSizeContent = Utils.findRequiredViewAsType(source, R.id.tv_size_content, "field 'mTvSizeContent'", TextView.class);
    target.mTvRateContent = Utils.findRequiredViewAsType(source, R.id.tv_rate_content, "field 'mTvRateContent'", TextView.class);
    target.mTvStartContent = Utils.findRequiredViewAsType(source, R.id.tv_start_content, "field 'mTvStartContent'", TextView.class);
    target.mTvTermContent = Utils.findRequiredViewAsType(source, R.id.tv_term_content, "field 'mTvTermContent'", TextView.class);
    target.mTvDateContent = Utils.findRequiredViewAsType(source, R.id.tv_date_content, "field 'mTvDateContent'", TextView.class);
    target.mTvAssetUses = Utils.findRequiredViewAsType(source, R.id.tv_asset_use, "field 'mTvAssetUses'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_follow, "field 'mTvFollow' and method 'onClick'");
    target.mTvFollow = Utils.castView(view, R.id.tv_follow, "field 'mTvFollow'", TextView.class);
    viewTvFollow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", AutoToolbar.class);
    view = Utils.findRequiredView(source, R.id.tv_tip_more, "field 'mTvTipMore' and method 'onClick'");
    target.mTvTipMore = Utils.castView(view, R.id.tv_tip_more, "field 'mTvTipMore'", TextView.class);
    viewTvTipMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRelTipMore = Utils.findRequiredViewAsType(source, R.id.rel_tip_more, "field 'mRelTipMore'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_send_project, "field 'mTvApply' and method 'onClick'");
    target.mTvApply = Utils.castView(view, R.id.tv_send_project, "field 'mTvApply'", TextView.class);
    viewTvSendProject = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_call_manager, "field 'mTvCallManager' and method 'onClick'");
    target.mTvCallManager = Utils.castView(view, R.id.tv_call_manager, "field 'mTvCallManager'", TextView.class);
    viewTvCallManager = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // toolbar_view is stored as a plain View, so no cast is needed.
    target.mToolbarView = Utils.findRequiredView(source, R.id.toolbar_view, "field 'mToolbarView'");
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", CommonEmptyView.class);
    // tv_apply_bargain has no field on the activity. Only its click is bound, and the view is kept
    // here so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.tv_apply_bargain, "method 'onClick'");
    viewTvApplyBargain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, after which the target reference would already be gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields drops the activity's view references. Code that touches these fields
    // after unbind meets null.
    target.mIvAssetAvatar = null;
    target.mTvCompanyName = null;
    target.mTvCompanyType = null;
    target.mRelOverview = null;
    target.mEllRead = null;
    target.mTvAssetFull = null;
    target.mTvFullContent = null;
    target.mTvShortContent = null;
    target.mTvTypeContent = null;
    target.mTvMethodContent = null;
    target.mTvDressContent = null;
    target.mTvAgencyContent = null;
    target.mTvLevelContent = null;
    target.mTvSizeContent = null;
    target.mTvRateContent = null;
    target.mTvStartContent = null;
    target.mTvTermContent = null;
    target.mTvDateContent = null;
    target.mTvAssetUses = null;
    target.mIvBack = null;
    target.mTitleText = null;
    target.mTvFollow = null;
    target.mToolbar = null;
    target.mTvTipMore = null;
    target.mRelTipMore = null;
    target.mTvApply = null;
    target.mTvCallManager = null;
    target.mToolbarView = null;
    target.mEmptyView = null;

    // Removing the listeners stops the views from calling back into the activity once bindings are
    // cleared.
    viewRelOverview.setOnClickListener(null);
    viewRelOverview = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvFollow.setOnClickListener(null);
    viewTvFollow = null;
    viewTvTipMore.setOnClickListener(null);
    viewTvTipMore = null;
    viewTvSendProject.setOnClickListener(null);
    viewTvSendProject = null;
    viewTvCallManager.setOnClickListener(null);
    viewTvCallManager = null;
    viewTvApplyBargain.setOnClickListener(null);
    viewTvApplyBargain = null;

    // Marks the bindings as cleared for the guard at the top of unbind.
    this.target = null;
  }
}
