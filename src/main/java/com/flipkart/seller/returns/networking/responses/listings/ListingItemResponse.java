/*
 * Holds the product listing nested inside a return entry, parsed by Gson from the listing object's
 * snake case keys. Its fields cover the listing id, SKU id, title, sub title and image URL. Any
 * key missing from the JSON leaves its field null, since there are no defaults or setters. It
 * implements Serializable, and toString prints every field.
 */
package com.flipkart.seller.returns.networking.responses.listings;

import com.flipkart.seller.core.networking.responses.FkResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ListingItemResponse extends FkResponse implements Serializable {
    @SerializedName("listing_id")
    private String listingId;
    @SerializedName("sku_id")
    private String skuId;
    @SerializedName("title")
    private String title;
    @SerializedName("sub_title")
    private String subTitle;
    /**
     * Kept as text exactly as received; it is not checked or parsed as a URL here.
     */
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
        return "ListingItemResponse(" +
                "listingId=" + getListingId() +
                ", skuId=" + getSkuId() +
                ", title=" + getTitle() +
                ", subTitle=" + getSubTitle() +
                ", imageUrl=" + getImageUrl() +
                ')';
    }
}
