package com.fenlatec.media.activity.square.connects;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

/**
 * Butter Knife binding for SquareConnectionFragment: the constructor finds each bound view in
 * source by id and assigns it to the matching fragment field, and unbind clears those fields
 * again. findRequiredViewAsType fails, naming the quoted field, when a view is missing or of
 * another type, so the layout must contain all seven ids.
 */
public class SquareConnectionFragment_ViewBinding<T extends SquareConnectionFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SquareConnectionFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SwipeLayout.class);
    target.rvDynamic = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'rvDynamic'", RecyclerView.class);
    target.topButton = Utils.findRequiredViewAsType(source, R.id.btn_top, "field 'topButton'", ImageButton.class);
    target.mTvRandonFind = Utils.findRequiredViewAsType(source, R.id.tv_randon_find, "field 'mTvRandonFind'", TextView.class);
    target.mLlEmptyFollow = Utils.findRequiredViewAsType(source, R.id.ll_empty_follow, "field 'mLlEmptyFollow'", LinearLayout.class);
    target.mConnectEmptyView = Utils.findRequiredViewAsType(source, R.id.connect_empty_view, "field 'mConnectEmptyView'", LinearLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", CommonEmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.swipeLayout = null;
    target.rvDynamic = null;
    target.topButton = null;
    target.mTvRandonFind = null;
    target.mLlEmptyFollow = null;
    target.mConnectEmptyView = null;
    target.mEmptyView = null;

    this.target = null;
  }
}
