/*
 * Shows a password entry dialog with a title view above a PrivateLivePasswordLayout, and both are
 * looked up in onCreate. show() focuses the input and dismiss() hides the keyboard first, while
 * the other methods pass title, listener and input calls on to those two views. Dialog runs
 * onCreate only on the first show() or create(), so the dialog must be shown or created before
 * these methods are used, or the view fields are still null.
 */
package com.fenlatec.media.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.fenlatec.media.R;
import com.fenlatec.media.views.PrivateLivePasswordLayout;

public class PasswordDialog extends Dialog {


    private TextView titleView;
    private PrivateLivePasswordLayout passwordLayout;

    public PasswordDialog(Context context) {
        super(context, R.style.password_dialog_style);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        setContentView(R.layout.dialog_live_password);

        titleView = (TextView) findViewById(R.id.private_live_input_title);
        passwordLayout = (PrivateLivePasswordLayout) findViewById(R.id.private_live_password_layout);
    }

    @Override
    public void show() {
        // super.show() runs onCreate on the first display, so passwordLayout is set before it is
        // focused here.
        super.show();
        passwordLayout.focusInput();
    }

    /**
     * 设置标题
     *
     * @param title
     */
    public void setTitleText(String title) {
        titleView.setText(title);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public void setEditFullListener(PrivateLivePasswordLayout.OnEditFullListener listener) {
        passwordLayout.setOnEditFullListener(listener);
    }

    public String getInputPassword() {
        return passwordLayout.getInputString();
    }

    public void clearInput() {
        passwordLayout.clearPassword();
    }

    public boolean isPasswordComplete() {
        String password = getInputPassword();
        // The password counts as complete at four or more characters: "123" gives false, while
        // "1234" and "12345" give true.
        if (TextUtils.isEmpty(password) || password.length() < 4)
            return false;
        return true;
    }

    public void resetInput() {
        passwordLayout.shakeInputs();
    }

    @Override
    public void dismiss() {
        passwordLayout.hideKeyboard();
        super.dismiss();
    }
}
