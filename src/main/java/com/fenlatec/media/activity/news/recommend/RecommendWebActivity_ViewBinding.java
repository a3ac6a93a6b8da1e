/*
 * Looks up twelve required views of the web activity by id in the given root view and assigns them
 * to the activity's fields, including the toolbar, web view, progress bar, sliding pane, empty
 * view and action buttons. unbind nulls every one of those fields and then the target reference.
 * Each lookup throws if its id is missing from the layout, and the typed lookups also throw when
 * the view has a different type, so the layout must supply all twelve ids.
 */
package com.fenlatec.media.activity.news.recommend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatec.media.R;
import com.fenlatec.media.views.CommonEmptyView;
import com.fenlatec.media.web.ExtendsWebView;
import com.fenlatec.media.widget.AutoToolbar;
import com.fenlatec.media.widget.PagerEnabledSlidingPaneLayout;

public class RecommendWebActivity_ViewBinding<T extends RecommendWebActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RecommendWebActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.recommend_toolbar, "field 'mToolbar'", AutoToolbar.class);
    target.mWebViewNews = Utils.findRequiredViewAsType(source, R.id.web_view_news, "field 'mWebViewNews'", ExtendsWebView.class);
    target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressbar'", ProgressBar.class);
    target.mSlidingpanellayout = Utils.findRequiredViewAsType(source, R.id.slidingpanellayout, "field 'mSlidingpanellayout'", PagerEnabledSlidingPaneLayout.class);
    target.mRelView = Utils.findRequiredViewAsType(source, R.id.rel_view, "field 'mRelView'", RelativeLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", CommonEmptyView.class);
    target.mDownloadButton = Utils.findRequiredViewAsType(source, R.id.download, "field 'mDownloadButton'", ImageView.class);
    target.mShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'mShare'", ImageView.class);
    target.mLookFile = Utils.findRequiredViewAsType(source, R.id.tv_look_file, "field 'mLookFile'", TextView.class);
    // This field is looked up without a type check, so any view with this id satisfies it.
    target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.ib_recommend_back, "field 'mBack'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mWebViewNews = null;
    target.mProgressbar = null;
    target.mSlidingpanellayout = null;
    target.mRelView = null;
    target.mEmptyView = null;
    target.mDownloadButton = null;
    target.mShare = null;
    target.mLookFile = null;
    target.mViewLine = null;
    target.mTitleText = null;
    target.mBack = null;

    // Clearing the target last makes any later unbind call fail at the check above.
    this.target = null;
  }
}
