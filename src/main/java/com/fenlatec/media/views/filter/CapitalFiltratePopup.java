/*
 * Builds a full-width drop-down popup from the pop_capital_filtrate layout, with a dark
 * translucent background and a top animation, and shows it below an anchor view through showAt.
 * The constructor stores the filter type, index and selection listener, then sets up the window. A
 * touch listener on the root view closes the popup when a finger lifts below popLayout or to
 * either side of it.
 */
package com.fenlatec.media.views.filter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.fenlatec.media.R;

public class CapitalFiltratePopup extends PopupWindow {
    private View contentView;
    private LayoutInflater inflater = null;
    private OnFilterSelectListener listener;
    private Button firstButton,secondButton,thirdButton,fourthButton,fifthButton;
    private int filterType,filterIndex;
    private LinearLayout popLayout;

    public CapitalFiltratePopup(Context context,int filterType, OnFilterSelectListener listener, int filterIndex) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.pop_capital_filtrate, null);

        this.listener=listener;
        this.filterIndex=filterIndex;
        this.filterType=filterType;
        initViews();

        setupPopup();
    }

    private void initViews() {

    }


    private void setupPopup() {
        // 设置外部布局（需要弹出来的布局）
        setContentView(contentView);
// 设置宽度
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
// 设置高度
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // 设置动画弹出效果
        setAnimationStyle(R.style.AnimTopMiddle);
        // ColorDrawable reads the value as ARGB, so the leading byte sets how transparent the
        // background is.
        setBackgroundDrawable(new ColorDrawable(0xbf282a2f));
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches are only tested while popLayout is set; otherwise they are consumed
                // without closing the popup.
                if(popLayout!=null) {
                    // 弹出布局的边界
                    int bottom = popLayout.getBottom();
                    int left = popLayout.getLeft();
                    int right = popLayout.getRight();
                    int y = (int) event.getY();
                    int x = (int) event.getX();
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // A lift counts as outside below the bottom edge or past the left or right
                        // edge; a lift above popLayout does not close the window.
                        if ((y > bottom)||(x<left)||(x>right)) {
                            dismiss();
                        }
                    }
                }
                // The listener returns true on every path, so every touch on the root is consumed.
                return true;
            }
        });
    }

    /**
     * 显示PopupWindow
     *
     * @param view
     * @param xOffset
     * @param yOffset
     */
    public void showAt(View view, int xOffset, int yOffset) {
        // 显示位置
        this.showAsDropDown(view, xOffset, yOffset);
    }

    /**
     * A callback that receives the chosen filter as a string.
     */
    public interface OnFilterSelectListener {
        void onClick(String filter);
    }

}
