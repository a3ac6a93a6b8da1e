/*
 * Shows the same password input as a PopupWindow over an Activity, built by create() from an
 * inflated layout sized by dimension resources. The constructor dims the Activity window at once,
 * so dimming starts when create() is called, not when showAtLocation is. dismiss() undoes the
 * dimming and hides the keyboard. The views are found in the inflated content during construction,
 * so the title, listener and input methods can be called before the popup is shown.
 */
package com.fenlatec.media.dialog;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenlatec.media.R;
import com.fenlatec.media.views.PrivateLivePasswordLayout;

public class PasswordPopup extends PopupWindow {
    private View contentView;
    private TextView titleView;
    private PrivateLivePasswordLayout passwordLayout;
    private PopupListener listener;
    private Activity activity;


    private PasswordPopup(View contentView, int width, int height, boolean isFocus, Activity act) {
        super(contentView, width, height, isFocus);
        this.contentView = contentView;

        // Sets the Activity window's alpha to 0.35 and adds FLAG_DIM_BEHIND; dismiss() restores
        // alpha 1 and clears the flag, so each created popup must end in dismiss() or the Activity
        // stays dimmed.
        WindowManager.LayoutParams params = act.getWindow().getAttributes();
        params.alpha = 0.35f;
        act.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        act.getWindow().setAttributes(params);
        this.setAnimationStyle(R.style.AnimBottom);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOutsideTouchable(true);
        // ADJUST_RESIZE lets the popup resize when the soft keyboard opens for the password input.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        activity = act;

        titleView = (TextView) this.contentView.findViewById(R.id.private_live_input_title);
        passwordLayout = (PrivateLivePasswordLayout) this.contentView.findViewById(R.id.private_live_password_layout);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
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
        // Uses the same four-character minimum as the dialog: null, "" and any string shorter than
        // 4 give false.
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
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 1f;
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(params);
        super.dismiss();
    }

    public static final PasswordPopup create(Activity act) {
        // Inflated with a null parent. getDimension returns float pixel sizes, which the int casts
        // truncate, and the focusable flag set to true lets the popup take key input.
        View view = LayoutInflater.from(act).inflate(R.layout.private_live_input_password, null);
        return new PasswordPopup(view,
                (int) act.getResources().getDimension(R.dimen.private_live_password_dialog_width),
                (int) act.getResources().getDimension(R.dimen.private_live_password_dialog_height), true, act);
    }


    public void setListener(PopupListener listener) {
        this.listener = listener;
    }

    public interface PopupListener {
        void onConfirm();

        void onCancel();
    }


}
