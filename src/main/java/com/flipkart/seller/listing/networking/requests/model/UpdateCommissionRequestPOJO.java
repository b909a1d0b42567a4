/*
 * Serializes a commission update as JSON with JsonHelper's Gson. setAttributes supplies the edited
 * widget values, which should be set before buildJSONObject is called.
 */
package com.flipkart.seller.listing.networking.requests.model;

import com.flipkart.seller.core.dynamic2.model.WidgetDataModel;
import com.flipkart.seller.core.dynamic2.request.BaseDynamicFormPostModel;
import com.flipkart.seller.core.interfaces.ImagesPostModel;
import com.flipkart.seller.core.networking.JsonHelper;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UpdateCommissionRequestPOJO extends BaseDynamicFormPostModel implements ImagesPostModel {
    /**
     * Sent under the attributes_response key. The list is stored by reference, so later edits to
     * it change the next serialized body.
     */
    @SerializedName("attributes_response")
    private List<WidgetDataModel> attributes;

    @Override
    public String buildJSONObject() {
        Gson gson = JsonHelper.getInstance();
        return gson.toJson(this);
    }

    public void setAttributes(List<WidgetDataModel> attributes) {
        this.attributes = attributes;
    }
}
