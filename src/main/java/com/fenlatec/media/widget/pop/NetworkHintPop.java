/*
 * Shows a full-width bar at the top of the screen when network availability changes, with an icon,
 * a message and an exit button. create inflates the layout and sizes the window. The constructor
 * configures the window, binds the views and records the current network state. updateNetwork acts
 * only when the reported state differs from the stored one: it updates the icon and text and shows
 * the bar, and on recovery it closes the bar after three seconds.
 */
package com.fenlatec.media.widget.pop;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenlatec.media.R;
import com.fenlatec.media.app.BaseApplication;
import com.fenlatec.media.utils.NetworkUtils;

/**
 * 网络提示pop
 */
public class NetworkHintPop {

    private final PopupWindow popupWindow;
    private final View contentView;
    private Button btnExit;
    private ImageView ivNetwork;
    private TextView tvHint;
    private View.OnClickListener clickListener;
    long showTime;
    /**
     * updateNetwork compares against this state, so a call that reports the same value as the
     * stored one does nothing.
     */
    boolean networkAvailable;

    private NetworkHintPop(View contentView, PopupWindow popupWindow) {
        this.contentView = contentView;
        this.popupWindow = popupWindow;

        popupWindow.setAnimationStyle(R.style.AnimTop);
        // PopupWindow needs a non-null background on older platforms before outside touches can
        // close it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        bindViews();

        showTime = System.currentTimeMillis();
        networkAvailable = NetworkUtils.isNetworkAvailable(BaseApplication.appContext);
    }

    public void setOnExitClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        btnExit.setOnClickListener(clickListener);
    }

    private void bindViews() {
        btnExit = (Button) contentView.findViewById(R.id.exit_live);
        ivNetwork = (ImageView) contentView.findViewById(R.id.network_icon);
        tvHint = (TextView) contentView.findViewById(R.id.hint);
    }

    /**
     * The Handler uses the looper of the thread that builds the object, so that thread must have
     * one; delayed dismissals run on it.
     */
    private Handler handler = new Handler(Looper.myLooper());

    public void updateNetwork(boolean networkAvailable, View parentView) {
        if (this.networkAvailable != networkAvailable) {
            this.networkAvailable = networkAvailable;

            if (networkAvailable) {
                ivNetwork.setImageResource(R.mipmap.network_available);
                tvHint.setText(R.string.network_availabel);
            } else {
                ivNetwork.setImageResource(R.mipmap.network_not_available);
                tvHint.setText(R.string.network_not_available);
            }

            popupWindow.showAtLocation(parentView, Gravity.TOP, 0, 0);
            // Dropping pending callbacks stops an earlier three-second dismissal from closing a
            // bar that now reports a loss. Example: if the network returns and is lost again
            // within three seconds, the loss message stays up.
            handler.removeCallbacksAndMessages(null);

            // Only a recovery message times out; a loss message stays until dismiss is called.
            if (networkAvailable) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                }, 3000);
            }
        }
    }

    /**
     * The isShowing check makes repeated calls harmless.
     */
    public void dismiss() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public static NetworkHintPop create(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.network_hint_popup, null);
        // The height comes from a dimension resource and the width fills the parent; the final
        // true makes the window focusable.
        int height = (int) context.getResources().getDimension(R.dimen.network_hint_popup_height);
        PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, height, true);
        return new NetworkHintPop(contentView, popupWindow);
    }
}
