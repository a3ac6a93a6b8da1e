package utils.ui;

import android.widget.Toast;

import utils.AppEnv;

/**
 * Short toasts from the player views, shown with the application context.
 */
public class ToastUtil {

    public static void show(String message) {
        Toast.makeText(AppEnv.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showRes(int resId) {
        Toast.makeText(AppEnv.getContext(), resId, Toast.LENGTH_SHORT).show();
    }
}
