/*
 * Looks up the four child views of a user search row by id and stores them in the holder's fields.
 * A lookup throws at once if a view is missing or has the wrong type. unbind sets those fields and
 * the stored target to null.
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

public class SearchUserAdapter$ViewHolder_ViewBinding<T extends SearchUserAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SearchUserAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.headImg = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", CircleImageView.class);
    target.tvNick = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", VipTextView.class);
    target.tvPosition = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
    target.btn_send_card = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.btn_send_card, "field 'btn_send_card'", Button.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws here instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headImg = null;
    target.tvNick = null;
    target.tvPosition = null;
    target.btn_send_card = null;

    // Clearing the target is what makes any later unbind call fail at the check above.
    this.target = null;
  }
}
