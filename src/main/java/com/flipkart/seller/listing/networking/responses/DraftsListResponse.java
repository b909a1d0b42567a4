package com.flipkart.seller.listing.networking.responses;

import com.flipkart.seller.core.networking.responses.FkResponse;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One batch of the seller's listing drafts, with the total number of drafts in the asked statuses.
 */
public class DraftsListResponse extends FkResponse {

    @SerializedName("total_count")
    private Integer count;

    private List<ListingItemResponse> drafts = new ArrayList<>();

    public Integer getCount() {
        return count;
    }

    public List<ListingItemResponse> getDrafts() {
        return drafts;
    }
}
