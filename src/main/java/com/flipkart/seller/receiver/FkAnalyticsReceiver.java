/*
 * Implements the referrer hook defined by BaseReferrerReceiver and sends each referrer string on
 * through the AnalyticsManager singleton.
 */
package com.flipkart.seller.receiver;

import com.flipkart.analytics.receivers.BaseReferrerReceiver;
import com.flipkart.analytics.components.AnalyticsManager;
import com.flipkart.analytics.components.CampaignData;

/**
 * Forwards received referrer data to analytics as campaign data
 */
public class FkAnalyticsReceiver extends BaseReferrerReceiver {

    @Override
    protected void handleReferrerData(String referral) {
        // A null referrer is dropped and nothing is sent.
        if (referral != null) {
            CampaignData campaignData = new CampaignData(referral);
            AnalyticsManager.getInstance().sendCampaignData(campaignData);
        }
    }
}
