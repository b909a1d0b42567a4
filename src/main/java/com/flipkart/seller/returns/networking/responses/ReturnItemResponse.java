/*
 * Holds one return entry as parsed from the returns response JSON. Gson fills its private fields
 * by reflection from the snake case keys, and there are no setters, so the object is read only
 * after parsing. It nests a listing and an order object, and toString prints every field, nested
 * objects included, for debugging.
 */
package com.flipkart.seller.returns.networking.responses;

import com.flipkart.seller.core.networking.responses.FkResponse;
import com.flipkart.seller.returns.networking.responses.listings.ListingItemResponse;
import com.flipkart.seller.returns.networking.responses.orders.OrderItemResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ReturnItemResponse extends FkResponse implements Serializable {
    /**
     * The type is kept as raw text, not as the ReturnType enum, so values the enum does not know
     * still parse.
     */
    @SerializedName("return_type")
    private String type;
    /**
     * This is a boxed Double, so it is null when total_value is missing or null in the JSON;
     * callers must check before unboxing.
     */
    @SerializedName("total_value")
    private Double totalValue;
    @SerializedName("return_reason")
    private String reason;
    @SerializedName("sub_reason")
    private String subReason;
    @SerializedName("request_type")
    private String requestType;
    /**
     * Holds text from the requested_date_display key, not a date value, so it cannot be used for
     * sorting.
     */
    @SerializedName("requested_date_display")
    private String requestedDisplayDate;
    @SerializedName("return_id")
    private String id;
    /**
     * Nested object, parsed by Gson with its own SerializedName keys; null if the key is absent.
     */
    @SerializedName("listing")
    private ListingItemResponse listing;
    @SerializedName("user_comment")
    private String userComments;
    @SerializedName("tracking_id")
    private String trackingId;
    @SerializedName("order")
    private OrderItemResponse order;

    public String getId() {
        return id;
    }

    public ListingItemResponse getListing() {
        return listing;
    }

    public OrderItemResponse getOrder() {
        return order;
    }

    public String getReason() {
        return reason;
    }

    public String getRequestType() {
        return requestType;
    }

    public String getRequestedDisplayDate() {
        return requestedDisplayDate;
    }

    public String getSubReason() {
        return subReason;
    }

    public Double getTotalValue() {
        return totalValue;
    }

    public String getTrackingId() {
        return trackingId;
    }

    public String getType() {
        return type;
    }

    public String getUserComments() {
        return userComments;
    }

    @Override
    public String toString() {
        return "ReturnItemResponse(" +
                "type=" + getType() +
                ", totalValue=" + getTotalValue() +
                ", reason=" + getReason() +
                ", subReason=" + getSubReason() +
                ", requestType=" + getRequestType() +
                ", requestedDisplayDate=" + getRequestedDisplayDate() +
                ", id=" + getId() +
                ", listing=" + getListing() +
                ", userComments=" + getUserComments() +
                ", trackingId=" + getTrackingId() +
                ", order=" + getOrder() +
                ')';
    }
}
