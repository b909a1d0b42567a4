/*
 * Keeps every image-slot field of EasyListingImagesResponse and adds the top-level "errors" list,
 * which is null when that key is absent.
 */
package com.flipkart.seller.listing.networking.responses;

import com.flipkart.seller.core.dynamic2.model.WidgetError;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Any error during POST response from the backend.
 */
public class ProductImagesAttributesPOSTDataErrorResponse extends EasyListingImagesResponse {

    @SerializedName("errors")
    private List<WidgetError> globalErrors;

    public List<WidgetError> getGlobalErrors() {
        return globalErrors;
    }
}
