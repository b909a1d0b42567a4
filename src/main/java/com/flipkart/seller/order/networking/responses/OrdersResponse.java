/*
 * Maps an orders query result: a total count, the list of shipments, a has_more flag and a
 * next_page_id string, each exposed through a plain getter.
 */
package com.flipkart.seller.order.networking.responses;

import com.flipkart.seller.core.networking.responses.FkResponse;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A POJO class to represent the response object received from Orders query from the API.
 */
public class OrdersResponse extends FkResponse {

    @SerializedName("total_count")
    private Integer totalCount;
    /**
     * Starts as an empty list, so a newly built instance returns an empty list, not null, from
     * getShipments.
     */
    @SerializedName("shipments")
    private List<ShipmentResponse> shipments = new ArrayList<>();
    /**
     * A primitive, so an absent has_more reads as false; totalCount is boxed and reads as null
     * instead.
     */
    @SerializedName("has_more")
    private boolean moreDataAvailable;
    @SerializedName("next_page_id")
    private String nextPageId;

    public String getNextPageId() {
        return nextPageId;
    }

    public List<ShipmentResponse> getShipments() {
        return shipments;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public boolean isMoreDataAvailable() {
        return moreDataAvailable;
    }

    @Override
    public String toString() {
        return "OrdersResponse(totalCount=" + this.getTotalCount() + ", shipments=" + this.getShipments() + ", moreDataAvailable=" + this.isMoreDataAvailable() + ", nextPageId=" + this.getNextPageId() + ")";
    }
}
