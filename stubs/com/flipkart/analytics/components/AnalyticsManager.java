// Stand-in for the maker's analytics library class com.flipkart.analytics.components.AnalyticsManager.
package com.flipkart.analytics.components;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Hands every analytics call to each registered AnalyticsInterface, in the order they were added.
 * Adding under a key already used replaces that interface.
 */
public class AnalyticsManager {

    private static final AnalyticsManager INSTANCE = new AnalyticsManager();

    private final Map<String, AnalyticsInterface> interfaces = new LinkedHashMap<>();

    public static AnalyticsManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addAnalyticsInterface(AnalyticsInterface analyticsInterface, String key) {
        interfaces.put(key, analyticsInterface);
    }

    public synchronized void sendEvent(AnalyticsEvent event) {
        for (AnalyticsInterface analyticsInterface : interfaces.values()) {
            analyticsInterface.sendEvent(event);
        }
    }

    public synchronized void sendTimingEvent(AnalyticsEvent event, boolean nonInteraction) {
        for (AnalyticsInterface analyticsInterface : interfaces.values()) {
            analyticsInterface.sendTimingEvent(event, nonInteraction);
        }
    }

    public synchronized void sendScreenView(String screenName) {
        for (AnalyticsInterface analyticsInterface : interfaces.values()) {
            analyticsInterface.sendScreenView(screenName);
        }
    }

    public synchronized void sendCampaignData(CampaignData campaignData) {
        for (AnalyticsInterface analyticsInterface : interfaces.values()) {
            analyticsInterface.sendCampaignData(campaignData);
        }
    }
}
