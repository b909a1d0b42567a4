/*
 * Lists the three listing tabs, each with a display title read from string resources when the enum
 * is first loaded and two fixed analytics labels, and maps a query parameter value to a tab.
 */
package com.flipkart.seller.listing.models;

import android.text.TextUtils;

import com.flipkart.seller.core.utils.ResourceUtils;
import com.flipkart.seller.listing.R;

public enum ListingTab {
    IN_STOCK_LISTINGS(ResourceUtils.getString(R.string.tab_in_stock), "Listing In Stock", "Listings InStock"),
    OUT_OF_STOCK_LISTINGS(ResourceUtils.getString(R.string.tab_out_of_stock), "Listing Out Of Stock", "Listings OOS"),
    INACTIVE_LISTINGS(ResourceUtils.getString(R.string.tab_inactive), "Listing Inactive", "Listings Inactive");

    private final String title;
    private final String analyticsScreen;
    private final String analyticsCategory;

    /**
     * analyticsEvent is stored as analyticsScreen, so getAnalyticsScreen returns the second
     * constant argument.
     */
    ListingTab(String title, String analyticsEvent, String analyticsCategory) {
        this.title = title;
        this.analyticsScreen = analyticsEvent;
        this.analyticsCategory = analyticsCategory;
    }

    /**
     * Returns the tab matching the given query parameter value, ignoring case.
     * @param string tab value from the query params
     * @return the matching tab, or null if none matches
     */
    public static ListingTab getTabFromString(String string) {
        ListingTab tab = null;
        // Null and empty input skip every lookup; otherwise the resource values are read on each
        // call and checked in tab order, ignoring case, so an unknown value also gives null.
        if (!TextUtils.isEmpty(string)) {
            if (ResourceUtils.getString(R.string.query_param_tab_listings_in_stock_value).equalsIgnoreCase(string)) {
                tab = IN_STOCK_LISTINGS;
            } else if (ResourceUtils.getString(R.string.query_param_tab_listings_out_of_stock_value).equalsIgnoreCase(string)) {
                tab = OUT_OF_STOCK_LISTINGS;
            } else if (ResourceUtils.getString(R.string.query_param_tab_listings_inactive_value).equalsIgnoreCase(string)) {
                tab = INACTIVE_LISTINGS;
            }
        }
        return tab;
    }

    public String getAnalyticsCategory() {
        return analyticsCategory;
    }

    public String getAnalyticsScreen() {
        return analyticsScreen;
    }

    public String getTitle() {
        return title;
    }
}
