/*
 * A one-button notice dialog built on the shared dialog_common layout. The title and message
 * travel in the fragment arguments, and onCreateView fills the layout from them. When a listener
 * is set, the button's tap is handed to it, and otherwise the dialog dismisses itself.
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
 * Tells the user that the certification is still under review: a title, a message and one
 * button, whose tap goes to the listener.
 */
public class AuthingDialog extends DialogFragment {
    private static final String KEY_CONTENT = "content";
    private static final String KEY_TITLE = "title";

    public interface AuthingDialogListener {
        void onDismiss();
    }

    private AuthingDialogListener listener;

    /**
     * Passing the texts through arguments keeps them when the system recreates the fragment, for
     * example on rotation.
     */
    public static AuthingDialog newInstance(String content, String title) {
        AuthingDialog dialog = new AuthingDialog();
        Bundle args = new Bundle();
        args.putString(KEY_CONTENT, content);
        args.putString(KEY_TITLE, title);
        dialog.setArguments(args);
        return dialog;
    }

    public void setListener(AuthingDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            // This must run before the dialog's content is set, which is why it happens in
            // onCreateView.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(R.layout.dialog_common, container, false);
        TextView titleView = (TextView) view.findViewById(R.id.tv_title);
        String title = getArguments().getString(KEY_TITLE);
        titleView.setText(title);
        // An empty or null title hides the title row, which leaves only the message.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        ((TextView) view.findViewById(R.id.tv_content)).setText(getArguments().getString(KEY_CONTENT));
        // Hiding the cancel button and its divider leaves tv_submit as the only button.
        view.findViewById(R.id.tv_cancel).setVisibility(View.GONE);
        view.findViewById(R.id.divider_button).setVisibility(View.GONE);
        TextView ok = (TextView) view.findViewById(R.id.tv_submit);
        ok.setText(R.string.organ_dialog_text_i_know);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a listener set, the dialog stays open unless the listener dismisses it.
                if (listener != null) {
                    listener.onDismiss();
                } else {
                    dismiss();
                }
            }
        });
        return view;
    }
}
