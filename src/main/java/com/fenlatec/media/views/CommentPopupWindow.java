package com.fenlatec.media.views;

import android.content.Context;
import android.view.View;

import com.fenlatec.media.R;

/**
 * The comment input of the replay view: an EmojiPopup whose column and send button the caller
 * reaches under these names, reporting its position to an OnPopupPositionListener.
 */
public class CommentPopupWindow extends EmojiPopup {

    public interface OnPopupPositionListener {
        void onPopupPosition(View view, int left, int top, int right, int bottom);
    }

    private OnPopupPositionListener positionListener;

    public CommentPopupWindow(Context context) {
        super(context);
        setListener(new OnPopupLayoutListener() {
            @Override
            public void onPositionChanged(View view, int left, int top, int right, int bottom) {
                if (positionListener != null) {
                    positionListener.onPopupPosition(view, left, top, right, bottom);
                }
            }
        });
    }

    public EmojiColumn getCommentColumn() {
        return getEmojiColumn();
    }

    public View getSendButton() {
        return getEmojiColumn().findViewById(R.id.btnSend);
    }

    public void setPositionListener(OnPopupPositionListener listener) {
        positionListener = listener;
    }

    public OnPopupPositionListener getPositionListener() {
        return positionListener;
    }
}
