/*
 * Serializes the mandatory-attributes step of the product form with JsonHelper's Gson. The widget
 * answers come from setProductMandatoryAttributesRequestData and should be set before
 * buildJSONObject is called.
 */
package com.flipkart.seller.listing.networking.requests.model;

import com.flipkart.seller.core.dynamic2.model.WidgetDataModel;
import com.flipkart.seller.core.interfaces.ImagesPostModel;
import com.flipkart.seller.core.networking.JsonHelper;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProductMandatoryAttributesPostModel extends BaseProductAttributesPostModel implements ImagesPostModel {
    /**
     * Written under attributes_response, the same key as the identifier and listing models. The
     * list is stored as passed, not copied.
     */
    @SerializedName("attributes_response")
    private List<WidgetDataModel> productMandatoryAttributesRequestData;

    @Override
    public String buildJSONObject() {
        Gson gson = JsonHelper.getInstance();
        return gson.toJson(this);
    }

    public void setProductMandatoryAttributesRequestData(List<WidgetDataModel> productMandatoryAttributesRequestData) {
        this.productMandatoryAttributesRequestData = productMandatoryAttributesRequestData;
    }
}
