/*
 * Holds the search term, paging state and store choice for a product search, and turns them into a
 * string map. A new object starts at batch 1 with size 10, across the all-stores id. Callers move
 * through results with incrementBatchNo and go back to the first batch with resetPage when the
 * search changes. buildMap reads the fields each time it is called, so the map always reflects the
 * latest state.
 */
package com.flipkart.seller.listing.networking.requests.create;

import com.flipkart.seller.core.interfaces.ImageRequestModel;

import java.util.HashMap;
import java.util.Map;

public class GetProductsSearchRequestPOJO implements ImageRequestModel{
    private String mSearchTerm;
    private String mStoreId;
    private String mStoreName;
    private int mBatchSize;
    private int mBatchNo;

    public GetProductsSearchRequestPOJO(){
        // Defaults are the first page, ten items per batch and every store. The id is ALL_STORES,
        // while "All" is the name kept for display.
        mBatchNo = 1;
        mBatchSize = 10;
        mStoreId = ALL_STORES;
        mStoreName = "All";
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

    public String getStoreId() {
        return mStoreId;
    }

    public void setStoreId(String mStoreId) {
        this.mStoreId = mStoreId;
    }

    public String getStoreName() {
        return mStoreName;
    }

    public void setStoreName(String mStoreName) {
        this.mStoreName = mStoreName;
    }

    @Override
    public String toString() {
        return "GetProductsSearchRequestPOJO{" +
                "mSearchTerm='" + mSearchTerm + '\'' +
                ", mStoreId='" + mStoreId + '\'' +
                ", mStoreName='" + mStoreName + '\'' +
                ", mBatchSize=" + mBatchSize +
                ", mBatchNo=" + mBatchNo +
                '}';
    }

    /**
     * The map carries only the search term, the batch number and the store id, with the store id
     * under the store_path key. Batch size and store name are not included. For example, after two
     * incrementBatchNo calls on a new object, batch_no is "3". An unset search term is stored as a
     * null value, because HashMap accepts nulls.
     */
    @Override
    public Map<String, String> buildMap() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put(SEARCH_TERM, mSearchTerm);
        paramsMap.put(BATCH_NO, Integer.toString(mBatchNo));
        paramsMap.put(STORE_PATH, mStoreId);
        return paramsMap;
    }

    public static final String BATCH_NO = "batch_no";
    public static final String BATCH_SIZE = "batch_size";
    public static final String SEARCH_TERM = "search_term";
    public static final String STORE_PATH = "store_path";

    public static final String ALL_STORES = "all";
    public static final String ALL_STORES_DISPLAY = "all";
    public static final String SIZE = "size";
}
