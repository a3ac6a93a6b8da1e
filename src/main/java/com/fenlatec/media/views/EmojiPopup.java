/*
 * Popup around an inflated layout holding an EmojiColumn, which reports its geometry to a single
 * OnPopupLayoutListener as position callbacks. The constructor must set the content view before
 * bindViews and bindListeners, because the listeners dereference rootLayout and emojiColumn.
 * Clicking the root area hides the keyboard when it is active, dismisses the popup and reports a
 * bottom of 50 dp. Focus gain reports the column's bottom, and focus loss reports 50 dp. Every
 * layout change of the column forwards its new bounds.
 */
package com.fenlatec.media.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.fenlatec.media.R;
import com.fenlatec.media.utils.DisplayUtils2;
import com.fenlatec.media.utils.KeyboardUtils;

public class EmojiPopup extends PopupWindow {

    private LinearLayout rootLayout;
    private EmojiColumn emojiColumn;
    private OnPopupLayoutListener listener;

    private View contentView;

    public EmojiPopup(Context c) {
        contentView = ((LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_with_emojicolumn, null);
        setContentView(contentView);
        // Resize mode lets the popup window shrink when the soft keyboard opens, which in turn
        // fires the column's layout-change callback below.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        initPopup();
        bindViews(contentView);
        bindListeners();
    }

    public void setListener(OnPopupLayoutListener listener) {
        this.listener = listener;
    }

    private void initPopup() {
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        // A ColorDrawable of 0 is fully transparent, so the layout's own background stays visible.
        setBackgroundDrawable(new ColorDrawable(0));
        setAnimationStyle(R.style.dialogTB);
    }

    private void bindViews(View contentView) {
        rootLayout = (LinearLayout) contentView.findViewById(R.id.rootView);
        emojiColumn = (EmojiColumn) contentView.findViewById(R.id.emojiColumn);
    }

    private void bindListeners() {
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard is hidden only if it is active for the column's edit text; dismiss
                // runs in either case.
                if (KeyboardUtils.isKeyboardActive(getEmojiColumn().getEditText())) {
                    KeyboardUtils.hideViewKeyboardAndClearFocus(getContentView());
                }
                dismiss();
                if (listener != null) {
                    // Only the bottom value carries information here: 50 dp converted to pixels,
                    // with left, top and right passed as zero.
                    listener.onPositionChanged(view, 0, 0, 0, DisplayUtils2.dpToPxInt(50.0F));
                }
            }
        });

        emojiColumn.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean isFocused) {
                if (isFocused) {
                    emojiColumn.focusWithoutPanel();
                    if (listener != null) {
                        listener.onPositionChanged(view, 0, 0, 0, emojiColumn.getBottom());
                    }
                } else {
                    if (listener != null) {
                        listener.onPositionChanged(view, 0, 0, 0, DisplayUtils2.dpToPxInt(50.0F));
                    }
                }
            }
        });

        emojiColumn.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // The listener is read at callback time, so setListener may be called after
                // construction and takes effect on the next change.
                if (listener != null) {
                    listener.onPositionChanged(view, left, top, right, bottom);
                }
            }
        });
    }

    public EmojiColumn getEmojiColumn() {
        return emojiColumn;
    }

    public View getRootLayout() {
        return rootLayout;
    }

    public OnPopupLayoutListener getListener() {
        return listener;
    }

    public interface OnPopupLayoutListener {
        void onPositionChanged(View view, int left, int top, int right, int bottom);
    }
}
