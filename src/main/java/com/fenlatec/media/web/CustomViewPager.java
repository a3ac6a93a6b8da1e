/*
 * A ViewPager that hands each size change, with the old and new width and height, to one optional
 * listener, so a container can react when the window is resized (such as by a soft keyboard); it
 * can also be told to ignore scrollTo calls.
 */
package com.fenlatec.media.web;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

//自定义的viewpage，用于检测softinput的高度变化。
public class CustomViewPager extends ViewPager {
    // 这里写一个接口拿到软键盘改变的高度值
    private OnKeyboardChangeListener keyboardListener;
    private boolean canScroll = true;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (keyboardListener != null) {
            keyboardListener.onPagerSizeChanged(w, h, oldw, oldh);
        }

    }

    public void setOnKeyboardChangeListener(OnKeyboardChangeListener listener) {
        this.keyboardListener = listener;
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    /**
     * While canScroll is false, each scrollTo request is dropped and the pager stays at its
     * current offset; canScroll starts as true.
     */
    @Override
    public void scrollTo(int x, int y) {
        if (canScroll) {
            super.scrollTo(x, y);
        }
    }

    public interface OnKeyboardChangeListener {
        void onPagerSizeChanged(int w, int h, int oldw, int oldh);
    }
}
