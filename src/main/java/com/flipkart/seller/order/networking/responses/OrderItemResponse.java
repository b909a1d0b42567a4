/*
 * Maps one order item from the network: ids tying it to its order and group, state display
 * strings, price, payment type, quantity, the nested listing and an optional list of freebies. It
 * is Serializable and exposes only getters, so an instance keeps the values as parsed.
 * containsFreebie is the only getter with logic; the rest return raw fields.
 */
package com.flipkart.seller.order.networking.responses;

import com.flipkart.seller.core.networking.responses.FkResponse;
import com.flipkart.seller.order.networking.responses.shipment.FreebieResponseModel;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OrderItemResponse extends FkResponse implements Serializable {

    @SerializedName("order_id")
    private String orderId;
    @SerializedName("group_id")
    private String groupId;
    @SerializedName("order_item_id")
    private String orderItemId;
    /**
     * Primitive booleans default to false when sla_breached or cancellable is absent, so a missing
     * key cannot be told apart from an explicit false.
     */
    @SerializedName("sla_breached")
    private boolean slaBreach;
    @SerializedName("cancellable")
    private boolean cancellable;
    @SerializedName("order_state_display")
    private String state;
    @SerializedName("order_state_reason_display")
    private String stateReason;
    /**
     * Price, date and payment values arrive as display strings and are not parsed into numbers or
     * dates here.
     */
    @SerializedName("total_price")
    private String totalPrice;
    @SerializedName("order_date_display")
    private String orderDisplayDate;
    @SerializedName("payment_type")
    private String paymentMode;
    /**
     * Boxed Integer, unlike the booleans, so a missing quantity reads as null and callers that
     * unbox it must check first.
     */
    @SerializedName("quantity")
    private Integer qty;
    @SerializedName("listing")
    private ListingItemResponse listingItem;
    @SerializedName("freebie_order_items")
    private List<FreebieResponseModel> freebies;
    @SerializedName("shipping_charge")
    private String shippingFee;

    /**
     * Returns false both when freebie_order_items was absent (null) and when it was an empty
     * array, and true only when at least one freebie is present.
     */
    public boolean containsFreebie() {
        return freebies != null && !freebies.isEmpty();
    }

    public List<FreebieResponseModel> getFreebies() {
        return freebies;
    }

    public String getGroupId() {
        return groupId;
    }

    public ListingItemResponse getListingItem() {
        return listingItem;
    }

    public String getOrderDisplayDate() {
        return orderDisplayDate;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderItemId() {
        return orderItemId;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public Integer getQty() {
        return qty;
    }

    public String getShippingFee() {
        return shippingFee;
    }

    public String getState() {
        return state;
    }

    public String getStateReason() {
        return stateReason;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public boolean isCancellable() {
        return cancellable;
    }

    public boolean isSlaBreach() {
        return slaBreach;
    }

    @Override
    public String toString() {
        return "OrderItemResponse(orderId=" + this.getOrderId() + ", orderItemId=" + this.getOrderItemId() + ", groupId=" + this.getGroupId() + ", cancellable=" + this.isCancellable() + ", paymentMode=" + this.getPaymentMode() + ", state=" + this.getState() + ", stateReason=" + this.getStateReason() + ", qty=" + this.getQty() + ", totalPrice=" + this.getTotalPrice() + ", orderDisplayDate=" + this.getOrderDisplayDate() + ", listingItem=" + this.getListingItem() + ", slaBreach=" + this.isSlaBreach() + ", freebies=" + this.getFreebies() + ", shippingFee=" + this.getShippingFee() + ")";
    }
}
