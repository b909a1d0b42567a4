/*
 * Records the selling price, status and stock count a user changed on a listing. Each field is a
 * boxed type that stays null until its setter is called.
 */
package com.flipkart.seller.listing.models;

import com.flipkart.seller.listing.networking.responses.filter.StatusFilter;

import java.io.Serializable;

/**
 * Model class that represents the listing fields that have been updated by the user.
 */
public class EditedFieldsModel implements Serializable {

    /**
     * Price and stock are whole numbers here, so no fractional part is kept.
     */
    private Integer sellingPrice;
    private StatusFilter status;
    private Integer stockCount;


    public Integer getSellingPrice() {
        return sellingPrice;
    }

    public StatusFilter getStatus() {
        return status;
    }

    public Integer getStockCount() {
        return stockCount;
    }

    public void setSellingPrice(Integer sellingPrice) {
        this.sellingPrice = sellingPrice;
    }

    public void setStatus(StatusFilter status) {
        this.status = status;
    }

    public void setStockCount(Integer stockCount) {
        this.stockCount = stockCount;
    }
}
