/*
 * Fixed set of analytics screens, each paired with the name that getScreenName returns.
 */
package com.flipkart.seller.core.analytics;

public enum  AnalyticsScreen {

    SIGN_UP("Sign Up"),
    PLUMBING("Plumbing"),
    IN_APP_UPDATE("InAppUpdate");
    private String screenName;

    AnalyticsScreen(String screenName) {
        this.screenName = screenName;
    }

    public String getScreenName() {
        return screenName;
    }
}
