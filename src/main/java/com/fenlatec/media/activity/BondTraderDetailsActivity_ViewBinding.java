/*
 * Connects the activity's annotated view fields to views of its inflated layout and later releases
 * them. The constructor looks up each id under source and assigns the cast view straight into the
 * target's package-private fields, which works because it sits in the same package. unbind sets
 * every one of those fields back to null and then drops the target.
 */
package com.fenlatec.media.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatec.media.R;
import com.fenlatec.media.views.CommonEmptyView;
import com.fenlatec.media.views.EmptyRecyclerView;
import com.fenlatec.media.views.SwipeLayout;
import com.fenlatec.media.widget.AutoAppBarLayout;
import com.fenlatec.media.widget.AutoCollapsingToolbarLayout;
import com.fenlatec.media.widget.AutoCoordinatorLayout;
import com.fenlatec.media.widget.AutoToolbar;

public class BondTraderDetailsActivity_ViewBinding<T extends BondTraderDetailsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BondTraderDetailsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when an id is missing under source or the
    // view has another type, so a layout lacking any of these thirteen ids cannot be bound.
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTextTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", AutoToolbar.class);
    target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'mCollapsingToolbarLayout'", AutoCollapsingToolbarLayout.class);
    target.mAppbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'mAppbarLayout'", AutoAppBarLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mRecyclerView'", EmptyRecyclerView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwipeLayout'", SwipeLayout.class);
    target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'mCoordinatorLayout'", AutoCoordinatorLayout.class);
    target.mIvPoster = Utils.findRequiredViewAsType(source, R.id.iv_poster, "field 'mIvPoster'", ImageView.class);
    target.mRlPersonInfo = Utils.findRequiredViewAsType(source, R.id.rl_personal_info, "field 'mRlPersonInfo'", RelativeLayout.class);
    target.mTvJob = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'mTvJob'", TextView.class);
    target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
    target.mCommonEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mCommonEmptyView'", CommonEmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so a second call lands here and throws rather than
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After these assignments the activity no longer holds its views; any later use of these
    // fields hits null.
    target.mIvBack = null;
    target.mTextTitle = null;
    target.mToolbar = null;
    target.mCollapsingToolbarLayout = null;
    target.mAppbarLayout = null;
    target.mRecyclerView = null;
    target.mSwipeLayout = null;
    target.mCoordinatorLayout = null;
    target.mIvPoster = null;
    target.mRlPersonInfo = null;
    target.mTvJob = null;
    target.mTvNickname = null;
    target.mCommonEmptyView = null;

    this.target = null;
  }
}
