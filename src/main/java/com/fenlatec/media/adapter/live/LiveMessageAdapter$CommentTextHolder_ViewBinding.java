/*
 * Looks up the nickname and content views of a text comment row and assigns them to a
 * CommentTextHolder. The parent binding's constructor runs first, so the shared time and avatar
 * fields are already filled when these lookups run.
 */
package com.fenlatec.media.adapter.live;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.fenlatec.media.R;
import com.fenlatec.media.views.EmojiTextView;
import com.fenlatec.media.widget.VipTextView;

public class LiveMessageAdapter$CommentTextHolder_ViewBinding<T extends LiveMessageAdapter.CommentTextHolder> extends LiveMessageAdapter$ViewHolder_ViewBinding<T> {
  @UiThread
  public LiveMessageAdapter$CommentTextHolder_ViewBinding(T target, View source) {
    super(target, source);

    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", VipTextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", EmojiTextView.class);
  }

  @Override
  public void unbind() {
    // The target is read before super.unbind because that call nulls this.target, and it throws if
    // the bindings were already cleared.
    LiveMessageAdapter.CommentTextHolder target = (LiveMessageAdapter.CommentTextHolder) this.target;

    super.unbind();

    target.tv_nickname = null;
    target.tv_content = null;
  }
}
