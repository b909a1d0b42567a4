/*
 * Holds the page position and an optional search term for listing the products in a vertical, and
 * renders them as query parameters. The constructor resets to batch 1 and sets the size to 10.
 * Each onPageFetched call moves to the next batch, and reset goes back to the first batch while
 * keeping the size and the search term. Filters and sort are not supported and return null.
 */
package com.flipkart.seller.listing.models;

import java.util.HashMap;

import com.flipkart.seller.core.fragments.FkPaginatedFragment;
import com.flipkart.seller.core.state.BatchedState;
import com.flipkart.seller.core.interfaces.ImageRequestModel;
import com.flipkart.seller.core.state.FilterSortState;

import java.io.Serializable;
import java.util.Map;

import lombok.Data;

/**
 * State class containing the common query parameters for fetching the products in a vertical
 *
 */

@Data
public class ListOfProductsInAVerticalStateModel implements Serializable, BatchedState, FilterSortState<Object, Object, Object>, ImageRequestModel {

    private static final String QUERY_PARAM_VERTICAL = "vertical";
    private static final String QUERY_PARAM_SEARCH_TERM = "search_term";

    private static final int DEFAULT_BATCH_SIZE = 10;

    private int batchNo;
    private int batchSize;
    private String searchTerm;

    public ListOfProductsInAVerticalStateModel() {
        reset();
        batchSize = DEFAULT_BATCH_SIZE;
    }

    @Override
    public Map<String, String> buildMap() {

        Map<String, String> map = new HashMap<>();

        // The search term is sent only once it has been set.
        if (searchTerm != null) {
            map.put(QUERY_PARAM_SEARCH_TERM, searchTerm);
        }
        // Both batch keys are always present; a fresh model with two fetched pages gives batch_no
        // "3" and batch_size "10".
        map.put("batch_no", String.valueOf(batchNo));
        map.put("batch_size", String.valueOf(batchSize));

        return map;
    }

    @Override
    public void onPageFetched(FkPaginatedFragment.PageResult page) {
        batchNo++;
    }

    @Override
    public void reset() {
        batchNo = 1;
    }

    @Override
    public Object getFilters() {
        return null;
    }

    @Override
    public Object getSort() {
        return null;
    }
}
