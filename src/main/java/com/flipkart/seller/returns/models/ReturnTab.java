/*
 * Defines the two tabs of the returns list, each with a display title and two analytics labels. It
 * also maps a tab name given as text to its tab constant.
 */
package com.flipkart.seller.returns.models;

import android.text.TextUtils;

import com.flipkart.seller.core.utils.ResourceUtils;
import com.flipkart.seller.returns.R;

public enum ReturnTab {

    /**
     * Titles are read through ResourceUtils once, when the enum class is first loaded, not on each
     * getTitle call. The constructor takes the screen label second and the category third, so the
     * last argument here is the category.
     */
    IN_PROGRESS(ResourceUtils.getString(R.string.tab_in_progress), "Returns In Progress", "Returns InProgress"),
    COMPLETED(ResourceUtils.getString(R.string.tab_completed), "Returns Completed", "Returns Completed");

    private final String title;
    private String analyticsCategory, analyticsScreen;

    ReturnTab(String title, String analyticsScreen, String category) {
        this.title = title;
        this.analyticsScreen = analyticsScreen;
        this.analyticsCategory = category;
    }

    /**
     * Matching ignores case, so "IN_PROGRESS" gives IN_PROGRESS. Null, empty or unknown text such
     * as "in progress" with a space gives null, so callers must handle a null tab.
     */
    public static ReturnTab getTabFromString(String tabName) {
        if (TextUtils.isEmpty(tabName)) return null;
        if ("in_progress".equalsIgnoreCase(tabName)) {
            return IN_PROGRESS;
        }
        if ("completed".equalsIgnoreCase(tabName)) {
            return COMPLETED;
        }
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
