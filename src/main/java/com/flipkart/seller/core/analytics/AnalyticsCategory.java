/*
 * Fixed set of analytics categories, each paired with the label that getCategoryName returns.
 */
package com.flipkart.seller.core.analytics;

public enum AnalyticsCategory {

    DASHBOARD("Dashboard"),
    ORDERS("Orders"),
    LISTING("Listing"),
    PAYMENTS("Payments"),
    RETURNS("Returns"),
    SUPPORT("Support"),
    SPF_CLAIMS("SPF claims"),
    PROMOTIONS("Promotions"),
    ADS("Ads"),
    ACCOUNT("Account"),
    NOTIFICATION("Notification"),
    SETTINGS("Settings"),
    BBD("BBD"),
    GROWTH("GROWTH"),
    NO_PERMISSION("No Permission"),
    ERROR("Error"),
    LOGIN("Login"),
    SIGN_UP("Sign up"),
    FORGOT_PASSWORD("Forgot Password"),
    MENU("Menu"),
    FEEDBACK("Feedback"),
    ONBOARDING("Onboarding")
    ;
    /**
     * Set once by the constructor. Labels may differ from constant names in spacing and case, for
     * example SPF_CLAIMS gives "SPF claims".
     */
    private String categoryName;

    AnalyticsCategory(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryName() {
        return categoryName;
    }

}
