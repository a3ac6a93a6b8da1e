/*
 * Binds WebActivity's five views by id. The constructor looks each one up in source and casts it
 * to the field's type, and unbind sets those fields back to null. Lookups go through
 * findRequiredViewAsType, which fails when a view is missing or has another type. unbind may run
 * only once, since a second call throws IllegalStateException.
 */
package com.fenlatec.media.web;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatec.media.R;

public class WebActivity_ViewBinding<T extends WebActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WebActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressbar'", ProgressBar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", ExtendsWebView.class);
    target.mIbBack = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'mIbBack'", ImageButton.class);
    target.mIbMore = Utils.findRequiredViewAsType(source, R.id.ib_more, "field 'mIbMore'", ImageButton.class);
    target.title_text = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'title_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.progressbar = null;
    target.mWebView = null;
    target.mIbBack = null;
    target.mIbMore = null;
    target.title_text = null;

    this.target = null;
  }
}
