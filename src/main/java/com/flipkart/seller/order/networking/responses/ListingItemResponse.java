/*
 * Maps the listing part of an order item (listing and SKU ids, title, subtitle and image URL) onto
 * string fields with getters only.
 */
package com.flipkart.seller.order.networking.responses;

import com.flipkart.seller.core.networking.responses.FkResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Model class to map the listing item present in order item response in the network.
 */
public class ListingItemResponse extends FkResponse implements Serializable {

    /**
     * Each field is filled only from its JSON key, and a missing key leaves it null. Serializable
     * lets it travel inside the serializable OrderItemResponse, which holds it under listing.
     */
    @SerializedName("listing_id")
    private String listingId;
    @SerializedName("sku_id")
    private String skuId;
    @SerializedName("title")
    private String title;
    @SerializedName("sub_title")
    private String subTitle;
    @SerializedName("image_url")
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getListingId() {
        return listingId;
    }

    public String getSkuId() {
        return skuId;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        return "ListingItemResponse(listingId=" + this.getListingId() + ", skuId=" + this.getSkuId() + ", title=" + this.getTitle() + ", subTitle=" + this.getSubTitle() + ", imageUrl=" + this.getImageUrl() + ")";
    }
}
