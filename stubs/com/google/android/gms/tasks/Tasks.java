// Stand-in for Google Play services' com.google.android.gms.tasks.Tasks (play-services-tasks): the members the app calls.
package com.google.android.gms.tasks;

/**
 * Factories for finished tasks.
 */
public final class Tasks {

    private Tasks() {
    }

    public static <TResult> Task<TResult> forResult(TResult result) {
        return new Task<>(result, null);
    }

    public static <TResult> Task<TResult> forException(Exception e) {
        return new Task<>(null, e);
    }
}
