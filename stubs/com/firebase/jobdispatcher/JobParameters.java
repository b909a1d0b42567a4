// Stand-in for firebase-jobdispatcher's com.firebase.jobdispatcher.JobParameters (not served): the members the app calls.
package com.firebase.jobdispatcher;

/**
 * The job being run, known by its tag.
 */
public class JobParameters {

    private final String tag;

    JobParameters(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
