// Stand-in for firebase-jobdispatcher's com.firebase.jobdispatcher.Trigger (not served): the members the app calls.
package com.firebase.jobdispatcher;

/**
 * When a job may run: a window, in seconds from now (for a recurring job, from its last run).
 */
public final class Trigger {

    final int windowStart;
    final int windowEnd;

    private Trigger(int windowStart, int windowEnd) {
        this.windowStart = windowStart;
        this.windowEnd = windowEnd;
    }

    public static Trigger executionWindow(int windowStart, int windowEnd) {
        return new Trigger(windowStart, windowEnd);
    }
}
