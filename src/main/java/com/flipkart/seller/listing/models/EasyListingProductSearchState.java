/*
 * Tracks paging and vertical filters for a product search whose request is sent as a JSON body.
 * The constructor calls reset to start at batch 1 with no filters, then sets the default size of
 * 10, and onPageFetched moves to the next batch after each page. The nested POJO carries the
 * values that are actually serialized, filled through its setters.
 */
package com.flipkart.seller.listing.models;

import com.flipkart.seller.core.fragments.FkPaginatedFragment;
import com.flipkart.seller.core.state.BatchedState;
import com.flipkart.seller.core.interfaces.ImagesPostModel;
import com.flipkart.seller.core.state.FilterSortState;
import com.flipkart.seller.core.networking.JsonHelper;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * Paginated state for the easy-listing product search
 *
 */

@Getter
public class EasyListingProductSearchState implements Serializable, FilterSortState<List<String>,
        Object, Object>, BatchedState {

    private static final int DEFAULT_BATCH_SIZE = 10;

    private int batchNo;
    private int batchSize;

    private List<String> filters;

    public EasyListingProductSearchState() {
        reset();
        batchSize = DEFAULT_BATCH_SIZE;
    }

    @Override
    public Object getSort() {
        return null;
    }

    public static class SearchStatePOJO implements ImagesPostModel {

        @SerializedName("batch_no")
        @Setter
        private Integer batchNo;

        @SerializedName("batch_size")
        @Setter
        private Integer batchSize;

        @SerializedName("search_term")
        @Setter
        private String searchTerm;

        @SerializedName("verticals")
        @Setter
        private List<String> verticals;


        @Override
        public String buildJSONObject() {
            // Serialized through the shared JsonHelper instance, so the JSON keys are the
            // SerializedName values declared above.
            return JsonHelper.getInstance().toJson(this);
        }
    }

    @Override
    public void onPageFetched(FkPaginatedFragment.PageResult page) {
        batchNo++;
    }

    @Override
    public void reset() {
        setBatchNo(1);
        // Filters are cleared along with the page, so a reset search starts unfiltered, while
        // batchSize keeps its current value.
        filters = null;
    }

    @Override
    public void setBatchNo(int batchNo) {
        this.batchNo = batchNo;
    }

    @Override
    public void setBatchSize(int batchSize) {
        this.batchSize = batchSize;
    }

    public void setFilters(List<String> filters) {
        this.filters = filters;
    }
}
