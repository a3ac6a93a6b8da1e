package com.fenlatec.media.app;

import android.app.Application;
import android.content.Context;

/**
 * The application: holds the application context and the message counters that the screens,
 * the push receiver and the adapters read statically.
 */
public class BaseApplication extends Application {
    public static Context appContext;
    public static Context context;
    public static Context a;
    public static int messageNum;
    public static boolean messageRed;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        context = appContext;
        a = appContext;
    }
}
