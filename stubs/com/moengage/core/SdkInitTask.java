// Stand-in for MoEngage's com.moengage.core.SdkInitTask (not served): the members that com/moengage/core/MoEngage.java calls.
package com.moengage.core;

import android.content.Context;

/**
 * The SDK's start off the main thread: it loads the stored preferences (from disk, the first time)
 * and logs the state the SDK starts in.
 */
public class SdkInitTask implements Runnable {

    private final Context context;

    public SdkInitTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        UserPreferences preferences = UserPreferences.getInstance(context);
        Logger.verbose("SdkInitTask : SDK " + (UserPreferences.sdkDisabled ? "disabled" : "enabled")
                + ", data tracking opted out " + preferences.isDataTrackingOptedOut()
                + ", in-app opted out " + preferences.isInAppOptedOut()
                + ", push opted out " + preferences.isPushNotificationOptedOut());
    }
}
