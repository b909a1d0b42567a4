/*
 * Success result of posting product images, carrying only the draft id, vertical and raw
 * server_data; it has no image lists, unlike EasyListingImagesResponse, and each getter returns
 * null for an absent key.
 */
package com.flipkart.seller.listing.networking.responses;

import com.flipkart.seller.core.networking.responses.FkResponse;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class ProductImagesAttributesPOSTDataResponse extends FkResponse {

    @SerializedName("draft_id")
    private String draftId;

    @SerializedName("vertical")
    private String vertical;

    @SerializedName("server_data")
    private JsonObject serverData;

    public String getDraftId() {
        return draftId;
    }

    public JsonObject getServerData() {
        return serverData;
    }

    public String getVertical() {
        return vertical;
    }
}
