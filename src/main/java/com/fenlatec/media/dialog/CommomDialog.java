/*
 * Prompt dialog whose constructor keeps the message and listener. onCreate inflates dialog_common,
 * finds the views, sets the message and calls bindTexts to apply the title, submit text and cancel
 * text. The setters can be called before or after show: each stores its value and calls bindTexts,
 * which does nothing until onCreate has found the views. Both buttons go to onClick.
 */
package com.fenlatec.media.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fenlatec.media.R;

/**
 * The app's prompt: an optional title, a message, and a confirm button, with a cancel button
 * beside it once a cancel text is set. Both buttons report to the listener (confirm true or
 * false), which decides whether to dismiss; without a listener a button just dismisses.
 */
public class CommomDialog extends Dialog implements View.OnClickListener {

    public interface OnDialogButtonListener {
        void onClick(Dialog dialog, boolean confirm);
    }

    /** The same listener under the name some screens use. */
    public interface OnCloseListener extends OnDialogButtonListener {
    }

    private final String content;
    private final OnDialogButtonListener listener;
    private String title;
    private String submitText;
    private String cancelText;
    private TextView titleView;
    private TextView contentView;
    private TextView submitView;
    private TextView cancelView;
    private View buttonDivider;

    /**
     * Uses the R.style.dialog theme.
     */
    public CommomDialog(Context context, String content, OnDialogButtonListener listener) {
        this(context, R.style.dialog, content, listener);
    }

    public CommomDialog(Context context, int themeResId, String content, OnDialogButtonListener listener) {
        super(context, themeResId);
        this.content = content;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common);
        // Outside taps do not close the prompt, so it closes only through a button or the back
        // key.
        setCanceledOnTouchOutside(false);
        titleView = (TextView) findViewById(R.id.tv_title);
        contentView = (TextView) findViewById(R.id.tv_content);
        submitView = (TextView) findViewById(R.id.tv_submit);
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        buttonDivider = findViewById(R.id.divider_button);
        submitView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        contentView.setText(content);
        bindTexts();
    }

    private void bindTexts() {
        // Before onCreate the views are null; stored values are applied when onCreate calls this.
        if (titleView == null) {
            return;
        }
        // An empty or null title hides the title row.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        titleView.setText(title);
        // An empty submitText leaves the layout's own button text.
        if (!TextUtils.isEmpty(submitText)) {
            submitView.setText(submitText);
        }
        // The cancel button and its divider appear only when a cancel text is set; otherwise the
        // prompt has a single button.
        boolean twoButtons = !TextUtils.isEmpty(cancelText);
        cancelView.setVisibility(twoButtons ? View.VISIBLE : View.GONE);
        buttonDivider.setVisibility(twoButtons ? View.VISIBLE : View.GONE);
        cancelView.setText(cancelText);
    }

    public CommomDialog setTitle(String title) {
        this.title = title;
        bindTexts();
        return this;
    }

    public CommomDialog setSubmitText(String submitText) {
        this.submitText = submitText;
        bindTexts();
        return this;
    }

    public CommomDialog setCancelText(String cancelText) {
        this.cancelText = cancelText;
        bindTexts();
        return this;
    }

    /**
     * These four setters are aliases of setTitle, setSubmitText and setCancelText.
     */
    public CommomDialog setTitleText(String title) {
        return setTitle(title);
    }

    public CommomDialog setConfirmText(String text) {
        return setSubmitText(text);
    }

    public CommomDialog setPositiveText(String text) {
        return setSubmitText(text);
    }

    public CommomDialog setNegativeText(String text) {
        return setCancelText(text);
    }

    @Override
    public void onClick(View v) {
        // Any view other than tv_submit counts as cancel (false).
        boolean confirm = v.getId() == R.id.tv_submit;
        if (listener != null) {
            // The listener is given the dialog and must dismiss it itself.
            listener.onClick(this, confirm);
        } else {
            dismiss();
        }
    }
}
