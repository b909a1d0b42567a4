// Stand-in for MoEngage's com.moengage.core.DataTrackingOptOutTask (not served): the members that com/moengage/core/MoEngage.java calls.
package com.moengage.core;

import android.content.Context;

/**
 * Queued when the user opts out of data tracking. The stand-ins keep no tracked data (events are
 * only logged), so there is nothing to delete: it logs the opt-out if it still holds when it runs.
 */
public class DataTrackingOptOutTask implements Runnable {

    private final Context context;

    public DataTrackingOptOutTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        if (UserPreferences.getInstance(context).isDataTrackingOptedOut()) {
            Logger.debug("DataTrackingOptOutTask : data tracking opted out");
        }
    }
}
