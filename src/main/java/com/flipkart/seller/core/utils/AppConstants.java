package com.flipkart.seller.core.utils;

import android.content.res.Resources;
import android.util.TypedValue;

import java.nio.charset.StandardCharsets;

/**
 * App-wide constants and unit conversions.
 */
public class AppConstants {

    /**
     * The charset for request and response bodies and URL encoding.
     */
    public static String getUTF_8_displayName() {
        return StandardCharsets.UTF_8.displayName();
    }

    public static int dpToPx(int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                Resources.getSystem().getDisplayMetrics()));
    }
}
