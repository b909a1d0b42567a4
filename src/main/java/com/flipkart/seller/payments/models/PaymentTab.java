/*
 * Lists the payments tabs. Each tab pairs a display title, read from string resources when the
 * enum loads, with a fixed analytics screen name.
 */
package com.flipkart.seller.payments.models;

import android.text.TextUtils;

import com.flipkart.seller.core.utils.ResourceUtils;
import com.flipkart.seller.payments.R;

import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
public enum PaymentTab {
    OVERVIEW(ResourceUtils.getString(R.string.tab_payment_overview), "Payments Overview"),
    PREVIOUS_PAYMENTS(ResourceUtils.getString(R.string.tab_previous_payments), "Previous Payments");

    private final String title;
    private String analyticsScreen;

    PaymentTab(String title, String analyticsScreen) {
        this.title = title;
        this.analyticsScreen = analyticsScreen;
    }

    /**
     * Matching ignores case, so "Overview" or "OVERVIEW" gives OVERVIEW. Null, empty or any other
     * text gives null, which callers must handle.
     */
    public static PaymentTab getTabFromString(String title) {
        if (TextUtils.isEmpty(title)) {
            return null;
        }
        if ("overview".equalsIgnoreCase(title)) {
            return OVERVIEW;
        } else if ("previous_payments".equalsIgnoreCase(title)) {
            return PREVIOUS_PAYMENTS;
        }

        return null;
    }
}
