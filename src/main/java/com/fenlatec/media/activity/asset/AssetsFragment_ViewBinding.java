/*
 * Binds AssetsFragment's annotated view fields to views found by id in the inflated layout, and
 * clears them on unbind. The constructor fills all ten fields, and unbind sets each one to null
 * and then drops the target.
 */
package com.fenlatec.media.activity.asset;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatec.media.R;
import com.fenlatec.media.views.CommonEmptyView;
import com.fenlatec.media.views.SwipeLayout;
import com.fenlatec.media.widget.RedTipImageButton;

public class AssetsFragment_ViewBinding<T extends AssetsFragment> implements Unbinder {
  protected T target;

  @UiThread
  public AssetsFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup needs the id to exist in source and casts the view to the given type. The quoted
    // text names the field in the error raised when the view is missing.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwipeLayout'", SwipeLayout.class);
    target.mBtnTop = Utils.findRequiredViewAsType(source, R.id.btn_top, "field 'mBtnTop'", ImageButton.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", CommonEmptyView.class);
    target.mIbMessageCenter = Utils.findRequiredViewAsType(source, R.id.ib_message_center, "field 'mIbMessageCenter'", RedTipImageButton.class);
    target.mTvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'mTvSearch'", TextView.class);
    target.mLlSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'mLlSearch'", LinearLayout.class);
    // mToolbarView and relFilter are plain View fields, so they are found without a cast.
    target.mToolbarView = Utils.findRequiredView(source, R.id.toolbar_view, "field 'mToolbarView'");
    target.tvFilter = Utils.findRequiredViewAsType(source, R.id.tv_filter, "field 'tvFilter'", TextView.class);
    target.relFilter = Utils.findRequiredView(source, R.id.rel_filterr, "field 'relFilter'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is cleared at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this the fragment's view fields are null, which is what the null checks in
    // setMessageNum, finishRefreshing and onRefreshComplete guard against.
    target.mRecyclerView = null;
    target.mSwipeLayout = null;
    target.mBtnTop = null;
    target.mEmptyView = null;
    target.mIbMessageCenter = null;
    target.mTvSearch = null;
    target.mLlSearch = null;
    target.mToolbarView = null;
    target.tvFilter = null;
    target.relFilter = null;

    this.target = null;
  }
}
