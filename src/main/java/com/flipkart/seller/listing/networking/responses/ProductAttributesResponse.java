/*
 * Form description for one product-attributes step: a draft id, the field widgets under
 * "attributes" and a raw server_data object; the identifier, listing and mandatory step responses
 * subclass it without adding fields.
 */
package com.flipkart.seller.listing.networking.responses;

import com.flipkart.seller.core.dynamic2.response.WidgetResponse;
import com.flipkart.seller.core.networking.responses.FkResponse;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Base Product attributes response from the backend
 */
public class ProductAttributesResponse extends FkResponse {

    @SerializedName("draft_id")
    private String draftId;


    /**
     * Initialized empty, so an absent "attributes" key gives no widgets rather than null.
     */
    @SerializedName("attributes")
    private List<WidgetResponse> widgets = new ArrayList<>();


    @SerializedName("server_data")
    private JsonObject serverData;

    public String getDraftId() {
        return draftId;
    }

    public JsonObject getServerData() {
        return serverData;
    }

    public List<WidgetResponse> getWidgets() {
        return widgets;
    }
}
