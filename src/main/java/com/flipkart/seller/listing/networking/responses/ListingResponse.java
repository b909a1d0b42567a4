/*
 * A page of ListingItemResponse entries with a total count and a scroll id string; the count and
 * the whole list can be replaced through setters.
 */
package com.flipkart.seller.listing.networking.responses;

import com.flipkart.seller.core.networking.responses.FkResponse;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ListingResponse extends FkResponse {

    @SerializedName("total_count")
    private Integer count;

    @SerializedName("scroll_id")
    private String scrollId;

    private List<ListingItemResponse> listings = new ArrayList<>();

    public Integer getCount() {
        return count;
    }

    public List<ListingItemResponse> getListings() {
        return listings;
    }

    public String getScrollId() {
        return scrollId;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setListings(List<ListingItemResponse> listings) {
        this.listings = listings;
    }
}
