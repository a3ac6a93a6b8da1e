/*
 * Binds LiveFragment's view fields: the constructor looks up each id in the inflated source view
 * and assigns the result to the fragment, and unbind sets every field, and the stored target, back
 * to null. findRequiredViewAsType and findRequiredView throw when an id is absent or has the wrong
 * type, naming the field in the message. A second unbind throws IllegalStateException because
 * target is already null. The fragment's callbacks check mSwipeLayout for null because of this
 * clearing.
 */
package com.fenlatec.media.activity.find;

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

public class LiveFragment_ViewBinding<T extends LiveFragment> implements Unbinder {
  /**
   * Holds the fragment only between construction and unbind; null afterwards marks the bindings as
   * cleared.
   */
  protected T target;

  @UiThread
  public LiveFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwipeLayout'", SwipeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mRecyclerView'", RecyclerView.class);
    target.topButton = Utils.findRequiredViewAsType(source, R.id.btn_top, "field 'topButton'", ImageButton.class);
    target.mCommonEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mCommonEmptyView'", CommonEmptyView.class);
    target.mIbMessageCenter = Utils.findRequiredViewAsType(source, R.id.ib_message_center, "field 'mIbMessageCenter'",
            RedTipImageButton.class);
    target.mTvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'mTvSearch'", TextView.class);
    target.mLlSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'mLlSearch'", LinearLayout.class);
    target.mStartLive = Utils.findRequiredViewAsType(source, R.id.tv_start_live, "field 'mStartLive'", TextView.class);
    // The toolbar is bound as a plain View, so no type check applies to it.
    target.mToolbarView = Utils.findRequiredView(source, R.id.toolbar_view, "field 'mToolbarView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSwipeLayout = null;
    target.mRecyclerView = null;
    target.topButton = null;
    target.mCommonEmptyView = null;
    target.mIbMessageCenter = null;
    target.mTvSearch = null;
    target.mLlSearch = null;
    target.mStartLive = null;
    target.mToolbarView = null;

    this.target = null;
  }
}
