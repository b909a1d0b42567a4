package com.flipkart.seller.core.interfaces;

import com.flipkart.seller.core.state.BatchedState;

/**
 * Batch state of a paged list that also knows the total item count the server reported.
 */
public interface PaginationState extends BatchedState {

    Integer getTotalItems();

    void setTotalItems(Integer totalItems);
}
