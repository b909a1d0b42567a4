// Stand-in for MoEngage's com.moengage.core.TaskManager (not served): the members that com/moengage/core/MoEngage.java calls.
package com.moengage.core;

import android.content.Context;

import java.util.concurrent.LinkedBlockingDeque;

/**
 * Runs the SDK's tasks one at a time, in the order of its queue, on a thread of its own.
 */
public class TaskManager {

    private static TaskManager instance;

    private final LinkedBlockingDeque<Runnable> queue = new LinkedBlockingDeque<>();
    private final DeviceAddManager deviceAddManager = new DeviceAddManager();

    private TaskManager() {
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    Runnable task;
                    try {
                        task = queue.takeFirst();
                    } catch (InterruptedException e) {
                        return;
                    }
                    try {
                        task.run();
                    } catch (RuntimeException e) {
                        Logger.logException("TaskManager : task failed ", e);
                    }
                }
            }
        }, "MoEngageTasks");
        worker.setDaemon(true);
        worker.start();
    }

    public static synchronized TaskManager getInstance(Context context) {
        if (instance == null) {
            instance = new TaskManager();
        }
        return instance;
    }

    public void addTaskToQueue(Runnable task) {
        queue.offerLast(task);
    }

    /** Ahead of the tasks already waiting. */
    public void addTaskToQueueBeginning(Runnable task) {
        queue.offerFirst(task);
    }

    public DeviceAddManager getDeviceAddManager() {
        return deviceAddManager;
    }

    /**
     * Tells MoEngage of the device's opt-outs. Its servers are out of reach here, so the
     * registration, queued as a task, logs what it would send.
     */
    public class DeviceAddManager {

        public void registerGdprOptOut(final Context context) {
            addTaskToQueue(new Runnable() {
                @Override
                public void run() {
                    UserPreferences preferences = UserPreferences.getInstance(context);
                    Logger.debug("registerGdprOptOut : data tracking opted out " + preferences.isDataTrackingOptedOut()
                            + ", in-app opted out " + preferences.isInAppOptedOut()
                            + ", push opted out " + preferences.isPushNotificationOptedOut());
                }
            });
        }
    }
}
