/*
 * Holds process-wide logging settings in static fields: a print switch and a log directory built
 * under the app's base directory.
 */
package com.quavelio.livestream.log;

import android.content.Context;

import com.quavelio.livestream.utils.FileUtils;

public class XCLogConfig {
    private static boolean printLog = false;

    private static String logDir;

    public static String getLogDir() {
        FileUtils.ensureDir(logDir);
        return logDir;
    }

    /**
     * Must run before getLogDir(), which otherwise returns null.
     */
    public static void setLogDir(Context context, String logDir) {
        XCLogConfig.logDir = FileUtils.getBaseDir(context) + logDir;
    }

    public static void printLog(boolean isPrint) {
        printLog = isPrint;
    }

    public static boolean printLog() {
        return printLog;
    }
}
