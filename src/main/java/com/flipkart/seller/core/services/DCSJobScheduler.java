package com.flipkart.seller.core.services;

import android.content.Context;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Trigger;
import com.flipkart.seller.core.AppContextProvider;

/**
 * Schedules the recurring "Fetch Config" job that DCSGcmService runs to refresh the DCS feature
 * config, and stops it.
 */
public class DCSJobScheduler {

    private static final String JOB_TAG = "Fetch Config";

    /**
     * Runs the job about every periodSeconds, within the last tenth of each period; an already
     * scheduled job is replaced.
     */
    public static void schedulePeriodicTask(Context context, int periodSeconds) {
        FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(context));
        dispatcher.mustSchedule(dispatcher.newJobBuilder()
                .setService(DCSGcmService.class)
                .setTag(JOB_TAG)
                .setRecurring(true)
                .setTrigger(Trigger.executionWindow(periodSeconds - periodSeconds / 10, periodSeconds))
                .setReplaceCurrent(true)
                .build());
    }

    public static void stopDCSJobSchedular() {
        new FirebaseJobDispatcher(new GooglePlayDriver(AppContextProvider.getAppContext())).cancel(JOB_TAG);
    }
}
