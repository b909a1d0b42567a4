/*
 * Flattens an analytics library event into a Gson-serialized model whose JSON keys come from the
 * SerializedName annotations. The constructor copies the event's fields and stamps the creation
 * time and the seller id stored in preferences. It then derives event_id as an MD5 of toString
 * plus the flavor name. buildJSONObject serializes the whole object through the shared JsonHelper.
 */
package com.flipkart.seller.core.analytics.bigfoot.models;

import com.flipkart.analytics.components.AnalyticsEvent;
import com.flipkart.seller.core.json.JsonBuildable;
import com.flipkart.seller.core.managers.BasePreferenceManager;
import com.flipkart.seller.core.networking.JsonHelper;
import com.flipkart.seller.core.utils.HashUtils;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class BigfootAnalyticsEvent implements JsonBuildable {

    @SerializedName("category")
    private String category;
    @SerializedName("action")
    private String action;
    @SerializedName("label")
    private String label;
    @SerializedName("value")
    private Long value;
    @SerializedName("version")
    private String appVersion;
    @SerializedName("experiment_id")
    private String experimentId;
    @SerializedName("custom_dimens")
    private HashMap<Integer,String> customDimens;
    @SerializedName("custom_metric")
    private HashMap<Integer,Integer> customMetric;
    @SerializedName("timestamp")
    private Long timestamp;
    @SerializedName("seller_id")
    private String sellerId;
    @SerializedName("event_id") // MD5 hash
    private String eventId;

    public BigfootAnalyticsEvent(AnalyticsEvent analyticsEvent, String flavorName) {
        this.category = analyticsEvent.getCategory();
        this.action = analyticsEvent.getAction();
        this.label = analyticsEvent.getLabel();
        this.value = analyticsEvent.getValue();
        this.appVersion = analyticsEvent.getAppVersion();
        this.experimentId = analyticsEvent.getExperimentId();
        // An empty map is treated like a missing one and leaves the field null, so toString and
        // the hash show null either way.
        if(analyticsEvent.getCustomDimens() != null && analyticsEvent.getCustomDimens().size() > 0) {
            this.customDimens = analyticsEvent.getCustomDimens();
        }
        if(analyticsEvent.getCustomMetric() != null && analyticsEvent.getCustomMetric().size() > 0) {
            this.customMetric = analyticsEvent.getCustomMetric();
        }
        // Creation time in milliseconds; because it is part of toString, events with the same
        // content created at different times get different ids.
        this.timestamp = System.currentTimeMillis();
        this.sellerId = BasePreferenceManager.getInstance().getSellerId();
        // Must stay last: the hash reads toString, which uses every field set above, and any field
        // set later would be missing from it.
        this.eventId = generateHash(flavorName);
    }

    private String generateHash(String flavorName) {
        // Adding flavorName means the same event from different app flavors yields different ids.
        return HashUtils.md5(this.toString() + flavorName);
    }

    @Override
    public String buildJSONObject() {
        return JsonHelper.getInstance().toJson(this);
    }

    @Override
    public String toString() {
        return "BigfootAnalyticsEvent{" +
                "category='" + category + '\'' +
                ", action='" + action + '\'' +
                ", label='" + label + '\'' +
                ", version='" + appVersion + '\'' +
                ", experimentId='" + experimentId + '\'' +
                ", value=" + value +
                ", customDimens=" + customDimens +
                ", customMetric=" + customMetric +
                ", timestamp=" + timestamp +
                ", sellerId='" + sellerId + '\'' +
                '}';
    }
}
