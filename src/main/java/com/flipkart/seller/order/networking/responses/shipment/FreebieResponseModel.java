/*
 * Wraps the listing of a freebie item, read by Gson from the listing key and returned unchanged by
 * the getter; toString prints it through the listing's own toString.
 */
package com.flipkart.seller.order.networking.responses.shipment;

import com.flipkart.seller.order.networking.responses.ListingItemResponse;
import com.google.gson.annotations.SerializedName;

public class FreebieResponseModel {

    @SerializedName("listing")
    private ListingItemResponse freebieListingInfo;

    public ListingItemResponse getFreebieListingInfo () {
        return freebieListingInfo;
    }

    @Override public String toString () {
        final StringBuilder sb = new StringBuilder("FreebieResponseModel(");
        sb.append("freebieListingInfo=").append(getFreebieListingInfo());
        sb.append(")");
        return sb.toString();
    }
}
