/*
 * Maps one shipment row inside the orders list: its id and tracking id, dispatch-by and
 * dispatch-after display strings, and whether it holds several products. It also holds its order
 * items and the actions allowed on it. Unlike the other responses it does not extend FkResponse;
 * in these files it appears only as an element of the shipments list in OrdersResponse.
 */
package com.flipkart.seller.order.networking.responses;

import com.flipkart.seller.order.networking.responses.shipment.ShipmentAction;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A POJO class to represent the Shipment Model received in Order list query.
 * It also contains the list of order items in it.
 */
public class ShipmentResponse {

    /**
     * An absent multi_product reads as false because the field is primitive.
     */
    @SerializedName("multi_product")
    private boolean multiProduct;
    /**
     * Starts empty, so getOrders returns an empty list, not null, for a new instance.
     */
    @SerializedName("orders")
    private List<OrderItemResponse> orders = new ArrayList<>();
    @SerializedName("dispatch_by_date_display")
    private String dispatchByDateDisplay;
    @SerializedName("dispatch_after_date_display")
    private String dispatchAfterDateDisplay;
    @SerializedName("shipment_id")
    private String shipmentId;
    @SerializedName("shipment_tracking_id")
    private String shipmentTrackingId;

    /**
     * Has no initializer, so unlike orders this list is null when shipment_actions is absent.
     */
    @SerializedName("shipment_actions")
    private List<ShipmentAction> shipmentActions;

    public String getDispatchAfterDateDisplay() {
        return dispatchAfterDateDisplay;
    }

    public String getDispatchByDateDisplay() {
        return dispatchByDateDisplay;
    }

    public List<OrderItemResponse> getOrders() {
        return orders;
    }

    public List<ShipmentAction> getShipmentActions() {
        return shipmentActions;
    }

    public String getShipmentId() {
        return shipmentId;
    }

    public String getShipmentTrackingId() {
        return shipmentTrackingId;
    }

    public boolean isMultiProduct() {
        return multiProduct;
    }

    @Override
    public String toString() {
        return "ShipmentResponse(multiProduct=" + this.isMultiProduct() + ", orders=" + this.getOrders() + ", dispatchByDateDisplay=" + this.getDispatchByDateDisplay() + ", dispatchAfterDateDisplay=" + this.getDispatchAfterDateDisplay() + ", shipmentId=" + this.getShipmentId() + ", shipmentTrackingId=" + this.getShipmentTrackingId() + ", shipmentActions=" + this.getShipmentActions() + ")";
    }
}
