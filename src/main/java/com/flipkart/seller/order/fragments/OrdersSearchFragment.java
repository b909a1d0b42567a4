/*
 * Reuses the shipment list with a null status and only a search term in its arguments, so the term
 * alone drives the query; only the analytics name and request tag differ.
 */
package com.flipkart.seller.order.fragments;

/**
 * The shipments whose orders match a search term, in every status.
 */
public class OrdersSearchFragment extends OrdersListFragment {

    public static OrdersSearchFragment newInstance(String searchQuery) {
        OrdersSearchFragment fragment = new OrdersSearchFragment();
        fragment.setArguments(arguments(null, searchQuery));
        return fragment;
    }

    @Override
    protected String getScreenNameForAnalytics() {
        return "Orders search";
    }

    @Override
    protected String getVolleyTag() {
        return "OrdersSearchFragment";
    }
}
