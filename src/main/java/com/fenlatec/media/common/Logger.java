/*
 * Static wrappers over android.util.Log, one per level. Messages pass through String.valueOf, so a
 * null message logs the text null instead of failing; d, logXml and logMapWithTag all end in
 * logDebug.
 */
package com.fenlatec.media.common;

import android.util.Log;

import java.util.Map;

/**
 * 日志统一入口
 */
public class Logger {

    public static void logDebug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        logDebug(tag, msg);
    }

    public static void logVerbose(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void logInfo(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void logWarn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void logException(String tag, Exception e) {
        // The exception's toString becomes the message, and the stack trace is logged with it.
        Log.e(tag, String.valueOf(e), e);
    }

    public static void logExceptionWithMessage(String tag, String msg, Exception e) {
        Log.e(tag, msg, e);
    }

    /**
     * Prints entries as {k=v, k=v, } in the map's iteration order, keeping the separator after the
     * last entry; a null map logs null.
     */
    public static void logMapWithTag(String tag, Map<String, String> map) {
        if (map == null) {
            logDebug(tag, "null");
            return;
        }
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<String, String> entry : map.entrySet()) {
            sb.append(entry.getKey()).append('=').append(entry.getValue()).append(", ");
        }
        logDebug(tag, sb.append('}').toString());
    }

    public static void logXml(String tag, String xml) {
        logDebug(tag, xml);
    }
}
