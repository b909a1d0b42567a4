/*
 * Serializes approval-form answers to JSON with JsonHelper's shared Gson.
 * setQuestionnaireRequestData supplies the widget answers and should be called before
 * buildJSONObject.
 */
package com.flipkart.seller.listing.networking.requests.model;

import com.flipkart.seller.core.dynamic2.model.WidgetDataModel;
import com.flipkart.seller.core.dynamic2.request.BaseDynamicFormPostModel;
import com.flipkart.seller.core.interfaces.ImagesPostModel;
import com.flipkart.seller.core.networking.JsonHelper;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ApprovalFormPostModel extends BaseDynamicFormPostModel implements ImagesPostModel {
    /**
     * Named questionnaire_response in the JSON. The list reference is stored as given, so changes
     * made to it later appear in the next serialization.
     */
    @SerializedName("questionnaire_response")
    private List<WidgetDataModel> questionnaireRequestData;
    @Override
    public String buildJSONObject() {
        Gson gson = JsonHelper.getInstance();
        return gson.toJson(this);
    }

    public void setQuestionnaireRequestData(List<WidgetDataModel> questionnaireRequestData) {
        this.questionnaireRequestData = questionnaireRequestData;
    }
}
