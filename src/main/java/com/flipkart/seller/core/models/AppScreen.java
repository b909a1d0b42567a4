/*
 * Lists the app's top-level screens, each with a display title and an analytics category name, and
 * maps a deep-link path onto one of them. Titles and categories are looked up once, when the enum
 * class is first initialized, so resources must be readable by then and the values stay fixed
 * afterwards. getAppScreenFromPath tests the path against deep-link strings in a fixed order and
 * returns the first screen that matches.
 */
package com.flipkart.seller.core.models;

import android.text.TextUtils;

import com.flipkart.seller.core.R;
import com.flipkart.seller.core.analytics.AnalyticsCategory;
import com.flipkart.seller.core.utils.ResourceUtils;

public enum AppScreen {
    HOME(ResourceUtils.getString(R.string.title_home), AnalyticsCategory.DASHBOARD.getCategoryName()),
    ORDERS(ResourceUtils.getString(R.string.title_orders), AnalyticsCategory.ORDERS.getCategoryName()),
    LISTINGS(ResourceUtils.getString(R.string.title_listing), AnalyticsCategory.LISTING.getCategoryName()),
    PROMOTIONS(ResourceUtils.getString(R.string.title_promotions), AnalyticsCategory.PROMOTIONS.getCategoryName()),
    ADS(ResourceUtils.getString(R.string.title_ads), AnalyticsCategory.ADS.getCategoryName()),
    /**
     * The title is the literal text GROWTH rather than a string resource, so it does not follow
     * the app's resource strings.
     */
    GROWTH("GROWTH", AnalyticsCategory.GROWTH.getCategoryName()),
    PAYMENTS(ResourceUtils.getString(R.string.title_payments), AnalyticsCategory.PAYMENTS.getCategoryName()),
    SUPPORT(ResourceUtils.getString(R.string.title_support), AnalyticsCategory.SUPPORT.getCategoryName()),
    SPF_CLAIMS(ResourceUtils.getString(R.string.title_spf_claims), AnalyticsCategory.SPF_CLAIMS.getCategoryName()),
    RETURNS(ResourceUtils.getString(R.string.title_returns), AnalyticsCategory.RETURNS.getCategoryName()),
    ACCOUNT(ResourceUtils.getString(R.string.title_account), AnalyticsCategory.ACCOUNT.getCategoryName()),

    IN_APP_NOTIFICATIONS(ResourceUtils.getString(R.string.title_in_app_notifications), AnalyticsCategory.NOTIFICATION.getCategoryName()),
    SETTINGS(ResourceUtils.getString(R.string.title_settings), AnalyticsCategory.SETTINGS.getCategoryName()),
    /**
     * Reports under the same analytics category as SETTINGS.
     */
    ONBOARDING(ResourceUtils.getString(R.string.title_onboarding), AnalyticsCategory.SETTINGS.getCategoryName()),;


    /**
     * Only the constructors write these and there are no setters, so each constant keeps the
     * values from its declaration.
     */
    private String title;
    private String analyticsCategory;

    AppScreen(String title, String analyticsCategory) {
        this.title = title;
        this.analyticsCategory = analyticsCategory;
    }

    public String getAnalyticsCategory() {
        return analyticsCategory;
    }

    public String getTitle() {
        return title;
    }

    AppScreen(String title) {
        this.title = title;
    }

    /**
     * Returns null for a null or empty path and for a path that matches none of the deep-link
     * strings. Matching is substring containment, tested top to bottom, so the first hit wins: a
     * path containing both the dashboard and the orders link text yields HOME. LISTINGS,
     * IN_APP_NOTIFICATIONS, SETTINGS and ONBOARDING are never returned.
     */
    public static AppScreen getAppScreenFromPath(String path) {
        if(TextUtils.isEmpty(path))
            return null;

        // The onboarding link also resolves to HOME, not ONBOARDING.
        if(path.contains(ResourceUtils.getString(R.string.deep_link_dashboard)) || path.contains(ResourceUtils.getString(R.string.deep_link_onboarding)))
            return AppScreen.HOME;
        else if(path.contains(ResourceUtils.getString(R.string.deep_link_orders)))
            return AppScreen.ORDERS;
        else if(path.contains(ResourceUtils.getString(R.string.deep_link_payments)))
            return AppScreen.PAYMENTS;
        else if(path.contains(ResourceUtils.getString(R.string.deep_link_promotions)))
            return  AppScreen.PROMOTIONS;
        else if (path.contains(ResourceUtils.getString(R.string.deep_link_ads)))
            return  AppScreen.ADS;
        else if(path.contains(ResourceUtils.getString(R.string.deep_link_returns)))
            return AppScreen.RETURNS;
        else if(path.contains(ResourceUtils.getString(R.string.deep_link_profile)))
            return AppScreen.ACCOUNT;
        else if(path.contains(ResourceUtils.getString(R.string.deep_link_support)))
            return AppScreen.SUPPORT;
        else if(path.contains(ResourceUtils.getString(R.string.deep_link_spf_claims)))
            return AppScreen.SPF_CLAIMS;
        else if(path.contains(ResourceUtils.getString(R.string.deep_link_growth))){
            return AppScreen.GROWTH;
        } else
            return null;
    }
}
