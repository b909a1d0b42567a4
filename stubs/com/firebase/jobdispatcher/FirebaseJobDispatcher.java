// Stand-in for firebase-jobdispatcher's com.firebase.jobdispatcher.FirebaseJobDispatcher (not served): the members the app calls.
package com.firebase.jobdispatcher;

import android.app.job.JobInfo;
import android.content.ComponentName;
import android.os.PersistableBundle;

/**
 * Schedules and cancels jobs through the platform's JobScheduler; a job's tag is its identity.
 */
public class FirebaseJobDispatcher {

    private final GooglePlayDriver driver;

    public FirebaseJobDispatcher(GooglePlayDriver driver) {
        this.driver = driver;
    }

    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    /**
     * Schedules the job, or leaves an already scheduled job with the same tag alone unless the
     * job asks to replace it.
     */
    public void mustSchedule(Job job) {
        int id = job.tag.hashCode();
        if (!job.replaceCurrent && driver.scheduler.getPendingJob(id) != null) {
            return;
        }
        PersistableBundle extras = new PersistableBundle();
        extras.putString(JobService.EXTRA_TAG, job.tag);
        JobInfo.Builder info = new JobInfo.Builder(id, new ComponentName(driver.context, job.service)).setExtras(extras);
        if (job.recurring) {
            info.setPeriodic(job.trigger.windowEnd * 1000L, (job.trigger.windowEnd - job.trigger.windowStart) * 1000L);
        } else {
            info.setMinimumLatency(job.trigger.windowStart * 1000L).setOverrideDeadline(job.trigger.windowEnd * 1000L);
        }
        if (driver.scheduler.schedule(info.build()) != android.app.job.JobScheduler.RESULT_SUCCESS) {
            throw new IllegalStateException("Scheduling job " + job.tag + " failed");
        }
    }

    public void cancel(String tag) {
        driver.scheduler.cancel(tag.hashCode());
    }
}
