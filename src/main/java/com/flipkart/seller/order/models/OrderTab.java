/*
 * Lists the four order tabs, each with a display title read from string resources plus an
 * analytics screen label and an analytics category label. Also maps a tab name string to its tab.
 */
package com.flipkart.seller.order.models;

import android.text.TextUtils;

import com.flipkart.seller.core.utils.ResourceUtils;
import com.flipkart.seller.order.R;

public enum OrderTab {
    /**
     * Titles are resolved once, when the enum class is first loaded, so resources must be
     * reachable at that point. A later locale change does not update them.
     */
    UPCOMING(ResourceUtils.getString(R.string.tab_on_hold), "Orders upcoming", "Orders upcoming"),
    PENDING(ResourceUtils.getString(R.string.tab_pending), "Orders pending", "Orders Pending"),
    TO_SHIP(ResourceUtils.getString(R.string.tab_ship), "Orders ship", "Orders ship"),
    COMPLETED(ResourceUtils.getString(R.string.tab_completed_orders), "Orders completed", "Orders completed");

    private final String title;
    private final String analyticsScreen;
    private final String analyticsCategory;

    private OrderTab(String title, String analyticsScreen, String analyticsCategory) {
        this.title = title;
        this.analyticsScreen = analyticsScreen;
        this.analyticsCategory = analyticsCategory;
    }

    /**
     * Matching ignores case, so "TO_SHIP" or "to_ship" both give TO_SHIP. A null string, an empty
     * string or any other string yields null, so callers must handle a missing tab.
     */
    public static OrderTab getTabFromString(String tabString) {
        if (TextUtils.isEmpty(tabString)) {
            return null;
        }
        if ("upcoming".equalsIgnoreCase(tabString))
            return UPCOMING;
        if ("pending".equalsIgnoreCase(tabString))
            return PENDING;
        if ("to_ship".equalsIgnoreCase(tabString))
            return TO_SHIP;
        if ("completed".equalsIgnoreCase(tabString))
            return COMPLETED;

        return null;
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
