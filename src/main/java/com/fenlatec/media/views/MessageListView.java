/*
 * Stops the list from auto-scrolling to new items while the user touches it. A touch turns
 * transcript mode off, and two seconds after release a message on resumeHandler turns
 * always-scroll back on; a new touch before then cancels that message.
 */
package com.fenlatec.media.views;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * 消息列表ListView
 */

public class MessageListView extends ListView {

    private boolean isTouchReleased = true;
    private OnTouchMoveListener touchMoveListener;

    /**
     * Uses the looper of the thread that builds the view; any message it receives restores
     * always-scroll transcript mode.
     */
    private Handler resumeHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            setTranscriptMode(TRANSCRIPT_MODE_ALWAYS_SCROLL);
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(ev.getAction() == MotionEvent.ACTION_DOWN || ev.getAction() == MotionEvent.ACTION_MOVE){
            if(touchMoveListener != null){
                touchMoveListener.onTouchMove();
            }

            // Only the first down or move of a gesture cancels a pending resume and disables
            // scrolling, while the listener above runs on every one.
            if(isTouchReleased){
                resumeHandler.removeMessages(0);
                setTranscriptMode(TRANSCRIPT_MODE_DISABLED);
            }
            isTouchReleased = false;
        }else if(ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL){
            // Schedules the resume once per gesture, since the flag is already true on a repeated
            // up or cancel.
            if(!isTouchReleased){
                resumeHandler.sendEmptyMessageDelayed(0,2000);
            }
            isTouchReleased = true;
        }
        return super.onTouchEvent(ev);
    }

    public void cancelResume(){
        // Drops any pending resume and leaves transcript mode as it is.
        resumeHandler.removeCallbacksAndMessages(null);
    }

    public MessageListView(Context context) {
        super(context);
    }

    public MessageListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnTouchMoveListener(OnTouchMoveListener listener){
        this.touchMoveListener = listener;
    }

    public interface OnTouchMoveListener{
        void onTouchMove();
    }
}
