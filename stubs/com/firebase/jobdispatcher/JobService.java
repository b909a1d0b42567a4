// Stand-in for firebase-jobdispatcher's com.firebase.jobdispatcher.JobService (not served): the members the app calls.
package com.firebase.jobdispatcher;

/**
 * A job run by Android's own JobScheduler: FirebaseJobDispatcher schedules it with its tag in the
 * extras, and the platform's callbacks are handed on with that tag. The subclass is declared in
 * the manifest with android.permission.BIND_JOB_SERVICE.
 */
public abstract class JobService extends android.app.job.JobService {

    static final String EXTRA_TAG = "com.firebase.jobdispatcher.tag";

    public abstract boolean onStartJob(JobParameters job);

    public abstract boolean onStopJob(JobParameters job);

    @Override
    public final boolean onStartJob(android.app.job.JobParameters params) {
        return onStartJob(new JobParameters(params.getExtras().getString(EXTRA_TAG)));
    }

    @Override
    public final boolean onStopJob(android.app.job.JobParameters params) {
        return onStopJob(new JobParameters(params.getExtras().getString(EXTRA_TAG)));
    }
}
