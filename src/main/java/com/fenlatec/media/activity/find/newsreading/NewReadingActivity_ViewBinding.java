/*
 * Fills the view fields of a NewReadingActivity from its content view and clears them again. The
 * constructor looks up eleven ids in the given root and stores each view in the activity. unbind
 * sets all of them to null and drops the activity, after which a second unbind throws
 * IllegalStateException.
 */
package com.fenlatec.media.activity.find.newsreading;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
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

public class NewReadingActivity_ViewBinding<T extends NewReadingActivity> implements Unbinder {
  /**
   * The activity whose fields were filled; null after unbind.
   */
  protected T target;

  @UiThread
  public NewReadingActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Every lookup is required and typed, so the layout must hold each id as the named class or
    // construction fails.
    target.ibAddDynamic = Utils.findRequiredViewAsType(source, R.id.ib_add_dynamic, "field 'ibAddDynamic'", ImageButton.class);
    target.btnSure = Utils.findRequiredViewAsType(source, R.id.btn_sure, "field 'btnSure'", Button.class);
    target.ibMore = Utils.findRequiredViewAsType(source, R.id.ib_more, "field 'ibMore'", ImageButton.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", AutoToolbar.class);
    target.mSwipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mSwipeTarget'", EmptyRecyclerView.class);
    target.mBtnTop = Utils.findRequiredViewAsType(source, R.id.btn_top, "field 'mBtnTop'", ImageButton.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwipeLayout'", SwipeLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", CommonEmptyView.class);
    // Looked up without a type check because the field is a plain View.
    target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
    target.mIbBlackBack = Utils.findRequiredViewAsType(source, R.id.ib_black_back, "field 'mIbBlackBack'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice; the fields below are touched only while the activity is
    // still held.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ibAddDynamic = null;
    target.btnSure = null;
    target.ibMore = null;
    target.toolbar = null;
    target.mSwipeTarget = null;
    target.mBtnTop = null;
    target.mSwipeLayout = null;
    target.mEmptyView = null;
    target.mViewLine = null;
    target.mTitleText = null;
    target.mIbBlackBack = null;

    this.target = null;
  }
}
