// Stand-in for the maker's analytics library type com.flipkart.analytics.components.AnalyticsInterface.
package com.flipkart.analytics.components;

/**
 * One analytics back end (Bigfoot, MoEngage) registered with AnalyticsManager; it receives every
 * event the app sends.
 */
public interface AnalyticsInterface {

    void sendEvent(AnalyticsEvent event);

    /**
     * An event whose value is a duration in milliseconds.
     */
    void sendTimingEvent(AnalyticsEvent event, boolean nonInteraction);

    void sendScreenView(String screenName);

    void sendCampaignData(CampaignData campaignData);
}
