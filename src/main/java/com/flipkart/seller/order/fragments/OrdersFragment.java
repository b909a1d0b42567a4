/*
 * Plugs the order tabs and sort options into the generic tabbed list screen. The base class is
 * handed every OrderTab and OrderSortOptions constant, and it calls back here for each tab's list,
 * title, analytics name and search intent. Sorting is handed to a tab's list, whose own state
 * holds the current sort. newInstance passes the requested tab name through withTab, and getTab
 * turns that name back into an OrderTab.
 */
package com.flipkart.seller.order.fragments;

import android.content.Intent;

import com.flipkart.seller.core.fragments.TabbedListsFragment;
import com.flipkart.seller.core.models.AppScreen;
import com.flipkart.seller.order.activities.OrdersSearchActivity;
import com.flipkart.seller.order.models.OrderSortOptions;
import com.flipkart.seller.order.models.OrderStatus;
import com.flipkart.seller.order.models.OrderTab;

/**
 * The orders screen: one paged shipment list per OrderTab, opened on the tab named by the deep
 * link, with search and sort.
 */
public class OrdersFragment extends TabbedListsFragment<OrderTab, OrdersListFragment, OrderSortOptions> {

    public OrdersFragment() {
        super(AppScreen.ORDERS, OrderTab.values(), OrderSortOptions.values());
    }

    public static OrdersFragment newInstance(String tab) {
        return withTab(new OrdersFragment(), tab);
    }

    @Override
    protected OrdersListFragment getList(OrderTab tab) {
        // Each tab's list asks for the OrderStatus of the same name, so every OrderTab constant
        // used here needs an OrderStatus twin or valueOf throws IllegalArgumentException; the null
        // search term keeps the list to that status.
        return OrdersListFragment.newInstance(OrderStatus.valueOf(tab.name()), null);
    }

    @Override
    protected CharSequence getTitle(OrderTab tab) {
        return tab.getTitle();
    }

    @Override
    protected String getAnalyticsScreen(OrderTab tab) {
        return tab.getAnalyticsScreen();
    }

    @Override
    protected OrderTab getTab(String name) {
        return OrderTab.getTabFromString(name);
    }

    @Override
    protected Intent getSearchIntent(String query) {
        return OrdersSearchActivity.getIntent(getActivity(), query);
    }

    @Override
    protected CharSequence getText(OrderSortOptions sortOption) {
        return sortOption.getText();
    }

    @Override
    protected OrderSortOptions getSort(OrdersListFragment list) {
        // The sort is read from the list's own state, so each tab keeps its own order.
        return list.getState().getSort();
    }

    @Override
    protected void sortBy(OrdersListFragment list, OrderSortOptions sortOption) {
        list.sortBy(sortOption);
    }

    @Override
    protected String getScreenNameForAnalytics() {
        return "Orders";
    }

    @Override
    protected String getVolleyTag() {
        return "OrdersFragment";
    }
}
