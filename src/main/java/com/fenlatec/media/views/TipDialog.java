/*
 * newInstance stores the content and title in the fragment arguments, and onCreateView reads them
 * to fill the layout, hiding the title when it is empty. Button captions given to setConfirmText
 * and setCancelText are kept in fields and applied by bindButtons, at once if the views exist and
 * again when the view is created, so they work before or after the dialog is shown. Both buttons
 * lead to onClick, which calls the listener or, when there is none, dismisses.
 */
package com.fenlatec.media.views;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.fenlatec.media.R;

/**
 * A prompt with an optional title, a message and two buttons (confirm and cancel) whose taps go
 * to the listener; the listener dismisses.
 */
public class TipDialog extends DialogFragment implements View.OnClickListener {
    private static final String KEY_CONTENT = "content";
    private static final String KEY_TITLE = "title";

    public interface TipDialogListener {
        void onConfirm();

        void onCancel();
    }

    /** The same listener under the name the player screen uses. */
    public interface OnDialogClickListener extends TipDialogListener {
    }

    /**
     * Both setters store into this one field, so the last call wins.
     */
    private TipDialogListener listener;
    private String confirmText;
    private String cancelText;
    private TextView confirmView;
    private TextView cancelView;

    public static TipDialog newInstance(String content, String title) {
        TipDialog dialog = new TipDialog();
        Bundle args = new Bundle();
        args.putString(KEY_CONTENT, content);
        args.putString(KEY_TITLE, title);
        dialog.setArguments(args);
        return dialog;
    }

    public void setListener(TipDialogListener listener) {
        this.listener = listener;
    }

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.listener = listener;
    }

    public void setConfirmText(String text) {
        confirmText = text;
        bindButtons();
    }

    public void setCancelText(String text) {
        cancelText = text;
        bindButtons();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Removes the dialog window's title bar; this is done before the content is inflated.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(R.layout.dialog_common, container, false);
        TextView titleView = (TextView) view.findViewById(R.id.tv_title);
        String title = getArguments().getString(KEY_TITLE);
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        ((TextView) view.findViewById(R.id.tv_content)).setText(getArguments().getString(KEY_CONTENT));
        confirmView = (TextView) view.findViewById(R.id.tv_submit);
        cancelView = (TextView) view.findViewById(R.id.tv_cancel);
        confirmView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        bindButtons();
        return view;
    }

    private void bindButtons() {
        // The views are null until onCreateView runs, and captions set earlier are applied then.
        if (confirmView == null) {
            return;
        }
        // An empty or null caption keeps the layout's default text.
        if (!TextUtils.isEmpty(confirmText)) {
            confirmView.setText(confirmText);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            cancelView.setText(cancelText);
        }
    }

    @Override
    public void onClick(View v) {
        // With a listener set, neither button dismisses here; the listener decides.
        if (listener == null) {
            dismiss();
        } else if (v.getId() == R.id.tv_submit) {
            listener.onConfirm();
        } else {
            // Any click other than on tv_submit, here tv_cancel, counts as a cancel.
            listener.onCancel();
        }
    }
}
