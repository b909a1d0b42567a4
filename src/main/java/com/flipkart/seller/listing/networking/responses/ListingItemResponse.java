/*
 * One listing row with ids, title, stock, price, a reason label, an image URL and a draft id.
 * Stock and price can be changed after parsing through setters, while every other field is fixed
 * by the JSON. toString prints all eight fields via their getters, showing null for absent ones.
 */
package com.flipkart.seller.listing.networking.responses;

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

    /**
     * stockCount and sellingPrice are boxed Integers, so they are null when absent and must be
     * checked before unboxing; sellingPrice holds whole numbers only, unlike the Double
     * minimumSellingPrice on Product.
     */
    @SerializedName("stock_count")
    private Integer stockCount;

    @SerializedName("selling_price")
    private Integer sellingPrice;

    @SerializedName("reason_label")
    private String reasonLabel;

    @SerializedName("image_url")
    private String imageUrl;

    @SerializedName("draft_id")
    private String draftId;


    public String getDraftId() {
        return draftId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getListingId() {
        return listingId;
    }

    public String getReasonLabel() {
        return reasonLabel;
    }

    public Integer getSellingPrice() {
        return sellingPrice;
    }

    public String getSkuId() {
        return skuId;
    }

    public Integer getStockCount() {
        return stockCount;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Setters mutate this instance in place; a ListingResponse holding it in its list sees the
     * change.
     */
    public void setSellingPrice(Integer sellingPrice) {
        this.sellingPrice = sellingPrice;
    }

    public void setStockCount(Integer stockCount) {
        this.stockCount = stockCount;
    }

    @Override
    public String toString() {
        return "ListingItemResponse(" +
                "listingId=" + getListingId() +
                ", skuId=" + getSkuId() +
                ", title=" + getTitle() +
                ", stockCount=" + getStockCount() +
                ", sellingPrice=" + getSellingPrice() +
                ", reasonLabel=" + getReasonLabel() +
                ", imageUrl=" + getImageUrl() +
                ", draftId=" + getDraftId() +
                ')';
    }
}
