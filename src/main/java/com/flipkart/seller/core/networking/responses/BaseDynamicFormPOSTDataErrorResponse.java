/*
 * Gson model for the error reply to a dynamic form POST. It holds per-widget errors from the
 * attributes key, form-wide errors from the errors key, and the raw server_data object.
 */
package com.flipkart.seller.core.networking.responses;

import com.flipkart.seller.core.dynamic2.model.WidgetError;
import com.flipkart.seller.core.dynamic2.response.WidgetResponse;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BaseDynamicFormPOSTDataErrorResponse extends FkResponse {

    /**
     * Starts as an empty list, so the getter gives an empty list when the attributes key is
     * absent, while globalErrors stays null.
     */
    @SerializedName(value = "attributes")
    private List<WidgetResponse> errorWidgets = new ArrayList<>();

    @SerializedName(value = "errors")
    private List<WidgetError> globalErrors;

    @SerializedName(value = "server_data")
    private JsonObject serverData;

    public List<WidgetResponse> getErrorWidgets() { return errorWidgets;}

    public List<WidgetError>  getGlobalErrors () { return globalErrors;}

    public JsonObject getServerData() {
        return serverData;
    }
}
