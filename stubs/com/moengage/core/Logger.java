// Stand-in for MoEngage's com.moengage.core.Logger (not served): the members that com/moengage/core/MoEngage.java and the other MoEngage stand-ins call.
package com.moengage.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

/**
 * The SDK's log, to android.util.Log under "MoEngage". It writes while its status is on (a
 * debuggable app, or a signed build whose logs were enabled), the messages whose priority is at
 * least the log level (android.util.Log's priorities: the builder's default 2 is VERBOSE).
 */
public class Logger {

    private static final String TAG = "MoEngage";

    private static int logLevel = Log.VERBOSE;
    private static boolean logStatus;

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static void setLogStatus(boolean status) {
        logStatus = status;
    }

    public static void enableDebugLog(Context context) {
        if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            logStatus = true;
        }
    }

    public static void verbose(String message) {
        log(Log.VERBOSE, message, null);
    }

    public static void debug(String message) {
        log(Log.DEBUG, message, null);
    }

    public static void error(String message) {
        log(Log.ERROR, message, null);
    }

    public static void error(String message, Throwable t) {
        log(Log.ERROR, message, t);
    }

    public static void logException(String message, Throwable t) {
        log(Log.ERROR, message, t);
    }

    private static void log(int priority, String message, Throwable t) {
        if (logStatus && priority >= logLevel) {
            Log.println(priority, TAG, t == null ? message : message + "\n" + Log.getStackTraceString(t));
        }
    }
}
