/*
 * Base binding for every comment row holder: it stores the target, looks up the time and avatar
 * views shared by all four row layouts, and clears them on unbind. Subclasses call the constructor
 * first and call super.unbind from their own unbind.
 */
package com.fenlatec.media.adapter.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatec.media.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class LiveMessageAdapter$ViewHolder_ViewBinding<T extends LiveMessageAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public LiveMessageAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.iv_header = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'iv_header'", CircleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran once, so a repeated call fails here instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_time = null;
    target.iv_header = null;

    // Clearing the target last is what lets the null check above detect a second unbind.
    this.target = null;
  }
}
