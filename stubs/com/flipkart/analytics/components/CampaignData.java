// Stand-in for the maker's analytics library class com.flipkart.analytics.components.CampaignData.
package com.flipkart.analytics.components;

/**
 * The install referrer (utm_source=...&utm_medium=...) of the campaign that brought the user.
 */
public class CampaignData {

    private final String referrer;

    public CampaignData(String referrer) {
        this.referrer = referrer;
    }

    public String getReferrer() {
        return referrer;
    }
}
