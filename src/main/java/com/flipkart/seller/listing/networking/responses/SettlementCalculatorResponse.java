/*
 * Carries the settlement calculator form: a list of widget descriptions read from the attributes
 * key, plus an untyped server_data object.
 */
package com.flipkart.seller.listing.networking.responses;

import com.flipkart.seller.core.dynamic2.response.WidgetResponse;
import com.flipkart.seller.core.networking.responses.FkResponse;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SettlementCalculatorResponse extends FkResponse {
    /**
     * Empty by default, so a reply without attributes gives an empty widget list.
     */
    @SerializedName("attributes")
    private List<WidgetResponse> widgets = new ArrayList<>();

    @SerializedName("server_data")
    private JsonObject serverData;

    public JsonObject getServerData() {
        return serverData;
    }

    public List<WidgetResponse> getWidgets() {
        return widgets;
    }
}
