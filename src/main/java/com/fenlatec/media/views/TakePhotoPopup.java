/*
 * Builds a full-screen photo chooser popup from the pop_take_photo layout: the take and pick
 * buttons both report to one caller-supplied click listener, and cancel closes the popup. Because
 * the window fills the screen, a touch listener on the root view closes it when a finger lifts
 * above the top edge of pop_layout.
 */
package com.fenlatec.media.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.fenlatec.media.R;

public class TakePhotoPopup extends PopupWindow {
    private View contentView;
    private Context context;
    private Button btnTakePhoto, btnPickPhoto, btnCancel;
    private LinearLayout popLayout;

    /**
     * Both action buttons share one listener, so it must tell them apart by the clicked view;
     * clicking either one does not dismiss the popup here.
     */
    public TakePhotoPopup(Context context, View.OnClickListener listener) {
        contentView = LayoutInflater.from(context).inflate(R.layout.pop_take_photo, null);

        btnTakePhoto = contentView.findViewById(R.id.btn_take_photo);
        btnPickPhoto = contentView.findViewById(R.id.btn_pick_photo);
        btnCancel = contentView.findViewById(R.id.btn_cancel);
        popLayout = contentView.findViewById(R.id.pop_layout);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // 销毁弹出框
                dismiss();
            }
        });
        btnPickPhoto.setOnClickListener(listener);
        btnTakePhoto.setOnClickListener(listener);

        // 点击外面消失 可以配合setBackgroundDrawable使用
        this.setOutsideTouchable(true);
        // 点击弹出布局上方时关闭
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 弹出布局的顶部坐标
                int height = contentView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                // 手指抬起时进行判断（MotionEvent.ACTION_UP）
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Compares the lift point, in content-view coordinates, with pop_layout's top:
                    // with the top at 900, a lift at y 300 dismisses and one at 1000 does not.
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returning true consumes every touch on the root, including down and move events.
                return true;
            }
        });

        // 设置外部布局（需要弹出来的布局）
        setContentView(contentView);
        // The full-screen size puts the area above pop_layout inside the content view, so the
        // touch listener receives those taps.
        setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setFocusable(true);

    }

}
