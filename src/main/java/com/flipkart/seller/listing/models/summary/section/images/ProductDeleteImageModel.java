/*
 * Turns an fsn and an image id into query parameters. The image id is sent under the key order.
 */
package com.flipkart.seller.listing.models.summary.section.images;

import java.util.HashMap;

import com.flipkart.seller.core.interfaces.ImageRequestModel;

import java.util.Map;

public class ProductDeleteImageModel implements ImageRequestModel {
    public static final String QUERY_PARAM_FSN = "fsn";
    public static final String QUERY_PARAM_IMAGE_ID = "order";

    private String fsn;
    private String imageId;

    @Override
    public Map<String, String> buildMap() {
        Map<String, String> map = new HashMap<>();

        // Both values must be set. If either one is null the map stays empty, so fsn "F1" alone
        // gives {} and never a partial {fsn=F1}.
        if (fsn != null && imageId != null) {
            map.put(QUERY_PARAM_FSN, fsn);
            map.put(QUERY_PARAM_IMAGE_ID, imageId);
        }

        return map;
    }

    public void setFsn(String fsn) {
        this.fsn = fsn;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }
}
