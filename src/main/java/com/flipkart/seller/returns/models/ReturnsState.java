/*
 * Holds the paging, sort, status, type and search settings for one returns list request and turns
 * them into query parameters through buildMap. APIGetReturns passes that map to the request. The
 * constructor starts at batch 1 with size 10, sorts by requested date newest first, and leaves the
 * total unknown. onPageFetched moves to the next batch after each page. reset goes back to the
 * first batch but keeps sort, search, status and type.
 */
package com.flipkart.seller.returns.models;

import com.flipkart.seller.core.interfaces.FormBody;
import com.flipkart.seller.core.interfaces.PagedState;
import com.flipkart.seller.core.fragments.FkPaginatedFragment;

import java.util.HashMap;
import java.util.Map;

public class ReturnsState implements PagedState<Object, ReturnsSortOptions, Object>, FormBody {

    /**
     * These keys are the query parameter names written by buildMap.
     */
    private static final String BATCH_NUMBER = "batch_no";
    private static final String BATCH_SIZE = "batch_size";
    private static final String SEARCH_BY = "search_by";
    private static final String RETURN_STATUS = "return_status";
    private static final String RETURN_TYPE = "return_type";
    private static final String SEARCH_TERM = "search_term";
    private static final String SORT_TYPE = "sort_by";
    private static final String SORT_ORDER = "sort_order";

    private static final int DEFAULT_BATCH_NUMBER = 1;
    private static final int DEFAULT_BATCH_SIZE = 10;
    private static final ReturnsSortOptions DEFAULT_SORT = ReturnsSortOptions.REQUESTED_DATE_HIGH_TO_LOW;

    /**
     * Null means the total is not known yet; setDefaultParameters sets it to null.
     */
    private Integer totalItems;
    private ReturnsSortOptions currentSortOption;
    private int batchNo, batchSize;
    private String searchTerm, searchBy;
    private ReturnStatus status;
    private ReturnType type;

    /**
     * Defaults are applied before status is assigned. A null status is allowed and only drops
     * return_status from the query.
     */
    public ReturnsState(ReturnStatus status) {
        setDefaultParameters();
        this.status = status;
    }

    private void setDefaultParameters() {
        setBatchNo(DEFAULT_BATCH_NUMBER);
        setBatchSize(DEFAULT_BATCH_SIZE);
        setCurrentSortOption(DEFAULT_SORT);
        setTotalItems(null);
    }

    @Override
    public Map<String, String> buildMap() {
        HashMap<String, String> params = new HashMap<>();
        params.put(BATCH_NUMBER, String.valueOf(batchNo));
        params.put(BATCH_SIZE, String.valueOf(batchSize));
        if (status != null) params.put(RETURN_STATUS, String.valueOf(status));
        if (type != null) params.put(RETURN_TYPE, String.valueOf(type));
        // Search values are trimmed, so a blank term is still sent, as an empty string, rather
        // than dropped.
        if (searchTerm != null) params.put(SEARCH_TERM, searchTerm.trim());
        if (searchBy != null) params.put(SEARCH_BY, searchBy.trim());
        // currentSortOption must not be null here, because getType and getOrder are called on it.
        params.put(SORT_TYPE, String.valueOf(currentSortOption.getType()));
        params.put(SORT_ORDER, String.valueOf(currentSortOption.getOrder()));

        return params;
    }

    public int getBatchNo() {
        return batchNo;
    }

    public int getBatchSize() {
        return batchSize;
    }

    public String getSearchTerm() {
        return searchTerm;
    }

    public ReturnStatus getStatus() {
        return status;
    }

    @Override
    public Integer getTotalItems() {
        return totalItems;
    }

    public ReturnType getType() {
        return type;
    }

    @Override
    public void onPageFetched(FkPaginatedFragment.PageResult pageResult) {
        batchNo++;
    }

    @Override
    public void reset() {
        batchNo = DEFAULT_BATCH_NUMBER;
    }

    public void setBatchNo(int batchNo) {
        this.batchNo = batchNo;
    }

    public void setBatchSize(int batchSize) {
        this.batchSize = batchSize;
    }

    public void setCurrentSortOption(ReturnsSortOptions currentSortOption) {
        this.currentSortOption = currentSortOption;
    }

    public void setSearchBy(String searchBy) {
        this.searchBy = searchBy;
    }

    public void setSearchTerm(String searchTerm) {
        this.searchTerm = searchTerm;
    }

    public void setStatus(ReturnStatus status) {
        this.status = status;
    }

    @Override
    public void setTotalItems(Integer totalItems) {
        this.totalItems = totalItems;
    }

    public void setType(ReturnType type) {
        this.type = type;
    }

    @Override
    public ReturnsSortOptions getSort() {
        return currentSortOption;
    }

    @Override
    public Object getFilters() {
        return null;
    }
}
