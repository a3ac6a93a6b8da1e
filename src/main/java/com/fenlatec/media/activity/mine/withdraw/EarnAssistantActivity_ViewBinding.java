/*
 * Connects EarnAssistantActivity's annotated fields to views in its layout and sends clicks on the
 * back button and the copy text to its onClick. The constructor looks up each id and fails if a
 * view is missing or has the wrong type. unbind reverses this by clearing the fields and both
 * listeners, and it may be called only once.
 */
package com.fenlatec.media.activity.mine.withdraw;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlatec.media.R;
import com.fenlatec.media.widget.AutoToolbar;

public class EarnAssistantActivity_ViewBinding<T extends EarnAssistantActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the listeners attached below.
   */
  private View ibBlackBackView;

  private View tvCopyView;

  @UiThread
  public EarnAssistantActivity_ViewBinding(final T target, final View source) {
    this.target = target;

    View view;
    target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ib_black_back, "field 'mIbBlackBack' and method 'onClick'");
    target.mIbBlackBack = Utils.castView(view, R.id.ib_black_back, "field 'mIbBlackBack'", ImageButton.class);
    ibBlackBackView = view;
    // Both listeners pass the clicked view along, so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", AutoToolbar.class);
    view = Utils.findRequiredView(source, R.id.tv_copy, "method 'onClick'");
    tvCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewLine = null;
    target.mTitleText = null;
    target.mIbBlackBack = null;
    target.mToolbar = null;

    ibBlackBackView.setOnClickListener(null);
    ibBlackBackView = null;
    tvCopyView.setOnClickListener(null);
    tvCopyView = null;
  }
}
