/*
 * Binds the voice-comment holder's nickname, length text, length container and tv_auth_flag views
 * after the parent binds item_root. Each lookup is required, so a layout missing any of these ids
 * fails when the binding is constructed.
 */
package com.fenlatec.media.adapter.live;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.fenlatec.media.R;

public class LiveCommentAdapter$VoiceHolder_ViewBinding<T extends LiveCommentAdapter.VoiceHolder> extends
    LiveCommentAdapter$ParentHolder_ViewBinding<T> {
  @UiThread
  public LiveCommentAdapter$VoiceHolder_ViewBinding(T target, View source) {
    super(target, source);

    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    target.tv_length = Utils.findRequiredViewAsType(source, R.id.tv_length, "field 'tv_length'", TextView.class);
    target.ll_length = Utils.findRequiredViewAsType(source, R.id.ll_length, "field 'll_length'", LinearLayout.class);
    target.tv_auth_flag = Utils.findRequiredViewAsType(source, R.id.tv_auth_flag, "field 'tv_auth_flag'", TextView.class);
  }

  @Override
  public void unbind() {
    // Kept in a local because super.unbind sets this.target to null before the fields below are
    // cleared.
    T target = this.target;

    super.unbind();

    target.tv_nickname = null;
    target.tv_length = null;
    target.ll_length = null;
    target.tv_auth_flag = null;
  }
}
