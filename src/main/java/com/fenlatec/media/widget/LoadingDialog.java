/*
 * Shows a progress dialog whose tip text comes from a string resource or a message, with an
 * optional title. The constructors only store fields; onCreate picks the layout by whether a title
 * was given, then binds the views and fills them. When a title is present, a Handler repeatedly
 * runs dotRunnable. Each second it rewrites the tip as the message followed by zero to three dots,
 * until dismiss removes the callback.
 */
package com.fenlatec.media.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.fenlatec.media.R;

public class LoadingDialog extends Dialog {

    /**
     * A nonzero resource id takes priority over message when the tip text is set.
     */
    private int tipsResId = 0;
    private String message = null;
    private String title = null;
    private TextView tipsView;
    private boolean cancelable = true;
    private Handler handler = null;

    /**
     * 标题栏的标题TextView对象
     */
    private TextView titleView;

    public LoadingDialog(Context context) {
        super(context, R.style.dialog_style);

    }

    public LoadingDialog(Context context, int tipsResId) {
        super(context, R.style.dialog_style);
        this.tipsResId = tipsResId;
    }

    public LoadingDialog(Context context, String title,
                         String message) {
        super(context, R.style.dialog_style);
        this.title = title;
        this.message = message;
    }

    public LoadingDialog(Context context, String message,
                         boolean cancelable) {
        super(context, R.style.dialog_style);
        this.cancelable = cancelable;
        this.message = message;
    }

    public boolean hasTitle() {
        return title != null;
    }

    /**
     * Before onCreate, tipsView is null, so the value is only stored and later applied by
     * setupContent. A null message leaves the shown text as it is. While the dot animation runs,
     * the next tick shows the new message.
     */
    public void setMessage(final String message) {
        this.message = message;
        if (this.tipsView != null && this.message != null) {
            this.tipsView.setText(message);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.title == null) {
            this.setContentView(R.layout.t_loading);
        } else {
            this.setContentView(R.layout.t_loading_with_title);
        }
        // Applied here from the field, so the cancelable argument given to a constructor takes
        // effect once the dialog is created.
        this.setCancelable(cancelable);
        this.bindViews();
        this.setupContent();

    }

    private void bindViews() {
        this.tipsView = (TextView) this.findViewById(R.id.tipsLoding);
        this.titleView = (TextView) this.findViewById(R.id.title);
    }

    private void setupContent() {
        // Everything below is skipped when the inflated layout has no view with id title, so
        // tipsView then keeps its layout text.
        if (this.titleView != null) {
            if (this.tipsResId != 0) {
                this.tipsView.setText(this.tipsResId);
            } else if (this.message != null) {
                this.tipsView.setText(this.message);
            }
            // The tip is hidden only when there is neither a resource id nor a non-empty message.
            if (this.tipsResId == 0
                    && TextUtils.isEmpty(this.message)) {
                this.tipsView.setVisibility(View.GONE);
            } else {
                this.tipsView.setVisibility(View.VISIBLE);
            }

            if (this.title != null && this.titleView != null) {
                this.titleView.setText(this.title);
                dotCount = 0;


                handler = new Handler();
                handler.post(dotRunnable);
            }
        }
    }

    @Override
    public void dismiss() {
        // Stops the self-reposting dot loop, which otherwise keeps posting itself after the dialog
        // closes.
        if (handler != null) handler.removeCallbacks(dotRunnable);
        super.dismiss();
    }

    int dotCount = 0;
    private Runnable dotRunnable = new Runnable() {

        @Override
        public void run() {

            try {
                // Reposted before the text is built, so the loop keeps going even if the update
                // below throws.
                handler.postDelayed(dotRunnable, 1000);
                String dot = null;

                // Cycles through four states: dotCount 0 shows the message alone, 5 gives one dot,
                // and 7 gives three.
                switch (dotCount % 4) {
                    case 0:
                        dot = "";
                        break;
                    case 1:
                        dot = ".";
                        break;
                    case 2:
                        dot = "..";
                        break;
                    case 3:
                        dot = "...";
                        break;
                }
                tipsView.setText(message + dot);
                dotCount++;
            } catch (Exception ex) {
                Log.e("倒计时timer", ex.toString());

            }
        }
    };

    public interface ClickListener {
        void onClick(View v);
    }
}
