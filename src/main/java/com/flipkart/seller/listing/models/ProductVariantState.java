/*
 * Tracks paging for a product variant list and turns it, with an optional fsn, into request
 * parameters; it supplies no filters or sort.
 */
package com.flipkart.seller.listing.models;

import com.flipkart.seller.core.fragments.FkPaginatedFragment;
import com.flipkart.seller.core.state.FilterSortState;
import com.flipkart.seller.core.interfaces.ImageRequestModel;
import com.flipkart.seller.core.interfaces.PaginationState;

import java.util.HashMap;
import java.util.Map;

import lombok.Data;

/**
 * Lombok generates the getters and setters the constructor calls, plus equals, hashCode and
 * toString over all four fields.
 */
@Data
public class ProductVariantState implements PaginationState, FilterSortState, ImageRequestModel {

    private static final int DEFAULT_BATCH_NUMBER = 1;
    private static final int DEFAULT_BATCH_SIZE = 10;
    private static final String QUERY_PARAM_FSN = "fsn";

    private int batchNo;
    private int batchSize;

    private String fsn;

    private Integer totalItems;

    public ProductVariantState() {
        setBatchNo(DEFAULT_BATCH_NUMBER);
        setBatchSize(DEFAULT_BATCH_SIZE);
    }

    @Override
    public Map<String, String> buildMap() {
        // With defaults and no fsn this yields batch_no 1 and batch_size 10; fsn is added only
        // when set.
        Map<String, String> data = new HashMap<>();

        data.put("batch_no", String.valueOf(batchNo));
        data.put("batch_size", String.valueOf(batchSize));
        if (fsn != null) {
            data.put(QUERY_PARAM_FSN, fsn);
        }
        return data;
    }

    @Override
    public Object getFilters() {
        return null;
    }

    @Override
    public Object getSort() {
        return null;
    }

    @Override
    public void onPageFetched(FkPaginatedFragment.PageResult pageData) {
        batchNo++;
    }

    @Override
    public void reset() {
        // Only the page returns to 1; fsn, batchSize and totalItems are kept.
        batchNo = DEFAULT_BATCH_NUMBER;
    }
}
