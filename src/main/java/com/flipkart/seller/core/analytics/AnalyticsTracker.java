package com.flipkart.seller.core.analytics;

import android.os.SystemClock;

import com.flipkart.analytics.components.AnalyticsEvent;
import com.flipkart.analytics.components.AnalyticsManager;
import com.flipkart.seller.core.batching.BatchManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Times named events, such as the time spent on a screen from onResume to onPause, and sends the
 * duration as a timing event; flush posts the batched analytics at once.
 */
public class AnalyticsTracker {

    private static final AnalyticsTracker INSTANCE = new AnalyticsTracker();

    private final Map<String, Long> startTimes = new ConcurrentHashMap<>();

    public static AnalyticsTracker getInstance() {
        return INSTANCE;
    }

    public void startTimeEvent(String name) {
        startTimes.put(name, SystemClock.elapsedRealtime());
    }

    /**
     * Sends the event with the milliseconds since startTimeEvent(name) as its value; nothing when
     * that timer was not started.
     */
    public void trackTimeEvent(String name, AnalyticsEvent event) {
        Long start = startTimes.remove(name);
        if (start != null) {
            AnalyticsManager.getInstance().sendTimingEvent(new AnalyticsEvent(event.getCategory(), event.getAction(),
                    event.getLabel(), SystemClock.elapsedRealtime() - start), true);
        }
    }

    public void flush() {
        BatchManager.getInstance().flush();
    }
}
