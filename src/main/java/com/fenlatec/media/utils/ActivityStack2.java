/*
 * Keeps a shared static list of registered activities so any code can finish one activity, all of
 * them, or one of a given class.
 */
package com.fenlatec.media.utils;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

public class ActivityStack2 {
    public static List<Activity> activities = new LinkedList<>();

    public static void addActivity(Activity act) {
        // Duplicates are skipped, so each activity is listed at most once.
        if (!activities.contains(act)) {
            activities.add(act);
        }
    }

    public static void finishAll() {
        // Every activity is finished, and the list is emptied afterwards.
        for (Activity act : activities) {
            act.finish();
        }
        activities.clear();
    }

    public static void finishActivity(Activity act) {
        if (act != null) {
            if (activities.contains(act)) {
                activities.remove(act);
            }
            act.finish();
        }
    }

    public static void finishActivityOfClass(Class<?> actClass) {
        Activity match = null;
        // The loop keeps the last exact-class match; when nothing matches, null is passed on and
        // nothing happens.
        for (Activity act : activities) {
            if (act.getClass().equals(actClass)) {
                match = act;
            }
        }
        finishActivity(match);
    }
}
