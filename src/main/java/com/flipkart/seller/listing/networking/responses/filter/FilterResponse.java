/*
 * Models the filter options reply: counts per status and per stock range keyed by enum, a list of
 * group filters, a total and a stock_x value.
 */
package com.flipkart.seller.listing.networking.responses.filter;

import com.flipkart.seller.core.networking.responses.FkResponse;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;

public class FilterResponse extends FkResponse {

    @SerializedName("status_filter")
    private HashMap<StatusFilter, Integer> mStatusFilter;

    @SerializedName("group_filter")
    private ArrayList<GroupFilter> mGroupFilter;

    @SerializedName("stock_filter")
    private HashMap<StockFilter, Integer> mStockFilter;

    @SerializedName("total")
    private int mTotal;

    @SerializedName("stock_x")
    private int mStockX;

    public ArrayList<GroupFilter> getGroupFilter() {
        return mGroupFilter;
    }

    public HashMap<StatusFilter, Integer> getStatusFilter() {
        return mStatusFilter;
    }

    public HashMap<StockFilter, Integer> getStockFilter() {
        return mStockFilter;
    }

    public int getStockX() {
        return mStockX;
    }

    public int getTotal() {
        return mTotal;
    }
}
