/*
 * Looks up the fragment's five required views by id in the given root view and stores them in its
 * fields. unbind nulls those fields and the target reference. findRequiredViewAsType throws if an
 * id is missing or has the wrong view type, so the layout must contain every one of these ids.
 */
package com.fenlatec.media.activity.news.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatec.media.R;
import com.fenlatec.media.views.CommonEmptyView;
import com.fenlatec.media.views.SwipeLayout;

public class NewsFlashFragment_ViewBinding<T extends NewsFlashFragment> implements Unbinder {
  protected T target;

  @UiThread
  public NewsFlashFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mSwipe_target = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mSwipe_target'", RecyclerView.class);
    target.mTvStickyHeaderView = Utils.findRequiredViewAsType(source, R.id.tv_sticky_header_view, "field 'mTvStickyHeaderView'", RelativeLayout.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwipeLayout'", SwipeLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", CommonEmptyView.class);
    target.mHeadTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'mHeadTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSwipe_target = null;
    target.mTvStickyHeaderView = null;
    target.mSwipeLayout = null;
    target.mEmptyView = null;
    target.mHeadTitle = null;

    this.target = null;
  }
}
