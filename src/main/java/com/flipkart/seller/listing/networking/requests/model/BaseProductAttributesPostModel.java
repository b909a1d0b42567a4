/*
 * Shared parent of the product attribute form bodies. buildJSONObject passes the object itself to
 * JsonHelper's Gson, which serializes by runtime class, so fields declared in a subclass are part
 * of the output too.
 */
package com.flipkart.seller.listing.networking.requests.model;

import com.flipkart.seller.core.dynamic2.request.BaseDynamicFormPostModel;
import com.flipkart.seller.core.interfaces.ImagesPostModel;
import com.flipkart.seller.core.networking.JsonHelper;
import com.google.gson.Gson;

public class BaseProductAttributesPostModel extends BaseDynamicFormPostModel implements ImagesPostModel {
    @Override
    public String buildJSONObject() {
        Gson gson = JsonHelper.getInstance();
        return gson.toJson(this);
    }
}
