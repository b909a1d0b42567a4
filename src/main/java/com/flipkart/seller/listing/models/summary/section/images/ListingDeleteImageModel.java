/*
 * Turns a listing id and an image id into query parameters. The image id is sent under the key
 * order, not under a key naming it as an id.
 */
package com.flipkart.seller.listing.models.summary.section.images;

import java.util.HashMap;

import com.flipkart.seller.core.interfaces.ImageRequestModel;

import java.util.Map;

public class ListingDeleteImageModel implements ImageRequestModel {
    public static final String QUERY_PARAM_LISTING_ID = "listing_id";
    public static final String QUERY_PARAM_IMAGE_ID = "order";

    private String listingId;
    private String imageId;

    @Override
    public Map<String, String> buildMap() {
        Map<String, String> map = new HashMap<>();

        // Both values must be set. If either one is null the map stays empty, so listingId "L1"
        // alone gives {} and never a partial {listing_id=L1}.
        if (listingId != null && imageId != null) {
            map.put(QUERY_PARAM_LISTING_ID, listingId);
            map.put(QUERY_PARAM_IMAGE_ID, imageId);
        }

        return map;
    }

    public void setListingId(String listingId) {
        this.listingId = listingId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }
}
