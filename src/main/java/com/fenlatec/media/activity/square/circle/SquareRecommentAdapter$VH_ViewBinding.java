/*
 * Assigns the four bound views of a SquareRecommentAdapter row holder from its item view and
 * clears them on unbind. A second unbind throws IllegalStateException.
 */
package com.fenlatec.media.activity.square.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatec.media.R;
import com.fenlatec.media.widget.VipTextView;

public class SquareRecommentAdapter$VH_ViewBinding<T extends SquareRecommentAdapter.VH> implements Unbinder {
  protected T target;

  @UiThread
  public SquareRecommentAdapter$VH_ViewBinding(T target, View source) {
    this.target = target;

    target.iv_header = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'iv_header'", ImageView.class);
    // Field and id names differ here: iv_living reads R.id.iv_Living and tv_desc reads
    // R.id.tv_content.
    target.iv_living = Utils.findRequiredViewAsType(source, R.id.iv_Living, "field 'iv_living'", ImageView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_desc'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", VipTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_header = null;
    target.iv_living = null;
    target.tv_desc = null;
    target.tv_name = null;

    this.target = null;
  }
}
