/*
 * ViewPager whose user swiping can be switched off: when scrollable is false, both touch handlers
 * return false without running the ViewPager code, so drags neither change the page nor are taken
 * from child views.
 */
package com.fenlatec.media.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager extends ViewPager {

    /**
     * Defaults to false, so swiping stays off until setScrollable(true) is called.
     */
    private boolean scrollable;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollable && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    /**
     * 获取禁止滚动开关，true:允许滚动，false :禁止滚动
     */
    public boolean isScrollable() {
        return scrollable;
    }

    /**
     * 设置禁止滚动开关，true:允许滚动，false :禁止滚动
     */
    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }
}
