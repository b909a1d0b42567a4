/*
 * Maps the full detail of one shipment: its id, tracking id, type and vendor, customer name and
 * address, dispatch window and procurement SLA strings, and shipping fee. It also holds the order
 * items it contains, the forms it needs, the actions allowed on it and the cancellation reasons it
 * accepts. Every getter returns a field filled from its JSON key, and toString is the only method
 * that combines them. It overlaps ShipmentResponse, the list-row form, and adds the customer, fee,
 * forms and cancellation data.
 */
package com.flipkart.seller.order.networking.responses;

import com.flipkart.seller.core.networking.responses.FkResponse;
import com.flipkart.seller.order.networking.responses.shipment.CancellationReason;
import com.flipkart.seller.order.networking.responses.shipment.Form;
import com.flipkart.seller.order.networking.responses.shipment.ShipmentAction;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A POJO class to represent the Shipment Detail object received from network.
 * It also contains the list of order items in it.
 */
public class ShipmentDetailResponse extends FkResponse {

    /**
     * multi_product and total_orders_count are primitives, so when absent they read as false and
     * 0, not null.
     */
    @SerializedName("multi_product")
    private boolean multiProduct;
    @SerializedName("total_orders_count")
    private int totalOrders;
    /**
     * Initialized to an empty list, so a new instance returns an empty list rather than null from
     * getOrders.
     */
    @SerializedName("orders")
    private List<OrderItemResponse> orders = new ArrayList<>();
    @SerializedName("procurement_sla")
    private String procurementSLA;
    @SerializedName("dispatch_after_date_display")
    private String dispatchAfterDateDisplay;
    @SerializedName("dispatch_by_date_display")
    private String dispatchByDateDisplay;
    /**
     * A Double here, while OrderItemResponse keeps shipping_charge as a String; callers need a
     * null check before unboxing.
     */
    @SerializedName("shipping_charge")
    private Double shippingFee;
    /**
     * Declared as ArrayList rather than List, and exposed with that type by getRequiredForms, so a
     * caller can pass it where an ArrayList is required.
     */
    @SerializedName("forms_required_details")
    private ArrayList<Form> requiredForms;
    @SerializedName("customer_name")
    private String customerName;
    @SerializedName("address_display")
    private String addressDisplay;
    @SerializedName("shipment_id")
    private String shipmentId;
    @SerializedName("shipment_actions")
    private List<ShipmentAction> shipmentActions;
    @SerializedName("shipment_type_display")
    private String shipmentTypeDisplay;
    @SerializedName("vendor_name")
    private String shippingVendorName;
    /**
     * An array, not a list, which is why toString renders it with Arrays.deepToString.
     */
    @SerializedName("cancellation_reasons")
    private CancellationReason[] allowedCancellationReasons;
    @SerializedName("shipment_tracking_id")
    private String shipmentTrackingId;

    public String getAddressDisplay() {
        return addressDisplay;
    }

    public CancellationReason[] getAllowedCancellationReasons() {
        return allowedCancellationReasons;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getDispatchAfterDateDisplay() {
        return dispatchAfterDateDisplay;
    }

    public String getDispatchByDateDisplay() {
        return dispatchByDateDisplay;
    }

    public List<OrderItemResponse> getOrders() {
        return orders;
    }

    public String getProcurementSLA() {
        return procurementSLA;
    }

    public ArrayList<Form> getRequiredForms() {
        return requiredForms;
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

    public String getShipmentTypeDisplay() {
        return shipmentTypeDisplay;
    }

    public Double getShippingFee() {
        return shippingFee;
    }

    public String getShippingVendorName() {
        return shippingVendorName;
    }

    public int getTotalOrders() {
        return totalOrders;
    }

    public boolean isMultiProduct() {
        return multiProduct;
    }

    @Override
    public String toString() {
        // Arrays.deepToString prints each cancellation reason, and prints null for a null array,
        // where the array's own toString would show only its type and identity hash.
        return "ShipmentDetailResponse(multiProduct=" + this.isMultiProduct() + ", totalOrders=" + this.getTotalOrders() + ", orders=" + this.getOrders() + ", procurementSLA=" + this.getProcurementSLA() + ", dispatchAfterDateDisplay=" + this.getDispatchAfterDateDisplay() + ", dispatchByDateDisplay=" + this.getDispatchByDateDisplay() + ", shippingFee=" + this.getShippingFee() + ", requiredForms=" + this.getRequiredForms() + ", customerName=" + this.getCustomerName() + ", addressDisplay=" + this.getAddressDisplay() + ", shipmentId=" + this.getShipmentId() + ", shipmentTypeDisplay=" + this.getShipmentTypeDisplay() + ", shippingVendorName=" + this.getShippingVendorName() + ", allowedCancellationReasons=" + Arrays.deepToString(this.getAllowedCancellationReasons()) + ", shipmentTrackingId=" + this.getShipmentTrackingId() + ", shipmentActions=" + this.getShipmentActions() + ")";
    }
}
