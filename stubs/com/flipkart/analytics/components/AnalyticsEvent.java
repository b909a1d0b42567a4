// Stand-in for the maker's analytics library class com.flipkart.analytics.components.AnalyticsEvent.
package com.flipkart.analytics.components;

import java.util.HashMap;

/**
 * One analytics event: category, action, optional label and value, and the extra dimensions an
 * analytics interface may read.
 */
public class AnalyticsEvent {

    private final String category;
    private final String action;
    private final String label;
    private final Long value;
    private String appVersion;
    private String experimentId;
    private HashMap<Integer, String> customDimens;
    private HashMap<Integer, Integer> customMetric;

    public AnalyticsEvent(String category, String action) {
        this(category, action, null, null);
    }

    public AnalyticsEvent(String category, String action, String label) {
        this(category, action, label, null);
    }

    public AnalyticsEvent(String category, String action, String label, Long value) {
        this.category = category;
        this.action = action;
        this.label = label;
        this.value = value;
    }

    public String getCategory() {
        return category;
    }

    public String getAction() {
        return action;
    }

    public String getLabel() {
        return label;
    }

    public Long getValue() {
        return value;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getExperimentId() {
        return experimentId;
    }

    public HashMap<Integer, String> getCustomDimens() {
        return customDimens;
    }

    public HashMap<Integer, Integer> getCustomMetric() {
        return customMetric;
    }

    @Override
    public String toString() {
        return category + " / " + action + " / " + label + " / " + value;
    }
}
