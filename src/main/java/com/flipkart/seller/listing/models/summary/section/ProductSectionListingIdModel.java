/*
 * Holds one listing id and turns it into a query parameter map under the key listing_id. Lombok's
 * @Data supplies the getter, setter, equals and hashCode.
 */
package com.flipkart.seller.listing.models.summary.section;

import java.util.HashMap;

import com.flipkart.seller.core.interfaces.ImageRequestModel;

import java.io.Serializable;
import java.util.Map;

import lombok.Data;

@Data
public class ProductSectionListingIdModel implements Serializable, ImageRequestModel {
    private static final String QUERY_PARAM_LISTING_ID = "listing_id";

    private String listingId;

    @Override
    public Map<String, String> buildMap() {
        Map<String, String> map = new HashMap<>();

        // A null listingId gives an empty map, so no listing_id parameter is sent.
        if (listingId != null) {
            map.put(QUERY_PARAM_LISTING_ID, listingId);
        }

        return map;
    }
}
