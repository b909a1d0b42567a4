/*
 * Lists three scroll direction values: UP, DOWN and SAME.
 */
package com.flipkart.seller.core.fragments;

public enum InfiniteScrollWithRecyclerViewFragment$ScrollDirection {
    UP,
    DOWN,
    SAME
}
