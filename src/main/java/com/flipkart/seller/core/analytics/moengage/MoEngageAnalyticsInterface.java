package com.flipkart.seller.core.analytics.moengage;

import android.app.Application;

import com.flipkart.analytics.components.AnalyticsEvent;
import com.flipkart.analytics.components.AnalyticsInterface;
import com.flipkart.analytics.components.CampaignData;
import com.moe.pushlibrary.MoEHelper;
import com.moengage.core.Properties;

/**
 * Tracks the app's analytics events in MoEngage, named by their action with the category, label
 * and value as attributes. Only while MoEngage is enabled (remote config "moengage_enabled");
 * timings, screen views and campaign data are left to the other interfaces.
 */
public class MoEngageAnalyticsInterface implements AnalyticsInterface {

    private final Application application;
    private final boolean enabled;

    public MoEngageAnalyticsInterface(Application application, boolean enabled) {
        this.application = application;
        this.enabled = enabled;
    }

    @Override
    public void sendEvent(AnalyticsEvent event) {
        if (!enabled) {
            return;
        }
        Properties properties = new Properties().addAttribute("category", event.getCategory());
        if (event.getLabel() != null) {
            properties.addAttribute("label", event.getLabel());
        }
        if (event.getValue() != null) {
            properties.addAttribute("value", event.getValue());
        }
        MoEHelper.getInstance(application).trackEvent(event.getAction(), properties);
    }

    @Override
    public void sendTimingEvent(AnalyticsEvent event, boolean nonInteraction) {
    }

    @Override
    public void sendScreenView(String screenName) {
    }

    @Override
    public void sendCampaignData(CampaignData campaignData) {
    }
}
