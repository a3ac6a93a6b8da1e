/*
 * Wires the views of the live-room interaction layout into an InteractionFragment, and releases
 * them again. The constructor resolves each resource id in source and assigns the view to the
 * matching target field, failing fast if a view is missing or has the wrong class. unbind nulls
 * the same fields in the same set and then forgets the target, so it works exactly once per
 * construction.
 */
package com.fenlatec.media.fragment.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatec.media.R;
import com.fenlatec.media.views.BubbleLikeView;
import com.fenlatec.media.views.DisplayGiftView;
import com.fenlatec.media.views.SlideRelativeLayout;
import com.fenlatec.media.views.SwipeLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class InteractionFragment_ViewBinding<T extends InteractionFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind. The null check in unbind depends on this field being
   * cleared last.
   */
  protected T target;

  /**
   * Must be called on the main thread with the already inflated root view. A missing id or a
   * mismatched view class throws, and the exception message names the quoted field, so a layout
   * edit that drops or retypes one of these views fails here rather than later in the fragment.
   */
  @UiThread
  public InteractionFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.slide = Utils.findRequiredViewAsType(source, R.id.slide, "field 'slide'", SlideRelativeLayout.class);
    // The comment list is looked up under the swipe_target id rather than an id matching its field
    // name. Changing that id in the layout requires changing it here as well.
    target.mListComment = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mListComment'", ListView.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", CircleImageView.class);
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    target.tv_job = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'tv_job'", TextView.class);
    target.tv_view_count = Utils.findRequiredViewAsType(source, R.id.tv_view_count, "field 'tv_view_count'", TextView.class);
    target.ivLiveStatus = Utils.findRequiredViewAsType(source, R.id.iv_live_status, "field 'ivLiveStatus'", ImageView.class);
    target.ll_anchor_info = Utils.findRequiredViewAsType(source, R.id.ll_anchor_info, "field 'll_anchor_info'", LinearLayout.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwipeLayout'", SwipeLayout.class);
    target.mBubbleView = Utils.findRequiredViewAsType(source, R.id.bubble_view, "field 'mBubbleView'", BubbleLikeView.class);
    target.commentInputView = Utils.findRequiredViewAsType(source, R.id.live_room_comment_et, "field 'commentInputView'", EditText.class);
    target.sendCommentBtn = Utils.findRequiredViewAsType(source, R.id.live_room_send_comment_btn, "field 'sendCommentBtn'", Button.class);
    target.cbAnonymous = Utils.findRequiredViewAsType(source, R.id.cb_anonymous, "field 'cbAnonymous'", CheckBox.class);
    target.cbSendSound = Utils.findRequiredViewAsType(source, R.id.cb_send_sound, "field 'cbSendSound'", CheckBox.class);
    target.ivSendMultiplay = Utils.findRequiredViewAsType(source, R.id.iv_send_multiplay, "field 'ivSendMultiplay'", ImageView.class);
    target.tvRecorder = Utils.findRequiredViewAsType(source, R.id.tv_recorder, "field 'tvRecorder'", TextView.class);
    target.mCommentLayout = Utils.findRequiredViewAsType(source, R.id.live_room_send_comment_layout, "field 'mCommentLayout'", LinearLayout.class);
    target.mCommentRoot = Utils.findRequiredViewAsType(source, R.id.comment_root, "field 'mCommentRoot'", RelativeLayout.class);
    target.mDisplayGiftView = Utils.findRequiredViewAsType(source, R.id.display_gift_view, "field 'mDisplayGiftView'", DisplayGiftView.class);
    target.mRecordingContainer = Utils.findRequiredViewAsType(source, R.id.recording_container, "field 'mRecordingContainer'", LinearLayout.class);
    target.mRecordingHint = Utils.findRequiredViewAsType(source, R.id.recording_hint, "field 'mRecordingHint'", TextView.class);
    target.micImage = Utils.findRequiredViewAsType(source, R.id.mic_image, "field 'micImage'", ImageView.class);
    target.mic_image_back = Utils.findRequiredViewAsType(source, R.id.mic_image_back, "field 'mic_image_back'", ImageView.class);
    target.iv_count_down = Utils.findRequiredViewAsType(source, R.id.iv_count_down, "field 'iv_count_down'", ImageView.class);
    // Both fields hold the ViewStub objects themselves. When a stub is later inflated, it replaces
    // itself in the hierarchy, but these fields keep pointing at the stub, not at the view it
    // inflated.
    target.mVsGift = Utils.findRequiredViewAsType(source, R.id.vs_gift, "field 'mVsGift'", ViewStub.class);
    target.mVsInputGiftCount = Utils.findRequiredViewAsType(source, R.id.vs_input_gift_count, "field 'mVsInputGiftCount'", ViewStub.class);
  }

  /**
   * Releases all view references set by the constructor. Overriding subclasses must call this
   * method.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call lands here, because target is nulled at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.slide = null;
    target.mListComment = null;
    target.ivHeader = null;
    target.tv_nickname = null;
    target.tv_job = null;
    target.tv_view_count = null;
    target.ivLiveStatus = null;
    target.ll_anchor_info = null;
    target.mSwipeLayout = null;
    target.mBubbleView = null;
    target.commentInputView = null;
    target.sendCommentBtn = null;
    target.cbAnonymous = null;
    target.cbSendSound = null;
    target.ivSendMultiplay = null;
    target.tvRecorder = null;
    target.mCommentLayout = null;
    target.mCommentRoot = null;
    target.mDisplayGiftView = null;
    target.mRecordingContainer = null;
    target.mRecordingHint = null;
    target.micImage = null;
    target.mic_image_back = null;
    target.iv_count_down = null;
    target.mVsGift = null;
    target.mVsInputGiftCount = null;

    // Done after the fields are cleared, so that a repeat call is rejected by the null check
    // above.
    this.target = null;
  }
}
