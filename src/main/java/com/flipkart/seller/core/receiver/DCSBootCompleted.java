/*
 * On receiving the broadcast it is registered for, asks DCSJobScheduler to schedule its periodic
 * task with an 86400-second, one-day period.
 */
package com.flipkart.seller.core.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.flipkart.seller.core.services.DCSJobScheduler;

public class DCSBootCompleted extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Period in seconds (24 hours)
        DCSJobScheduler.schedulePeriodicTask(context, 86400);
    }
}
