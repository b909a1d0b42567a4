/*
 * Supplies the returns-specific pieces that TabbedListsFragment asks for: one ReturnsListFragment
 * per ReturnTab, tab titles and analytics names, tab lookup from a deep-link name, the search
 * intent and the sort labels. Sorting reads and changes the state of the list it is given, so each
 * tab's list holds its own order.
 */
package com.flipkart.seller.returns.fragments.list;

import android.content.Intent;

import com.flipkart.seller.core.fragments.TabbedListsFragment;
import com.flipkart.seller.core.models.AppScreen;
import com.flipkart.seller.returns.models.ReturnStatus;
import com.flipkart.seller.returns.models.ReturnTab;
import com.flipkart.seller.returns.models.ReturnsSortOptions;
import com.flipkart.seller.returns.ui.activities.ReturnsSearchActivity;

/**
 * The returns screen: one paged list of returns per ReturnTab, opened on the tab named by the deep
 * link, with search and sort.
 */
public class ReturnsFragment extends TabbedListsFragment<ReturnTab, ReturnsListFragment, ReturnsSortOptions> {

    public ReturnsFragment() {
        // All ReturnTab and ReturnsSortOptions values are passed to the base class; it gets no
        // other list of tabs or sort choices.
        super(AppScreen.RETURNS, ReturnTab.values(), ReturnsSortOptions.values());
    }

    public static ReturnsFragment newInstance(String tab) {
        return withTab(new ReturnsFragment(), tab);
    }

    @Override
    protected ReturnsListFragment getList(ReturnTab tab) {
        // Maps the tab to the ReturnStatus of the same name, so each ReturnTab constant needs a
        // matching ReturnStatus constant or valueOf throws IllegalArgumentException; the null
        // search term makes a status-only list.
        return ReturnsListFragment.newInstance(ReturnStatus.valueOf(tab.name()), null);
    }

    @Override
    protected CharSequence getTitle(ReturnTab tab) {
        return tab.getTitle();
    }

    @Override
    protected String getAnalyticsScreen(ReturnTab tab) {
        return tab.getAnalyticsScreen();
    }

    @Override
    protected ReturnTab getTab(String name) {
        return ReturnTab.getTabFromString(name);
    }

    @Override
    protected Intent getSearchIntent(String query) {
        return ReturnsSearchActivity.getIntent(getActivity(), query);
    }

    @Override
    protected CharSequence getText(ReturnsSortOptions sortOption) {
        return sortOption.getText();
    }

    @Override
    protected ReturnsSortOptions getSort(ReturnsListFragment list) {
        // The current order is read from this list's own state, not from a value kept by the tabs
        // screen.
        return list.getState().getSort();
    }

    @Override
    protected void sortBy(ReturnsListFragment list, ReturnsSortOptions sortOption) {
        list.sortBy(sortOption);
    }

    @Override
    protected String getScreenNameForAnalytics() {
        return "Returns";
    }

    @Override
    protected String getVolleyTag() {
        return "ReturnsFragment";
    }
}
