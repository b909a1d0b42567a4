/*
 * Holds a shipping vendor's display name and code, read by Gson from vendor_name and vendor_code.
 */
package com.flipkart.seller.order.networking.responses.shipment;

import com.google.gson.annotations.SerializedName;

/**
 * model for the shipping partner information which contains the vendor name and its code.
 */
public class ShippingPartner {

    @SerializedName("vendor_name")
    private String vendorName;

    @SerializedName("vendor_code")
    private String vendorCode;

    public String getVendorCode() {
        return vendorCode;
    }

    public String getVendorName() {
        return vendorName;
    }

    /**
     * Prints vendorCode before vendorName, the reverse of field order; either one appears as null
     * when missing.
     */
    @Override public String toString () {
        final StringBuilder sb = new StringBuilder("ShippingPartner(");
        sb.append("vendorCode=").append(getVendorCode());
        sb.append(", vendorName=").append(getVendorName());
        sb.append(")");
        return sb.toString();
    }
}
