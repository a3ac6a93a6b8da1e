/*
 * Connects AssetNewsActivity to its inflated views. The constructor finds each required view by
 * id, casts it where a specific type is needed, stores it in the activity's field and wires the
 * back button to onClick. unbind reverses this, clearing every field, the click listener and the
 * target, and a second call throws.
 */
package com.fenlatec.media.activity.asset.news;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlatec.media.R;
import com.fenlatec.media.views.SwipeLayout;
import com.fenlatec.media.widget.AutoToolbar;
import com.fenlatec.media.widget.PagerEnabledSlidingPaneLayout;

public class AssetNewsActivity_ViewBinding<T extends AssetNewsActivity> implements Unbinder {
  protected T target;

  private View backButtonView;

  @UiThread
  public AssetNewsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string is reported in the error thrown when this view is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.ib_black_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = Utils.castView(view, R.id.ib_black_back, "field 'mIvBack'", ImageButton.class);
    // Kept so unbind can remove the listener after the activity fields are cleared.
    backButtonView = view;
    // The debouncing listener ignores a click that follows another too closely, so rapid repeat
    // taps do not each call onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", AutoToolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwipeLayout'", SwipeLayout.class);
    target.mSlidingpanellayout = Utils.findRequiredViewAsType(source, R.id.slidingpanellayout, "field 'mSlidingpanellayout'", PagerEnabledSlidingPaneLayout.class);
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
    target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A cleared target means the bindings were already released, so unbind may succeed only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // From here on, activity code must null-check these views, as stopLoading does.
    target.mIvBack = null;
    target.mToolbar = null;
    target.mRecyclerView = null;
    target.mSwipeLayout = null;
    target.mSlidingpanellayout = null;
    target.mTitleText = null;
    target.mViewLine = null;

    backButtonView.setOnClickListener(null);
    backButtonView = null;

    this.target = null;
  }
}
