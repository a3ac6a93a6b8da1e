/*
 * A four-character password entry made of one EditText that takes the typing and four boxes that
 * mirror it character by character. The watcher copies each edit into the boxes and, once the text
 * is exactly four characters long, calls the full listener 200 ms later. Clicks on the boxes or
 * their container refocus the edit and raise the soft keyboard, as the constructor also does.
 * shakeInputs shakes the boxes, and the visibility methods switch the boxes between plain and
 * masked characters.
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

public class PrivateLivePasswordLayout extends RelativeLayout implements
        View.OnClickListener {


    public static final int SHAKE_DURATION = 1500;
    public static final boolean DEFAULT_PASSWORD_VISIBLE = false;

    private boolean passwordVisible;
    private View singlePasswordLayout;
    private EditText fullPasswordEdit;
    /**
     * Box ids in display order: box i shows character i of the password, and the array length of 4
     * is the full password length.
     */
    private int[] singleEditIds = {R.id.private_live_single_password_et_0,
            R.id.private_live_single_password_et_1,
            R.id.private_live_single_password_et_2,
            R.id.private_live_single_password_et_3};
    private List<TextView> singleEditViews = new ArrayList<>(singleEditIds.length);

    private String passwordText = "";
    /**
     * Keeps the boxes in step with fullPasswordEdit.
     */
    private TextWatcher textWatcher = new PasswordTextWatcher();
    private OnEditFullListener onEditFullListener;
    private Context context;
    private InputMethodManager inputMethodManager;
    private Animation shakeAnimation;

    public PrivateLivePasswordLayout(Context context) {
        this(context, null);
    }

    public PrivateLivePasswordLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PrivateLivePasswordLayout(Context context, AttributeSet attrs, int defStyleAtrr) {
        super(context, attrs, defStyleAtrr);
        this.context = context;
        inputMethodManager = (InputMethodManager) this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The layout must be inflated before initViews, which looks up every view by id.
        inflate(context, R.layout.privacy_live_password, this);
        initViews();
        focusInput();
    }

    public View getPasswordInputView() {
        return fullPasswordEdit;
    }

    private void initViews() {
        singlePasswordLayout = findViewById(R.id.privacy_live_single_password_ets_layout);
        singlePasswordLayout.setOnClickListener(this);
        for (int i = 0; i < singleEditIds.length; i++) {
            TextView singleEdit = (TextView) findViewById(singleEditIds[i]);
            singleEditViews.add(singleEdit);
            singleEdit.setOnClickListener(this);
        }
        fullPasswordEdit = (EditText) findViewById(R.id.private_live_full_password_et);
        fullPasswordEdit.addTextChangedListener(textWatcher);
        // The boxes start by showing plain characters.
        setPasswordVisible(true);
    }

    public void focusInput() {
        // Focus and keyboard are deferred by 200 ms. showSoftInput targets fullPasswordEdit, so
        // the edit is focused first.
        fullPasswordEdit.postDelayed(new Runnable() {
            @Override
            public void run() {
                fullPasswordEdit.setFocusable(true);
                fullPasswordEdit.requestFocus();
                showKeyboard();
            }
        }, 200);
    }


    /**
     * 密码是否输完
     */
    public boolean isPasswordComplete() {
        // True at four or more characters, while the full listener fires only at exactly four.
        return getPassword().length() >= 4;
    }

    /**
     * 获取密码
     */
    public String getPassword() {
        return fullPasswordEdit.getText().toString();
    }

    /**
     * 显示键盘
     */
    public void showKeyboard() {
        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly, for example by
        // hideKeyboard.
        inputMethodManager.showSoftInput(fullPasswordEdit, InputMethodManager.SHOW_FORCED);
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        inputMethodManager.hideSoftInputFromWindow(fullPasswordEdit.getWindowToken(), 0);
    }

    /**
     * 清除密码
     */
    public void clearPassword() {
        // setText also triggers the watcher, which clears the boxes on empty text;
        // clearSingleViews then repeats that directly.
        fullPasswordEdit.setText("");
        clearSingleViews();
    }

    private void clearSingleViews() {
        if (singleEditViews != null && singleEditViews.size() > 0) {
            for (TextView textView : singleEditViews) {
                textView.setText("");
            }
        }
    }

    public void setOnEditFullListener(OnEditFullListener onEditFullListener) {
        this.onEditFullListener = onEditFullListener;
    }

    public String getInputString() {
        return fullPasswordEdit.getText().toString();
    }

    @Override
    public void onClick(View v) {
        // A tap on any box or on the box container refocuses fullPasswordEdit and shows the
        // keyboard.
        focusInput();
    }

    public void shakeInputs() {
        // Built once and shared by all four boxes: a 10px horizontal move that
        // CycleInterpolator(5) swings back and forth five times over 1500 ms, which is 300 ms per
        // cycle.
        if (shakeAnimation == null) {
            shakeAnimation = new TranslateAnimation(0, 10, 0, 0);
            shakeAnimation.setDuration(SHAKE_DURATION);
            shakeAnimation.setInterpolator(new CycleInterpolator(5));
        }
        for (TextView singleView : singleEditViews) {
            singleView.startAnimation(shakeAnimation);
        }
    }

    private class PasswordTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() == 0) {
                clearSingleViews();
            } else {
                if (singleEditViews != null && singleEditViews.size() > 0) {
                    // start is the edit position; each box from there takes its own character.
                    // Typing "ab" fills box 0, then box 1, and a pasted "1234" fills all four.
                    // Deleting "b" gives start 1 and s "a", so box 1 is set to "".
                    for (int i = start; i < singleEditViews.size(); i++) {
                        singleEditViews.get(i).setText(i < s.length() ? s.subSequence(i, i + 1) : "");
                    }
                }
            }
        }

        @Override
        public void afterTextChanged(final Editable s) {
            // Fires only when the length equals the number of boxes, so typing a fifth character
            // or deleting back to three does not call it.
            if (onEditFullListener != null && s != null && s.length() == singleEditIds.length) {
                // s is the live Editable and toString runs only after the 200 ms delay, so the
                // reported password is the text at that moment.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onEditFullListener.onPasswordFull(s.toString());
                    }
                }, 200);
            }
        }
    }

    public interface OnEditFullListener {
        /**
         * 密码输完
         */
        void onPasswordFull(String password);
    }

    /**
     * 切换密码可见性
     */
    public void togglePasswordVisible() {
        setPasswordVisible(!passwordVisible);
    }

    /**
     * 设置密码可见性
     */
    public void setPasswordVisible(boolean visible) {
        // Only the boxes change: HideReturnsTransformationMethod shows characters as typed and
        // PasswordTransformationMethod masks them, while fullPasswordEdit keeps its own setting.
        for (TextView singleView : singleEditViews) {
            singleView.setTransformationMethod(visible ? HideReturnsTransformationMethod.getInstance()
                    : PasswordTransformationMethod.getInstance());
        }
        passwordVisible = visible;
    }
}
