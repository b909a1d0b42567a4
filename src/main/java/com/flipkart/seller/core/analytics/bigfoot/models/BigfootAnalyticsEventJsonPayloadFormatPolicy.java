/*
 * Wraps a batch of event JSON objects so that buildJSONObject emits them as one object under the
 * "events" key. setData must be called before buildJSONObject; otherwise data is null.
 */
package com.flipkart.seller.core.analytics.bigfoot.models;

import com.flipkart.seller.core.networking.JsonHelper;
import com.flipkart.seller.core.networkingbatch.library.BatchPayloadContract;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BigfootAnalyticsEventJsonPayloadFormatPolicy implements BatchPayloadContract.BatchPayload {

    @SerializedName("events")
    private List<JsonObject> data;

    @Override
    public String buildJSONObject() {
        return JsonHelper.getInstance().toJson(this);
    }

    @Override
    public void setData(List<JsonObject> data) {
        this.data = data;
    }
}
