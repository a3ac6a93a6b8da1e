/*
 * A ViewPager whose swiping can be switched off with setScrollOpen.
 */
package com.fenlatec.media.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可禁止滑动的ViewPager
 */

public class MessageViewPager extends ViewPager {

    /**
     * True by default, so the pager swipes normally until setScrollOpen(false) is called.
     */
    private boolean scrollEnabled = true;

    public MessageViewPager(Context context) {
        super(context);
    }

    public MessageViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(scrollEnabled){
            return super.onTouchEvent(ev);
        }else {
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false here as well as in onTouchEvent means a disabled pager neither takes
        // touches from its children nor pages itself.
        if(scrollEnabled){
            return super.onInterceptTouchEvent(ev);
        }else{
            return false;
        }
    }

    public void setScrollOpen(boolean scrollOpen) {
        this.scrollEnabled = scrollOpen;
    }
}
