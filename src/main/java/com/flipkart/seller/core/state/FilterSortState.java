package com.flipkart.seller.core.state;

/**
 * State of a list that can be filtered and sorted.
 *
 * @param <F> filters
 * @param <S> sort option
 * @param <X> extra
 */
public interface FilterSortState<F, S, X> {

    F getFilters();

    S getSort();
}
