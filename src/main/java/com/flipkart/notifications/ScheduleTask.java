/*
 * Pairs a PendingIntent with whether it targets a service or a broadcast; both values are set once
 * in the constructor and only read afterwards.
 */
package com.flipkart.notifications;

import android.app.PendingIntent;

public class ScheduleTask {
    private IntentType intentType;
    private PendingIntent pendingIntent;

    public ScheduleTask(IntentType intentType, PendingIntent pendingIntent) {
        this.intentType = intentType;
        this.pendingIntent = pendingIntent;
    }

    public IntentType getIntentType() {
        return intentType;
    }

    public PendingIntent getPendingIntent() {
        return pendingIntent;
    }

    /**
     * Tells the caller which kind of component the pending intent starts.
     */
    public enum IntentType
    {
        SERVICE,
        BROADCAST
    }
}
