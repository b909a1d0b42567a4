/*
 * Holds the paging, sort, search and status state for an order list and turns it into request
 * parameters. A new state starts at batch 1 with batch size 10 and latest-order-date sorting. Each
 * fetched page advances the batch number. reset returns paging to its start and notifies the
 * optional callback. Lombok generates accessors, equals, hashCode and toString for the fields.
 */
package com.flipkart.seller.order.models;

import android.text.TextUtils;

import com.flipkart.seller.core.fragments.FkPaginatedFragment;
import com.flipkart.seller.core.interfaces.FormBody;
import com.flipkart.seller.core.interfaces.PagedState;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import lombok.Data;

@Data
public class OrdersState implements PagedState<OrderFilters, OrderSortOptions, Object>, FormBody, Serializable {
    private static final String SEARCH_BY = "search_by";
    private static final String STATUS = "status";
    private static final OrderSortOptions DEFAULT_SORT_OPTION = OrderSortOptions.ORDER_DATE_LATEST_FIRST;
    private static final int DEFAULT_BATCH_SIZE = 10;
    private static final int DEFAULT_BATCH_NUMBER = 1;
    private static final String NEXT_PAGE_ID = "page_id";
    private static final String SEARCH_TERM = "search_term";

    /**
     * Null means the total is not known; reset sets it back to null.
     */
    private Integer totalItems;
    private int batchNo;
    private int batchSize;
    private String nextPageId;
    private String searchTerm;
    private OrderStatus status;
    private OrderSortOptions currentSortOption;
    private OrderFilters filters = new OrderFilters();
    /**
     * May be null; reset is the only place it is invoked.
     */
    private OrderStateCallBacks orderStateCallBacks;

    public OrdersState(OrderStateCallBacks orderStateCallBacks) {
        this.orderStateCallBacks = orderStateCallBacks;
        setDefaultParameters();
    }

    private OrdersState setDefaultParameters() {
        this.setBatchNo(DEFAULT_BATCH_NUMBER);
        this.setBatchSize(DEFAULT_BATCH_SIZE);
        this.setCurrentSortOption(DEFAULT_SORT_OPTION);
        return this;
    }

    /**
     * Merges filter parameters, then sort parameters, then paging, page id, trimmed search term
     * and status, so a later key overwrites an earlier key with the same name. For example, a
     * fresh state with no search yields sort_by=ORDER_DATE, sort_order=DESC, batch_no=1 and
     * batch_size=10. currentSortOption must be non-null here, or this throws NullPointerException.
     */
    @Override
    public Map<String, String> buildMap() {
        Map<String, String> requestParams = new HashMap<>();
        Map<String, String> filterResponse = filters.buildMap();
        if (filterResponse != null) {
            requestParams.putAll(filterResponse);
        }
        Map<String, String> sort = currentSortOption.buildMap();
        if (sort != null) {
            requestParams.putAll(sort);
        }
        requestParams.put("batch_no", String.valueOf(batchNo));
        requestParams.put("batch_size", String.valueOf(batchSize));
        // A null or empty page id is left out entirely.
        if (!TextUtils.isEmpty(nextPageId)) {
            requestParams.put(NEXT_PAGE_ID, nextPageId);
        }

        // A term that is empty after trimming is still sent, unlike the page id.
        if (searchTerm != null) {
            requestParams.put(SEARCH_TERM, searchTerm.trim());
        }

        if (status != null) {
            requestParams.put(STATUS, status.toString());
        }


        return requestParams;
    }

    @Override
    public void reset() {
        this.setBatchNo(DEFAULT_BATCH_NUMBER);
        this.setBatchSize(DEFAULT_BATCH_SIZE);
        this.setTotalItems(null);
        this.setNextPageId(null);
        if (orderStateCallBacks != null) {
            orderStateCallBacks.onStateReset();
        }
    }

    @Override
    public OrderSortOptions getSort() {
        return this.currentSortOption;
    }

    @Override
    public void onPageFetched(FkPaginatedFragment.PageResult pageResult) {
        this.batchNo = this.batchNo + 1;
    }

    public interface OrderStateCallBacks {
        void onStateReset();
    }
}
