package com.flipkart.seller.core.interfaces;

import com.flipkart.seller.core.state.FilterSortState;

/**
 * A list state with untyped filters and sort option.
 */
public interface FilterSortable extends FilterSortState<Object, Object, Object> {
}
