package com.flipkart.seller.core.analytics.bigfoot;

import android.content.Context;

import com.flipkart.analytics.components.AnalyticsEvent;
import com.flipkart.analytics.components.AnalyticsInterface;
import com.flipkart.analytics.components.CampaignData;
import com.flipkart.seller.core.analytics.bigfoot.models.BigfootAnalyticsEvent;
import com.flipkart.seller.core.analytics.bigfoot.models.BigfootAnalyticsEventJsonPayloadFormatPolicy;
import com.flipkart.seller.core.batching.BatchManager;

/**
 * Sends analytics to Bigfoot, the ingestion endpoint: each event becomes a BigfootAnalyticsEvent
 * in the "bigfoot_analytics_events" batch, posted under "events". Screen views and campaign data
 * go as events of their own.
 */
public class BigfootAnalyticsInterface implements AnalyticsInterface {

    private static final String BATCH_GROUP = "bigfoot_analytics_events";

    private final String flavorName;

    public BigfootAnalyticsInterface(Context context) {
        // The package name tells the app's builds apart in the event ids.
        flavorName = context.getPackageName();
        BatchManager.getInstance().setPayloadFormat(BATCH_GROUP, new BigfootAnalyticsEventJsonPayloadFormatPolicy());
    }

    @Override
    public void sendEvent(AnalyticsEvent event) {
        BatchManager.getInstance().addToBatch(BATCH_GROUP, new BigfootAnalyticsEvent(event, flavorName));
    }

    @Override
    public void sendTimingEvent(AnalyticsEvent event, boolean nonInteraction) {
        sendEvent(event);
    }

    @Override
    public void sendScreenView(String screenName) {
        sendEvent(new AnalyticsEvent("Screen view", screenName));
    }

    @Override
    public void sendCampaignData(CampaignData campaignData) {
        sendEvent(new AnalyticsEvent("Campaign", "Install referrer", campaignData.getReferrer()));
    }
}
