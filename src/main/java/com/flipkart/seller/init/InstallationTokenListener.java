package com.flipkart.seller.init;

import com.flipkart.logging.logger.Logger;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.installations.InstallationTokenResult;

/**
 * Told the Firebase installation auth token that FkAppStartup refreshes on each start; it logs
 * the outcome. A single instance, like a Kotlin object.
 */
public final class InstallationTokenListener implements OnCompleteListener<InstallationTokenResult> {

    public static final InstallationTokenListener INSTANCE = new InstallationTokenListener();

    private InstallationTokenListener() {
    }

    @Override
    public void onComplete(Task<InstallationTokenResult> task) {
        if (task.isSuccessful()) {
            Logger.debug("Installations", "Installation auth token: " + task.getResult().getToken());
        } else {
            Logger.error("Installations", "Unable to get Installation auth token", task.getException());
        }
    }
}
