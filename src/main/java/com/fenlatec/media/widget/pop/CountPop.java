/*
 * Shows a centered pop-up with a counter that starts at 1, goes up once a second and closes the
 * window on reaching 3. show builds the view and window on first use and reuses them after that.
 * It then resets the count and schedules this Runnable on the handler. run advances the count and
 * either reposts itself or dismisses.
 */
package com.fenlatec.media.widget.pop;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenlatec.media.R;

public class CountPop implements PopupWindow.OnDismissListener, Runnable {
    private static final String TAG = "CountPop";
    private static final int DELAY_MS = 1000; // delay 1 seconds
    private Activity activity;

    /**
     * The Handler takes the looper of the constructing thread, so the instance must be built on a
     * thread that has one, normally the UI thread; run then updates the text there.
     */
    private Handler handler = new Handler();
    private PopupWindow popupWindow;
    private View contentView;
    private ViewGroup.LayoutParams layoutParams;

    private TextView countText;
    private int count = 1;

    public CountPop(Activity activity) {
        this.activity = activity;
    }

    public void show(View anchor) {
        if (contentView == null) {
            final FrameLayout rootView = (FrameLayout) activity.getWindow().getDecorView();
            final LayoutInflater inflater = LayoutInflater.from(activity);
            // Inflating against the decor view without attaching keeps the XML width and height in
            // the layout params, which size the PopupWindow below.
            contentView = inflater.inflate(R.layout.pop_count, rootView, false);
            layoutParams = contentView.getLayoutParams();
            countText = (TextView) contentView.findViewById(R.id.tv_count);
            com.zhy.autolayout.utils.AutoUtils.auto(contentView);
        }

        if (popupWindow == null) {
            popupWindow = new PopupWindow(contentView, layoutParams.width, layoutParams.height);
            popupWindow.setAnimationStyle(0);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setOutsideTouchable(false);
            popupWindow.setFocusable(true);
            popupWindow.setOnDismissListener(this);
        }

        // The reset makes each show start again from 1.
        count = 1;
        countText.setText(String.valueOf(count));
        popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        handler.postDelayed(this, DELAY_MS);
    }


    @Override
    public void onDismiss() {
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * The pre-increment shows the new value before the test. The first tick shows 2 and reposts;
     * the second shows 3 and dismisses, so the window stays up about two seconds.
     */
    @Override
    public void run() {
        countText.setText(String.valueOf(++count));
        if (count == 3) {
            dismiss();
        } else {
            handler.postDelayed(this, DELAY_MS);
        }
    }
}
