/*
 * Wraps a Gson JsonObject under the key server_data and turns the whole object into a JSON string
 * for a request body, using the shared JsonHelper instance.
 */
package com.flipkart.seller.listing.models.summary;

import com.flipkart.seller.core.interfaces.ImagesPostModel;
import com.flipkart.seller.core.networking.JsonHelper;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class DraftSubmitPostModel implements ImagesPostModel {
    @SerializedName("server_data")
    private JsonObject serverData;

    @Override
    public String buildJSONObject() {
        // The object serializes itself, so the body holds whatever serverData was last passed to
        // the setter.
        return JsonHelper.getInstance().toJson(this);
    }

    public void setServerData(JsonObject serverData) {
        this.serverData = serverData;
    }
}
