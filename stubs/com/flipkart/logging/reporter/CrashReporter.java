// Stand-in for the maker's logging library class com.flipkart.logging.reporter.CrashReporter.
package com.flipkart.logging.reporter;

import android.util.Log;

import com.flipkart.logging.reporter.model.UserDetails;

/**
 * Reports non-fatal problems, tagged with the current user and device, to android.util.Log.
 */
public class CrashReporter {

    private static final String TAG = "CrashReporter";
    private static final CrashReporter INSTANCE = new CrashReporter();

    private String reportedBy = "anonymous";

    public static CrashReporter getInstance() {
        return INSTANCE;
    }

    public void updateUserDetails(UserDetails userDetails, String deviceId) {
        reportedBy = userDetails + " device=" + deviceId;
    }

    public void logMessageAsException(String message) {
        Log.e(TAG, "[" + reportedBy + "] " + message, new Exception(message));
    }

    public void logException(Throwable throwable) {
        Log.e(TAG, "[" + reportedBy + "] " + throwable, throwable);
    }
}
