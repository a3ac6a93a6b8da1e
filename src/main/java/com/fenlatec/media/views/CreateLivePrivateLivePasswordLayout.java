/*
 * Collects a four-character password through one EditText and mirrors each character into four
 * separate digit views. A TextWatcher copies the text into the digits on every change and, once
 * the text is exactly four characters, calls the registered OnPasswordFullListener 200 ms later.
 * Tapping the digit row or any digit focuses the EditText after 200 ms and forces the soft
 * keyboard up, and shakeDigits runs one shared horizontal shake on all four digits.
 */
package com.fenlatec.media.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlatec.media.R;

import java.util.ArrayList;
import java.util.List;

public class CreateLivePrivateLivePasswordLayout extends RelativeLayout implements View.OnClickListener {
    public final static boolean DEBUG_MODE = false;
    public final static int SHAKE_DURATION = 1500;
    /**
     * The four digit view ids in display order; their count is also the exact length at which the
     * full-password callback fires.
     */
    private int[] digitIds = new int[]{R.id.private_live_single_password_et_0,
            R.id.private_live_single_password_et_1,
            R.id.private_live_single_password_et_2,
            R.id.private_live_single_password_et_3,};
    private Context context;
    private EditText fullPasswordEdit;
    private List<TextView> digitViews = new ArrayList<>(digitIds.length);
    private View passwordLayout;
    private OnPasswordFullListener fullListener;
    private Animation shakeAnimation;
    private TextWatcher textWatcher = new PasswordTextWatcher();
    private String passwordText = "";
    private InputMethodManager inputMethodManager;
    /**
     * Holds what setPasswordVisible last applied so togglePasswordVisible can flip it; it starts
     * false, but initViews sets it to true, so the digits begin as plain text.
     */
    private boolean passwordVisible = false;

    public CreateLivePrivateLivePasswordLayout(Context context) {
        this(context, null);
    }

    public CreateLivePrivateLivePasswordLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CreateLivePrivateLivePasswordLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inputMethodManager = (InputMethodManager) this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inflate(context, R.layout.create_live_password, this);
        initViews();
    }

    private void initViews() {
        passwordLayout = findViewById(R.id.privacy_live_single_password_ets_layout);
        passwordLayout.setOnClickListener(this);
        for (int i = 0; i < digitIds.length; i++) {
            TextView digitView = (TextView) findViewById(digitIds[i]);
            digitViews.add(digitView);
            digitView.setOnClickListener(this);
        }
        fullPasswordEdit = (EditText) findViewById(R.id.private_live_full_password_et);
        fullPasswordEdit.addTextChangedListener(textWatcher);
        setPasswordVisible(true);
    }

    public void requestPasswordFocus() {
        // The work is posted 200 ms later on the EditText's queue, so focus and the forced
        // keyboard arrive after the click returns, and each call in that window posts its own
        // request.
        fullPasswordEdit.postDelayed(new Runnable() {
            @Override
            public void run() {
                fullPasswordEdit.setFocusable(true);
                fullPasswordEdit.requestFocus();
                showKeyboard();
            }
        }, 200);

    }

    public boolean isPasswordComplete() {
        // Complete means at least four characters, while the full-password callback needs exactly
        // four.
        return getPassword().length() >= 4;
    }

    public String getPassword() {
        return fullPasswordEdit.getText().toString();
    }

    public void showKeyboard() {
        inputMethodManager.showSoftInput(fullPasswordEdit, InputMethodManager.SHOW_FORCED);
    }

    public void hideKeyboard() {
        inputMethodManager.hideSoftInputFromWindow(fullPasswordEdit.getWindowToken(), 0);
    }

    public void clearPassword() {
        fullPasswordEdit.setText("");
        clearDigitViews();
    }

    private void clearDigitViews() {
        if (digitViews != null && digitViews.size() > 0) {
            for (TextView digitView : digitViews) {
                digitView.setText("");
            }
        }
    }

    public void setOnEditFullListener(OnPasswordFullListener fullListener) {
        this.fullListener = fullListener;
    }

    public String getInputString() {
        return fullPasswordEdit.getText().toString();
    }

    @Override
    public void onClick(View v) {
        requestPasswordFocus();
    }

    public void shakeDigits() {
        if (shakeAnimation == null) {
            // Built once and reused by every digit: a 10 px horizontal offset that
            // CycleInterpolator(5) turns into five back-and-forth swings over 1500 ms, about 300
            // ms each.
            shakeAnimation = new TranslateAnimation(0, 10f, 0, 0);
            shakeAnimation.setDuration(SHAKE_DURATION);
            shakeAnimation.setInterpolator(new CycleInterpolator(5));
        }
        for (TextView digitView : digitViews) {
            digitView.startAnimation(shakeAnimation);
        }
    }

    public void togglePasswordVisible() {
        setPasswordVisible(!passwordVisible);
    }

    public void setPasswordVisible(boolean visible) {
        for (TextView digitView : digitViews) {
            // HideReturnsTransformationMethod leaves the digits readable and
            // PasswordTransformationMethod masks them; only the digit views change, while the
            // EditText keeps its own method.
            digitView.setTransformationMethod(visible ? HideReturnsTransformationMethod.getInstance()
                    : PasswordTransformationMethod.getInstance());
        }
        passwordVisible = visible;
    }

    private class PasswordTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Empty text, as after clearPassword, blanks every digit.
            if (s.length() == 0) {
                clearDigitViews();
            } else if (digitViews != null && digitViews.size() > 0) {
                // Writes each character from start on into its own digit and blanks the digits
                // past the text, so a pasted code fills all four. Deleting from "12" gives start 1,
                // which blanks digit 1.
                for (int i = start; i < digitViews.size(); i++) {
                    digitViews.get(i).setText(i < s.length() ? s.subSequence(i, i + 1) : "");
                }
            }
        }

        @Override
        public void afterTextChanged(final Editable s) {

            // Fires only at exactly four characters. s is read when the Runnable runs, so the
            // listener gets the text as it stands 200 ms later, which differs if the user kept
            // typing or deleted.
            if (fullListener != null && s != null && s.length() == digitIds.length) {
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fullListener.onPasswordFull(s.toString());
                    }
                }, 200);

            }
        }
    }

    public interface OnPasswordFullListener {
        void onPasswordFull(String passwordText);
    }
}
