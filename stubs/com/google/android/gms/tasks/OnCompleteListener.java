// Stand-in for Google Play services' com.google.android.gms.tasks.OnCompleteListener (play-services-tasks).
package com.google.android.gms.tasks;

/**
 * Told when a task has finished, successfully or not.
 */
public interface OnCompleteListener<TResult> {

    void onComplete(Task<TResult> task);
}
