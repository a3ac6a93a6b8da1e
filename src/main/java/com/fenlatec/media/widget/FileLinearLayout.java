/*
 * A LinearLayout that registers itself as its own touch listener and overrides each stage of touch
 * handling: dispatch, interception and onTouchEvent. Every stage returns the LinearLayout result,
 * so touches reach children as they would in a plain LinearLayout. A swipe flag set from outside
 * is read only in onTouch, and onTouch never consumes an event.
 */
package com.fenlatec.media.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public class FileLinearLayout extends LinearLayout implements View.OnTouchListener{

    private static final String TAG = "FileLinearLayout";
    /**
     * Set through setSwipeEnable and read only in onTouch; it is false until set.
     */
    private boolean swipeEnable;

    public FileLinearLayout(Context context) {
        super(context);
        // Each constructor registers the listener, so instances built in code and instances
        // inflated from XML both route touches through onTouch before onTouchEvent.
        setOnTouchListener(this);
    }

    public FileLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnTouchListener(this);
    }

    public FileLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnTouchListener(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        return super.onTouchEvent(ev);
    }

    public void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        if(swipeEnable)
        {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_UP:
                    break;
            }

        }
        // Returning false leaves the event unconsumed, so View goes on to call onTouchEvent with
        // it.
        return false;
    }

}
