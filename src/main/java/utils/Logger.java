/*
 * Logs under the name given at construction and prefixes each message with its where part. The
 * debug, d and verbose methods print only while the public debugEnabled flag is set, and the
 * one-argument constructor sets it; warn and error always print.
 */
package utils;

import android.util.Log;

/**
 * A tagged logger for the views in utils.ui; debug and verbose lines only while debugEnabled.
 */
public class Logger {

    public static final String TAG = "utils";

    private final String name;
    public boolean debugEnabled;

    public Logger(String name) {
        this(name, true);
    }

    public Logger(String name, boolean debugEnabled) {
        this.name = name;
        this.debugEnabled = debugEnabled;
    }

    /**
     * A null or empty where leaves msg bare. For example, where "init" with msg "ok" gives "init:
     * ok".
     */
    private String line(String where, String msg) {
        return where == null || where.length() == 0 ? msg : where + ": " + msg;
    }

    public void debug(String where, String msg) {
        if (debugEnabled) {
            Log.d(name, line(where, msg));
        }
    }

    public void d(String where, String msg) {
        debug(where, msg);
    }

    public void verbose(String where, String msg) {
        if (debugEnabled) {
            Log.v(name, line(where, msg));
        }
    }

    public void warn(String where, String msg) {
        Log.w(name, line(where, msg));
    }

    public void error(String where, String msg) {
        Log.e(name, line(where, msg));
    }
}
