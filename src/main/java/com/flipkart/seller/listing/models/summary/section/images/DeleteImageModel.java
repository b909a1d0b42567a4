/*
 * Describes images to delete as a list serialized under the key images. Each entry pairs an order
 * value with an image_url, and Lombok generates the accessors.
 */
package com.flipkart.seller.listing.models.summary.section.images;

import com.flipkart.seller.core.interfaces.ImagesPostModel;
import com.flipkart.seller.core.networking.JsonHelper;
import com.flipkart.seller.listing.networking.requests.model.BaseProductAttributesPostModel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Data;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class DeleteImageModel extends BaseProductAttributesPostModel {
    @SerializedName("images")
    private List<Images> data;

    @Data
    public static class Images implements ImagesPostModel {
        @SerializedName("order")
        private String orderNo;

        @SerializedName("image_url")
        private String imageUrl;

        @Override
        public String buildJSONObject() {
            return JsonHelper.getInstance().toJson(this);
        }
    }
}
