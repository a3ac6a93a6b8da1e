/*
 * Binds the activity's annotated view fields to views found in the given root view, and clears
 * them again. The constructor fills each field by id, and unbind nulls the same eight fields and
 * drops the target. The binding can be unbound only once.
 */
package com.fenlatec.media.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatec.media.R;
import com.fenlatec.media.views.CommonEmptyView;
import com.fenlatec.media.views.PullToZoomListView;
import com.fenlatec.media.views.SwipeLayout;

public class BondTraderActivity_ViewBinding<T extends BondTraderActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BondTraderActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup reports the quoted field description when the id is missing from source or the
    // view has the wrong type.
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SwipeLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mListView'", PullToZoomListView.class);
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTextTitle'", TextView.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mToolBarBackground = Utils.findRequiredViewAsType(source, R.id.toolbar_background, "field 'mToolBarBackground'", ImageView.class);
    target.mCommonEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mCommonEmptyView'", CommonEmptyView.class);
    // The divider field is a plain View, so no type cast is requested.
    target.mLine = Utils.findRequiredView(source, R.id.view_line, "field 'mLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the target is cleared at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.swipeLayout = null;
    target.mToolbar = null;
    target.mListView = null;
    target.mTextTitle = null;
    target.mIvBack = null;
    target.mToolBarBackground = null;
    target.mCommonEmptyView = null;
    target.mLine = null;

    // Releasing the activity reference keeps the binding from holding it after unbinding.
    this.target = null;
  }
}
