/*
 * Offers three resolution choices in a dimmed, animated dialog and reports the chosen one through
 * ResolutionListener. Clicks on the md, sd and hd views map to 1, 2 and 3 and close the dialog 300
 * ms later, while the close view dismisses it at once. A touch outside the root view's bounds also
 * dismisses the dialog and is consumed.
 */
package com.fenlatec.media.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlatec.media.R;

public class ResolutionDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private View rootView;
    private ImageView closeButton;
    private TextView mdButton;
    private TextView sdButton;
    private TextView hdButton;
    private int resolution;

    private ResolutionListener listener;

    private Rect touchRect = new Rect();

    /**
     * The listener is called without a null check on every choice, so it must not be null.
     */
    public ResolutionDialog(Context context, int resolution, ResolutionListener listener) {
        super(context, R.style.dialog_style);

        this.context = context;
        this.resolution = resolution;
        this.listener = listener;

        Window mWindow = getWindow();
        mWindow.setWindowAnimations(R.style.popupAnim);
        WindowManager.LayoutParams params = mWindow.getAttributes();
        // Dims what lies behind the dialog by half; the flag added next turns the dim on.
        params.dimAmount = 0.5f;
        mWindow.setAttributes(params);
        mWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_resolution);

        bindViews();
        bindListeners();
        initResolution();
    }

    private void bindViews() {
        rootView = findViewById(R.id.root);
        closeButton = (ImageView) findViewById(R.id.tv_close);
        mdButton = (TextView) findViewById(R.id.tv_md);
        sdButton = (TextView) findViewById(R.id.tv_sd);
        hdButton = (TextView) findViewById(R.id.tv_hd);
    }

    private void bindListeners() {
        mdButton.setOnClickListener(this);
        sdButton.setOnClickListener(this);
        hdButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    private void initResolution() {
        highlightResolution(resolution);
    }

    private void highlightResolution(int newResolution) {
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }

        switch (v.getId()) {
            case R.id.tv_md:
                chooseResolution(1);
                break;
            case R.id.tv_sd:
                chooseResolution(2);
                break;
            case R.id.tv_hd:
                chooseResolution(3);
                break;
            case R.id.tv_close:
                dismiss();
                break;
        }
    }

    private void chooseResolution(int newResolution) {
        highlightResolution(newResolution);
        // The listener hears the choice at once, before the delayed dismiss runs.
        listener.onResolutionSelected(newResolution);
        // 延时关闭对话框
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 300);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The box is rootView's left, top, right and bottom as laid out in its parent. A touch
        // point outside it, such as an x less than getLeft(), dismisses the dialog and returns
        // true, so the event goes no further.
        touchRect.set(rootView.getLeft(), rootView.getTop(), rootView.getRight(), rootView.getBottom());
        if (!touchRect.contains((int) ev.getX(), (int) ev.getY())) {
            dismiss();
            return true;
        }

        return super.dispatchTouchEvent(ev);
    }

    public interface ResolutionListener {
        void onResolutionSelected(int resolution);
    }
}
