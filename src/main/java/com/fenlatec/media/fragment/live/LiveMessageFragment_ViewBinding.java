/*
 * Butter Knife binding for LiveMessageFragment. The constructor looks up each required child of
 * source by id and assigns it to the fragment's package-visible fields. unbind nulls those fields
 * and drops the target, so a binding can be unbound only once.
 */
package com.fenlatec.media.fragment.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatec.media.R;
import com.fenlatec.media.views.SwipeLayout;

public class LiveMessageFragment_ViewBinding<T extends LiveMessageFragment> implements Unbinder {
  protected T target;

  @UiThread
  public LiveMessageFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the quoted field if the id is absent
    // or the view has another type.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mListView'", ListView.class);
    target.commentInputView = Utils.findRequiredViewAsType(source, R.id.live_room_comment_et, "field 'commentInputView'", EditText.class);
    target.sendCommentBtn = Utils.findRequiredViewAsType(source, R.id.live_room_send_comment_btn, "field 'sendCommentBtn'", Button.class);
    target.cbAnonymous = Utils.findRequiredViewAsType(source, R.id.cb_anonymous, "field 'cbAnonymous'", CheckBox.class);
    target.cbSendSound = Utils.findRequiredViewAsType(source, R.id.cb_send_sound, "field 'cbSendSound'", CheckBox.class);
    target.ivSendMultiplay = Utils.findRequiredViewAsType(source, R.id.iv_send_multiplay, "field 'ivSendMultiplay'", ImageView.class);
    target.tvRecorder = Utils.findRequiredViewAsType(source, R.id.tv_recorder, "field 'tvRecorder'", TextView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwipeLayout'", SwipeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListView = null;
    target.commentInputView = null;
    target.sendCommentBtn = null;
    target.cbAnonymous = null;
    target.cbSendSound = null;
    target.ivSendMultiplay = null;
    target.tvRecorder = null;
    target.mSwipeLayout = null;

    // Clearing target is what makes a repeated unbind throw, as checked above.
    this.target = null;
  }
}
