package com.flipkart.seller.core.interfaces;

import com.flipkart.seller.core.state.FilterSortState;

/**
 * State of a paged list that can be filtered and sorted.
 */
public interface PagedState<F, S, X> extends PaginationState, FilterSortState<F, S, X> {
}
