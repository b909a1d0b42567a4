/*
 * Holds one page of returns from the list endpoint, together with the counts and the flag that
 * says whether more pages can be fetched.
 */
package com.flipkart.seller.returns.networking.responses;

import com.flipkart.seller.core.networking.responses.FkResponse;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ReturnsResponse extends FkResponse  {

    @SerializedName("returns")
    private List<ReturnItemResponse> returns;

    @SerializedName("has_more")
    private boolean moreDataAvailable;

    @SerializedName("count")
    private int count;

    @SerializedName("total_count")
    private int totalCount;

    /**
     * Gson uses this no-arg constructor, so the list stays empty rather than null when the returns
     * key is missing. count and totalCount default to 0, and the more-data flag defaults to false.
     */
    public ReturnsResponse() {
        this.returns = new ArrayList<>();
    }

    public int getCount() {
        return count;
    }

    public List<ReturnItemResponse> getReturns() {
        return returns;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public boolean isMoreDataAvailable() {
        return moreDataAvailable;
    }

}
