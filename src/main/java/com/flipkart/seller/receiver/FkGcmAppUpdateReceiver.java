/*
 * Handles an app update after the base receiver has run: it resets the GCM-data-sent preference to
 * false and, only when a seller session is logged in, schedules a periodic DCS job.
 */
package com.flipkart.seller.receiver;

import android.content.Context;
import android.content.Intent;

import com.flipkart.notifications.receivers.BaseAppUpdateReceiver;
import com.flipkart.seller.core.managers.BasePreferenceManager;
import com.flipkart.seller.core.managers.SellerSessionManager;
import com.flipkart.seller.core.services.DCSJobScheduler;

public class FkGcmAppUpdateReceiver extends BaseAppUpdateReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // Runs after super.onReceive, so the flag is cleared only once the base handling has
        // finished.
        BasePreferenceManager.getInstance().setGcmDataSent(false);

        // When no session is logged in, no job is scheduled. 86400 equals 24 × 60 × 60.
        if (SellerSessionManager.getInstance().isLoggedIn()) {
            // once a day, in seconds
            DCSJobScheduler.schedulePeriodicTask(context, 86400);
        }
    }
}
