/*
 * Builds the string map for a commission attributes lookup from a listing id and an FSN id.
 * Lombok's @Setter generates the setters for both fields.
 */
package com.flipkart.seller.listing.networking.requests.model;

import com.flipkart.seller.core.interfaces.ImageRequestModel;

import java.util.HashMap;
import java.util.Map;

import lombok.Setter;

@Setter
public class CommissionAttributesParams implements ImageRequestModel {
    static final String FSN = "fsn";
    static final String LISTING_ID = "listing_id";

    private String listingId;
    private String fsnId;


    /**
     * Null fields are left out, so callers may set one or both ids. The FSN id goes out under the
     * fsn key, and an object with neither id yields an empty map.
     */
    @Override
    public Map<String, String> buildMap() {
        Map<String, String> params = new HashMap<>();
        if (listingId != null) {
            params.put(LISTING_ID, listingId);
        }

        if (fsnId != null) {
            params.put(FSN, fsnId);
        }
        return params;
    }

}
