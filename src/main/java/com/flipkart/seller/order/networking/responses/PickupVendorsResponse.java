/*
 * Maps the pickup vendors response: a count and a list of vendor details. Each detail names a
 * shipment type, an order count, a pickup slot display string and a nested vendor with name, icon
 * URL and code. The two nested classes only carry parsed values through getters, and PickupVendor
 * is reached through VendorDetail.getPickupVendor.
 */
package com.flipkart.seller.order.networking.responses;

import com.flipkart.seller.core.networking.responses.FkResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * This class represents the model class for pickup vendors
 */
public class PickupVendorsResponse extends FkResponse {
    public class PickupVendor {
        @SerializedName("vendor_name")
        private String vendorName;
        @SerializedName("vendor_icon")
        private String vendorIconUrl;
        @SerializedName("vendor_code")
        private String vendorCode;

        public String getVendorCode() {
            return vendorCode;
        }

        public String getVendorIconUrl() {
            return vendorIconUrl;
        }

        public String getVendorName() {
            return vendorName;
        }
    }

    public class VendorDetail {

        @SerializedName("shipment_type")
        private String shipmentType;
        /**
         * Boxed, so a missing order_count reads as null.
         */
        @SerializedName("order_count")
        private Integer orderCount;
        @SerializedName("pick_up_vendor")
        private PickupVendor pickupVendor;
        /**
         * Filled from pick_up_slot_display, so it holds the slot's display text rather than a
         * parsed date.
         */
        @SerializedName("pick_up_slot_display")
        private String pickupDate;

        public Integer getOrderCount() {
            return orderCount;
        }

        public String getPickupDate() {
            return pickupDate;
        }

        public PickupVendor getPickupVendor() {
            return pickupVendor;
        }

        public String getShipmentType() {
            return shipmentType;
        }
    }

    @SerializedName("count")
    private Integer count;
    @SerializedName("vendors")
    private List<VendorDetail> vendorDetails;

    public Integer getCount() {
        return count;
    }

    public List<VendorDetail> getVendorDetails() {
        return vendorDetails;
    }
}
