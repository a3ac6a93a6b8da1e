/*
 * A process-wide, lazily created registry of activities in push order. currentActivity returns the
 * most recently pushed entry. finishAll finishes entries from the top down and empties the stack.
 * The stack is created on the first push.
 */
package com.fenlatec.media.utils;

import android.app.Activity;

import com.fenlatec.media.common.Logger;

import java.util.Stack;

/**
 * desc : ActivityStack
 */

public class ActivityStack {

    private static ActivityStack instance;

    private Stack<Activity> activities;

    private ActivityStack(){

    }

    public static ActivityStack getInstance(){
        if (instance==null){
            instance = new ActivityStack();
        }
        return instance;
    }

    public void push(Activity activity){
        if (activities ==null){
            activities = new Stack<Activity>();
        }
        activities.add(activity);
        Logger.logDebug("MyActivityManager ","push activity "+activity.getClass().getName());
    }


    /**
     * Throws when nothing has been pushed yet, because the stack is still null, or when the stack
     * is empty.
     */
    public Activity currentActivity(){
        return activities.lastElement();
    }

    public int size(){
        return activities == null ? 0 : activities.size();
    }

    /**
     * A null stack, an empty stack or a null activity is a no-op. Otherwise the first equal entry
     * is removed.
     */
    public void remove(Activity activity){
        if (activities==null|| activities.size()<=0){
            return;
        }
        if (activity !=null){
            activities.remove(activity);
            Logger.logDebug("MyActivityManager ","push activity "+activity.getClass().getName());
        }
    }

    public void finishAll(){
        if (activities !=null){
            // Each pass finishes the top activity unless it is already finishing, then removes it,
            // so the loop ends with the stack empty. A null entry stops the loop early.
            while (activities.size()>0){
                Activity activity = currentActivity();
                if (activity ==null){
                    return;
                }
                if (!activity.isFinishing()){
                    activity.finish();
                }
                remove(activity);
            }
        }
    }

}
