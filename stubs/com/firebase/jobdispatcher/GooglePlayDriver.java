// Stand-in for firebase-jobdispatcher's com.firebase.jobdispatcher.GooglePlayDriver (not served): the members the app calls.
package com.firebase.jobdispatcher;

import android.app.job.JobScheduler;
import android.content.Context;

/**
 * Hands jobs to the platform's JobScheduler (the real driver goes through Google Play services).
 */
public class GooglePlayDriver {

    final Context context;
    final JobScheduler scheduler;

    public GooglePlayDriver(Context context) {
        this.context = context.getApplicationContext();
        this.scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
    }
}
