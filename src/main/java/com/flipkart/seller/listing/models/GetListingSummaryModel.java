/*
 * Builds the query parameters for fetching a listing summary from whichever of the draft id,
 * listing id and FSN have been set. Each null id is left out of the map, so a model with nothing
 * set yields an empty map.
 */
package com.flipkart.seller.listing.models;

import java.util.HashMap;

import com.flipkart.seller.core.interfaces.ImageRequestModel;

import java.io.Serializable;
import java.util.Map;

public class GetListingSummaryModel implements Serializable, ImageRequestModel {

    private String draftId;
    private String listingId;

    private String fsnId;

    @Override
    public Map<String, String> buildMap() {

        Map<String, String> map = new HashMap<>();

        if (draftId != null) {
            map.put("draft_id", draftId);
        }
        if (listingId != null) {
            map.put("listing_id", listingId);
        }
        // The field is named fsnId, but its query key is "fsn".
        if (fsnId != null) {
            map.put("fsn", fsnId);
        }
        return map;
    }

    public void setDraftId(String draftId) {
        this.draftId = draftId;
    }

    public void setFsnId(String fsnId) { this.fsnId = fsnId; }

    public void setListingId(String listingId) { this.listingId = listingId; }
}
