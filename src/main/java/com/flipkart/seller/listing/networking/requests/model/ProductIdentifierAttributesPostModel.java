/*
 * Serializes the product identifier step of the attribute form with JsonHelper's Gson. The widget
 * answers come from setProductIdentifierAttributesRequestData and should be set before
 * buildJSONObject runs.
 */
package com.flipkart.seller.listing.networking.requests.model;

import com.flipkart.seller.core.dynamic2.model.WidgetDataModel;
import com.flipkart.seller.core.interfaces.ImagesPostModel;
import com.flipkart.seller.core.networking.JsonHelper;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProductIdentifierAttributesPostModel extends BaseProductAttributesPostModel implements ImagesPostModel{
    /**
     * Uses the attributes_response key, the same key the listing and mandatory attribute models
     * use. The list is stored by reference.
     */
    @SerializedName("attributes_response")
    private List<WidgetDataModel> productIdentifierAttributesRequestData;

    @Override
    public String buildJSONObject() {
        Gson gson = JsonHelper.getInstance();
        return gson.toJson(this);
    }

    public void setProductIdentifierAttributesRequestData(List<WidgetDataModel> productIdentifierAttributesRequestData) {
        this.productIdentifierAttributesRequestData = productIdentifierAttributesRequestData;
    }
}
