/*
 * Connects the fragment's view fields to the views in its inflated layout and clears them again.
 * The constructor looks up each id under source with Utils.findRequiredViewAsType, which throws
 * when a view is missing or of the wrong type. The quoted field name is used in that error
 * message. unbind nulls every field and the stored target.
 */
package com.fenlatec.media.fragment.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatec.media.R;

public class LiveEndFansFragment_ViewBinding<T extends LiveEndFansFragment> implements Unbinder {
  protected T target;

  @UiThread
  public LiveEndFansFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tvWatchCount = Utils.findRequiredViewAsType(source, R.id.tv_watch_count, "field 'tvWatchCount'", TextView.class);
    target.ib_focus = Utils.findRequiredViewAsType(source, R.id.ib_focus, "field 'ib_focus'", CheckBox.class);
    target.tv_focus = Utils.findRequiredViewAsType(source, R.id.tv_focus, "field 'tv_focus'", TextView.class);
    target.ib_collect = Utils.findRequiredViewAsType(source, R.id.ib_collect, "field 'ib_collect'", CheckBox.class);
    target.tv_collect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tv_collect'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnBackMain = Utils.findRequiredViewAsType(source, R.id.btn_back_to_main, "field 'btnBackMain'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvWatchCount = null;
    target.ib_focus = null;
    target.tv_focus = null;
    target.ib_collect = null;
    target.tv_collect = null;
    target.tvTitle = null;
    target.btnBackMain = null;

    // Dropping the reference lets the fragment be released and marks this binding as cleared.
    this.target = null;
  }
}
