/*
 * Binds the four views of a viewer row, found by id in source, to the holder's fields and clears
 * them again on unbind. Each lookup throws if the view is missing or has another type, naming the
 * field in its message. unbind works only once; a second call throws IllegalStateException.
 */
package com.fenlatec.media.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenlatec.media.R;
import com.fenlatec.media.widget.VipTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class ViewerAdapter$ViewerHolder_ViewBinding<T extends ViewerAdapter.ViewerHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ViewerAdapter$ViewerHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.headImg = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", CircleImageView.class);
    target.tvNick = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", VipTextView.class);
    target.tvMsg = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    target.btnSendCard = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.btn_send_card, "field 'btnSendCard'", Button.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headImg = null;
    target.tvNick = null;
    target.tvMsg = null;
    target.btnSendCard = null;

    // Dropping target is what makes a repeated unbind fail the null check above.
    this.target = null;
  }
}
