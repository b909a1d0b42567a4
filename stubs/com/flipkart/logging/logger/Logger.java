// Stand-in for the maker's logging library class com.flipkart.logging.logger.Logger.
package com.flipkart.logging.logger;

import android.util.Log;

/**
 * Static logging to android.util.Log; calls without a tag log under "Seller".
 */
public class Logger {

    private static final String DEFAULT_TAG = "Seller";

    public static void verbose(String msg) {
        Log.v(DEFAULT_TAG, msg);
    }

    public static void verbose(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void debug(String msg) {
        Log.d(DEFAULT_TAG, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String msg) {
        Log.i(DEFAULT_TAG, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String msg) {
        Log.w(DEFAULT_TAG, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String msg) {
        Log.e(DEFAULT_TAG, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }

    public static void printStackTrace(Throwable tr) {
        Log.e(DEFAULT_TAG, tr.getMessage(), tr);
    }
}
