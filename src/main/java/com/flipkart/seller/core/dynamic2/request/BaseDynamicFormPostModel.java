/*
 * Request body for posting a dynamic form. It carries the server data that is passed back and a
 * flag for ignoring warnings, and it turns itself into JSON through JsonHelper.
 */
package com.flipkart.seller.core.dynamic2.request;

import com.flipkart.seller.core.json.JsonBuildable;
import com.flipkart.seller.core.networking.JsonHelper;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import lombok.Setter;

@Setter
public class BaseDynamicFormPostModel implements JsonBuildable {

    @SerializedName("server_data")
    private JsonObject serverData;

    /**
     * Sent as false unless a caller sets it through the Lombok setter.
     */
    @SerializedName("ignore_warnings")
    private boolean ignoreWarnings = false;

    @Override
    public String buildJSONObject() {
        return JsonHelper.getInstance().toJson(this);
    }

}
