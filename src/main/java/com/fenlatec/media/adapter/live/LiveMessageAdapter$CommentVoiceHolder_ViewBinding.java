/*
 * Looks up the nickname, duration text and length container of a voice comment row and assigns
 * them to a CommentVoiceHolder. The parent binding first fills the shared time and avatar fields,
 * and unbind later nulls all five fields.
 */
package com.fenlatec.media.adapter.live;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.fenlatec.media.R;
import com.fenlatec.media.widget.VipTextView;

public class LiveMessageAdapter$CommentVoiceHolder_ViewBinding<T extends LiveMessageAdapter.CommentVoiceHolder> extends LiveMessageAdapter$ViewHolder_ViewBinding<T> {
  @UiThread
  public LiveMessageAdapter$CommentVoiceHolder_ViewBinding(T target, View source) {
    super(target, source);

    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", VipTextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    // ll_length is the view that later receives the voice click listener and the message tag.
    target.ll_length = Utils.findRequiredViewAsType(source, R.id.ll_length, "field 'll_length'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // This copy of the target must be taken before super.unbind, which clears this.target; a
    // second unbind throws there before anything is nulled.
    LiveMessageAdapter.CommentVoiceHolder target = (LiveMessageAdapter.CommentVoiceHolder) this.target;

    super.unbind();

    target.tv_nickname = null;
    target.tv_content = null;
    target.ll_length = null;
  }
}
