package com.flipkart.seller.startup;

import android.app.Application;
import android.content.Context;

import com.flipkart.logging.reporter.CrashReporter;
import com.flipkart.seller.notifications.NotificationHelper;

/**
 * The first steps of the process. attachBaseContext has crashes reported through CrashReporter
 * before the platform's handler ends the process, so that failures in the rest of the start are
 * reported too; initialize creates the notification channel before anything can post to it.
 */
public class StartupInitializer {

    public static void attachBaseContext(Context base, Application application) {
        final Thread.UncaughtExceptionHandler platformHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                CrashReporter.getInstance().logException(throwable);
                if (platformHandler != null) {
                    platformHandler.uncaughtException(thread, throwable);
                }
            }
        });
    }

    public static void initialize(Application application) {
        NotificationHelper.getInstance().createNotificationChannel(application);
    }
}
