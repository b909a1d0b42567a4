package com.flipkart.seller.core.utils;

/**
 * Turns a screen's analytics name into the action of its screen view event.
 */
public class ScreenNameFormatter {

    public static String formatScreenNameForScreenViewAnalytics(String screenName) {
        return "Screen view: " + screenName;
    }
}
