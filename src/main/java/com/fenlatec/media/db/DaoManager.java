/*
 * Holds one lazily opened greenDAO session for the whole process, built from a DevOpenHelper over
 * Constants.DB_NAME.
 */
package com.fenlatec.media.db;

import android.content.Context;

import com.fenlatec.media.data.http.Constants;

/**
 * The app's one greenDAO session over the database named {@link Constants#DB_NAME}, opened on
 * first use.
 */
public class DaoManager {
    private static volatile DaoManager instance;
    private final DaoSession session;

    private DaoManager(Context context) {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, Constants.DB_NAME, null);
        session = new DaoMaster(helper.getWritableDatabase()).newSession();
    }

    /**
     * Double-checked locking on the volatile field creates the instance once, even when several
     * threads make the first call at the same time. Later calls ignore their context argument. The
     * application context is kept, so the static field never holds on to an Activity.
     */
    public static DaoManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DaoManager.class) {
                if (instance == null) {
                    instance = new DaoManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public DaoSession getSession() {
        return session;
    }
}
