package com.flipkart.seller.core.fragments;

import android.widget.BaseAdapter;

import com.flipkart.seller.core.adapters.PaginatedAdapter;

/**
 * A fragment showing a list fetched page by page through a PaginatedAdapter, which asks for the
 * next page when its end comes into view.
 *
 * @param <T> item class
 */
public abstract class PaginatedListFragment<T> extends BaseFragment2 {

    protected abstract PaginatedAdapter<T> setupAdapter();

    protected abstract void fetchMoreData(BaseAdapter adapter);

    protected abstract boolean isLastPage();

    /**
     * Called by the adapter when its end is shown: fetches the next page unless this was the last.
     */
    public final void onListEndReached(BaseAdapter adapter) {
        if (!isLastPage()) {
            fetchMoreData(adapter);
        }
    }
}
