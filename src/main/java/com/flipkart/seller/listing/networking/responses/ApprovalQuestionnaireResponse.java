/*
 * Questionnaire of the approval flow as a list of widget descriptions under "questions", plus a
 * raw server_data JSON object; ApprovalFormPostErrorResponse reads the same "questions" key as its
 * error widgets.
 */
package com.flipkart.seller.listing.networking.responses;

import com.flipkart.seller.core.dynamic2.response.WidgetResponse;
import com.flipkart.seller.core.networking.responses.FkResponse;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ApprovalQuestionnaireResponse extends FkResponse {

    @SerializedName("questions")
    private List<WidgetResponse> questionWidgets = new ArrayList<>();
    @SerializedName("server_data")
    private JsonObject serverData;

    public List<WidgetResponse> getQuestionWidgets() {
        return questionWidgets;
    }

    public JsonObject getServerData() {
        return serverData;
    }
}
