/*
 * Holds the search term and paging state for a vertical search, and turns them into a string map.
 * Paging starts at batch 1 with size 10. incrementBatchNo advances one batch and resetPage returns
 * to the first. buildMap reads the fields at call time, so it must be called after any paging
 * change that should be sent.
 */
package com.flipkart.seller.listing.networking.requests.create;

import com.flipkart.seller.core.interfaces.ImageRequestModel;

import java.util.HashMap;
import java.util.Map;

public class GetVerticalSearchRequestPOJO implements ImageRequestModel {
    private String mSearchTerm;
    private int mBatchSize;
    private int mBatchNo;

    public GetVerticalSearchRequestPOJO(){
        mBatchNo = 1;
        mBatchSize = 10;
    }

    public void resetPage(){
        mBatchNo = 1;
    }

    public void incrementBatchNo() {
        mBatchNo++;
    }

    public int getBatchNo() {
        return mBatchNo;
    }

    public void setBatchNo(int mBatchNo) {
        this.mBatchNo = mBatchNo;
    }

    public int getBatchSize() {
        return mBatchSize;
    }

    public void setBatchSize(int mBatchSize) {
        this.mBatchSize = mBatchSize;
    }

    public String getSearchTerm() {
        return mSearchTerm;
    }

    public void setSearchTerm(String mSearchTerm) {
        this.mSearchTerm = mSearchTerm;
    }

    @Override
    public String toString() {
        return "GetProductsSearchRequestPOJO{" +
                "mSearchTerm='" + mSearchTerm + '\'' +
                ", mBatchSize=" + mBatchSize +
                ", mBatchNo=" + mBatchNo +
                '}';
    }

    /**
     * Batch size is included here, unlike the product search map. For example, a new object after
     * one incrementBatchNo gives batch_no "2" and batch_size "10". A null search term is kept as a
     * null value, since HashMap accepts nulls.
     */
    @Override
    public Map<String, String> buildMap() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put(SEARCH_TERM, mSearchTerm);
        paramsMap.put(BATCH_NO, Integer.toString(mBatchNo));
        paramsMap.put(BATCH_SIZE, Integer.toString(mBatchSize));
        return paramsMap;
    }

    public static final String BATCH_NO = "batch_no";
    public static final String BATCH_SIZE = "batch_size";
    public static final String SEARCH_TERM = "search_term";
}
