/*
 * Turns a listing id and a vertical, both given through the setters, into a query parameter map.
 * The public key constants name the parameters listing_id and vertical.
 */
package com.flipkart.seller.listing.models.summary.section.images;

import java.util.HashMap;

import com.flipkart.seller.core.interfaces.ImageRequestModel;

import java.io.Serializable;
import java.util.Map;

public class ListingImageUploadModel implements ImageRequestModel, Serializable {
    public static final String QUERY_PARAM_LISTING_ID = "listing_id";
    public static final String QUERY_PARAM_VERTICAL = "vertical";

    private String listingId;
    private String vertical;

    @Override
    public Map<String, String> buildMap() {
        // Each key is added on its own. With listingId "L1" and vertical null the map is
        // {listing_id=L1}, and with both null it is empty.
        Map<String, String> map = new HashMap<>();

        if (listingId != null) {
            map.put(QUERY_PARAM_LISTING_ID, listingId);
        }
        if (vertical != null) {
            map.put(QUERY_PARAM_VERTICAL, vertical);
        }

        return map;
    }

    public void setListingId(String listingId) {
        this.listingId = listingId;
    }

    public void setVertical(String vertical) {
        this.vertical = vertical;
    }
}
