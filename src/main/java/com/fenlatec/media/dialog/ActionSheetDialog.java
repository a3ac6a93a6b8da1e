/*
 * Builds a choice sheet anchored to the bottom of the screen from view_action_sheet. build()
 * inflates the layout, creates the Dialog, attaches the constructor's dismiss and cancel
 * listeners, and wires the cancel row. addItem then appends one TextView per choice into the
 * content LinearLayout. build() (or builder()) must run before setCancelable,
 * setCanceledOnTouchOutside, addItem or show, because those use the dialog and content fields it
 * sets.
 */
package com.fenlatec.media.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlatec.media.R;

/**
 * A sheet of choices that slides up from the bottom, with a cancel row under them. A tap on a
 * choice closes the sheet and reports the choice (its 1-based place and its text).
 */
public class ActionSheetDialog {

    /**
     * Each value holds a hex colour string that addItem turns into a colour with Color.parseColor.
     */
    public enum SheetItemColor {
        Blue("#037BFF"), Red("#FD4A2E");

        private final String color;

        SheetItemColor(String color) {
            this.color = color;
        }
    }

    public interface OnSheetItemClickListener {
        void onClick(int which, String text);
    }

    private final Context context;
    private final DialogInterface.OnDismissListener dismissListener;
    private final DialogInterface.OnCancelListener cancelListener;
    /**
     * Both stay null until build() runs.
     */
    private Dialog dialog;
    private LinearLayout content;

    public ActionSheetDialog(Context context, DialogInterface.OnDismissListener dismissListener,
                             DialogInterface.OnCancelListener cancelListener) {
        this.context = context;
        this.dismissListener = dismissListener;
        this.cancelListener = cancelListener;
    }

    public ActionSheetDialog build() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_action_sheet, null);
        content = (LinearLayout) view.findViewById(R.id.ll_content);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel() rather than dismiss(), so cancelListener runs as well as the dismiss
                // listener.
                dialog.cancel();
            }
        });
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        dialog.setOnDismissListener(dismissListener);
        dialog.setOnCancelListener(cancelListener);
        Window window = dialog.getWindow();
        if (window != null) {
            // Bottom gravity with MATCH_PARENT width makes the sheet span the screen's full width
            // at its bottom edge.
            window.setGravity(Gravity.BOTTOM | Gravity.START);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        return this;
    }

    /**
     * Same as build().
     */
    public ActionSheetDialog builder() {
        return build();
    }

    public ActionSheetDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheetDialog addItem(final String text, SheetItemColor color, final OnSheetItemClickListener listener) {
        // Numbered by the children already in ll_content when the item is added: the first item
        // gets 1 and the third gets 3.
        final int which = content.getChildCount() + 1;
        // attachToRoot is false, so the item takes content's layout params but joins it only
        // through addView below.
        TextView item = (TextView) LayoutInflater.from(context).inflate(R.layout.item_action_sheet, content, false);
        item.setText(text);
        // A null colour falls back to Blue.
        item.setTextColor(Color.parseColor((color == null ? SheetItemColor.Blue : color).color));
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet closes first, then a non-null listener gets the place and text
                // captured at add time.
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(which, text);
                }
            }
        });
        content.addView(item);
        return this;
    }

    /**
     * Same as addItem.
     */
    public ActionSheetDialog addSheetItem(String text, SheetItemColor color, OnSheetItemClickListener listener) {
        return addItem(text, color, listener);
    }

    public void show() {
        dialog.show();
    }
}
