/*
 * Binds item_root, the one view shared by every LiveCommentAdapter holder, and is the base that
 * the text and voice bindings extend. unbind clears the field and the target. Subclasses must call
 * it, and a second call throws IllegalStateException.
 */
package com.fenlatec.media.adapter.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatec.media.R;

public class LiveCommentAdapter$ParentHolder_ViewBinding<T extends LiveCommentAdapter.ParentHolder> implements Unbinder {
  protected T target;

  @UiThread
  public LiveCommentAdapter$ParentHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.item_root = Utils.findRequiredViewAsType(source, R.id.item_root, "field 'item_root'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.item_root = null;

    this.target = null;
  }
}
