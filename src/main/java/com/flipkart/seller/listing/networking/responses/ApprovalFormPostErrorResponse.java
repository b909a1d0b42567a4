/*
 * Error result of an approval form POST: per-question widgets carrying errors under the
 * "questions" key, form-level errors under "errors", and an opaque server_data object, all read
 * through getters.
 */
package com.flipkart.seller.listing.networking.responses;

import com.flipkart.seller.core.dynamic2.model.WidgetError;
import com.flipkart.seller.core.dynamic2.response.WidgetResponse;
import com.flipkart.seller.core.networking.responses.FkResponse;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ApprovalFormPostErrorResponse extends FkResponse {

    @SerializedName("questions")
    private List<WidgetResponse> errorWidgets = new ArrayList<>();
    /**
     * Unlike errorWidgets this list has no initializer, so it is null when the response has no
     * "errors" key.
     */
    @SerializedName("errors")
    private List<WidgetError> globalErrors;
    @SerializedName("server_data")
    private JsonObject serverData;


    public List<WidgetResponse> getErrorWidgets() {
        return errorWidgets;
    }

    public List<WidgetError> getGlobalErrors() {
        return globalErrors;
    }

    public JsonObject getServerData() {
        return serverData;
    }
}
