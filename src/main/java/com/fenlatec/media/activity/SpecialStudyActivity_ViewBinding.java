/*
 * Butter Knife binding for SpecialStudyActivity: the constructor fills each @BindView field from
 * the inflated view tree by id, and unbind clears them again, so the two run in that order and
 * unbind only once.
 */
package com.fenlatec.media.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatec.media.R;
import com.fenlatec.media.views.CommonEmptyView;
import com.fenlatec.media.views.EmptyRecyclerView;
import com.fenlatec.media.views.SwipeLayout;
import com.fenlatec.media.widget.AutoToolbar;
import com.fenlatec.media.widget.RedTipImageButton;

/**
 * The type parameter lets the same binding serve the activity or any subclass of it.
 */
public class SpecialStudyActivity_ViewBinding<T extends SpecialStudyActivity> implements Unbinder {
  protected T target;

  /**
   * Runs on the UI thread and reads views from source, so the layout must already be inflated.
   */
  @UiThread
  public SpecialStudyActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so a layout change that drops any of these ids fails here at bind time.
    target.ibMessageCenter = Utils.findRequiredViewAsType(source, R.id.ib_message_center, "field 'ibMessageCenter'", RedTipImageButton.class);
    target.ibAddDynamic = Utils.findRequiredViewAsType(source, R.id.ib_add_dynamic, "field 'ibAddDynamic'", ImageButton.class);
    target.btnSure = Utils.findRequiredViewAsType(source, R.id.btn_sure, "field 'btnSure'", Button.class);
    target.ibMore = Utils.findRequiredViewAsType(source, R.id.ib_more, "field 'ibMore'", ImageButton.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", AutoToolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mRecyclerView'", EmptyRecyclerView.class);
    target.mBtnTop = Utils.findRequiredViewAsType(source, R.id.btn_top, "field 'mBtnTop'", ImageButton.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwipeLayout'", SwipeLayout.class);
    target.mCommonEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mCommonEmptyView'", CommonEmptyView.class);
    // mViewLine is declared as a plain View, so the untyped lookup is enough and no cast is
    // needed.
    target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
    target.mIbBlackBack = Utils.findRequiredViewAsType(source, R.id.ib_black_back, "field 'mIbBlackBack'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this, activity code that touches these fields sees null. stopRefreshing guards
    // mSwipeLayout against that.
    target.ibMessageCenter = null;
    target.ibAddDynamic = null;
    target.btnSure = null;
    target.ibMore = null;
    target.toolbar = null;
    target.mRecyclerView = null;
    target.mBtnTop = null;
    target.mSwipeLayout = null;
    target.mCommonEmptyView = null;
    target.mViewLine = null;
    target.mTitleText = null;
    target.mIbBlackBack = null;

    this.target = null;
  }
}
