/*
 * Shows and hides the soft keyboard through the system InputMethodManager. Hiding needs a view's
 * window token, and showing needs an EditText that holds focus. For that reason, the focus helpers
 * make the field focusable and request focus before asking for the keyboard.
 */
package com.fenlatec.media.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘显示与隐藏
 */
public class KeyboardUtils {

    private static InputMethodManager imm(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static void hideKeyboard(View view, Activity activity) {
        if (view != null) {
            // The hide request is tied to the window the view belongs to, so any view of that
            // window works. A null view does nothing.
            imm(activity).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideActivityKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        // When nothing has focus, the decor view still supplies the window token.
        hideKeyboard(focus != null ? focus : activity.getWindow().getDecorView(), activity);
    }

    public static void showKeyboard(EditText editText, Activity activity) {
        imm(activity).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void focusAndShowKeyboard(Activity activity, EditText editText) {
        // In touch mode, requestFocus fails on a view that is not focusable in touch mode, and
        // showSoftInput then has no effect.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        showKeyboard(editText, activity);
    }

    public static boolean isKeyboardActive(EditText editText) {
        return imm(editText.getContext()).isActive(editText);
    }

    public static void hideViewKeyboardAndClearFocus(View view) {
        imm(view.getContext()).hideSoftInputFromWindow(view.getWindowToken(), 0);
        // Clearing focus after hiding stops the field from taking the keyboard back.
        view.clearFocus();
    }

    public static void showKeyboardInTouchMode(EditText editText) {
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        imm(editText.getContext()).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /** Shows the keyboard once the edit text has been laid out (a moment after it gets focus). */
    public static void showKeyboardDelayed(final EditText editText) {
        // The 200 ms delay gives the view time to be attached and laid out. A request made earlier
        // can be ignored.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                showKeyboardInTouchMode(editText);
            }
        }, 200);
    }
}
