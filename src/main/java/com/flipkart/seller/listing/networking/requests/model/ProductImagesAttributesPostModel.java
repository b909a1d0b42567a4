/*
 * Builds the images step body: a list of Images entries sent under the images key when the object
 * is serialized through the parent's buildJSONObject.
 */
package com.flipkart.seller.listing.networking.requests.model;

import com.flipkart.seller.core.interfaces.ImagesPostModel;
import com.flipkart.seller.core.networking.JsonHelper;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Data;

public class ProductImagesAttributesPostModel extends BaseProductAttributesPostModel {
    @SerializedName("images")
    private List<Images> data;

    public void setData(List<Images> data) {
        this.data = data;
    }

    @Data
    public static class Images implements ImagesPostModel {
        @SerializedName("order")
        private String orderNo;

        @SerializedName("image_url")
        private String imageUrl;

        @Override
        public String buildJSONObject() {
            Gson gson = JsonHelper.getInstance();
            return gson.toJson(this);
        }
    }
}
