/*
 * Reuses the returns list with a null status and the query as search term, so setupState builds a
 * search across every status; only the analytics name and request tag differ.
 */
package com.flipkart.seller.returns.views.fragments;

import com.flipkart.seller.returns.fragments.list.ReturnsListFragment;

/**
 * The returns matching a search term, in every status.
 */
public class ReturnsSearchFragment extends ReturnsListFragment {

    public static ReturnsSearchFragment newInstance(String searchQuery) {
        ReturnsSearchFragment fragment = new ReturnsSearchFragment();
        fragment.setArguments(arguments(null, searchQuery));
        return fragment;
    }

    @Override
    protected String getScreenNameForAnalytics() {
        return "Returns search";
    }

    @Override
    protected String getVolleyTag() {
        return "ReturnsSearchFragment";
    }
}
