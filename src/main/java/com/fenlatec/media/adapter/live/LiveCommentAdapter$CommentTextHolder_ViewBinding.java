/*
 * Binds the text-comment holder's tv_comment and mLLText views on top of the item_root binding
 * done by the parent class, and clears them on unbind.
 */
package com.fenlatec.media.adapter.live;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.fenlatec.media.R;
import com.fenlatec.media.views.EmojiTextView;

public class LiveCommentAdapter$CommentTextHolder_ViewBinding<T extends LiveCommentAdapter.CommentTextHolder> extends
    LiveCommentAdapter$ParentHolder_ViewBinding<T> {
  @UiThread
  public LiveCommentAdapter$CommentTextHolder_ViewBinding(T target, View source) {
    super(target, source);

    target.tv_comment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tv_comment'", EmojiTextView.class);
    target.mLLText = Utils.findRequiredViewAsType(source, R.id.ll_text, "field 'mLLText'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    // target is read before super.unbind nulls this.target. Calling super first also makes a
    // repeated unbind throw before any field is touched.
    super.unbind();

    target.tv_comment = null;
    target.mLLText = null;
  }
}
