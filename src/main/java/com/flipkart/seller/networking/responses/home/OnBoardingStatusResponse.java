/*
 * Gson model saying whether the seller is onboarded and, if not, giving a reason string from
 * not_onboarded_reason.
 */
package com.flipkart.seller.networking.responses.home;

import com.google.gson.annotations.SerializedName;

public class OnBoardingStatusResponse {

    /**
     * An absent is_seller_onboarded leaves false, so a missing field reads as not onboarded.
     */
    @SerializedName("is_seller_onboarded")
    private boolean onboarded;

    @SerializedName("not_onboarded_reason")
    private String notOnboardedReason;

    public String getNotOnboardedReason() {
        return notOnboardedReason;
    }

    public boolean isOnboarded() {
        return onboarded;
    }

    @Override
    public String toString() {
        return "OnBoardingStatusResponse(" +
                "onboarded=" + isOnboarded() +
                ", notOnboardedReason=" + getNotOnboardedReason() +
                ")";
    }
}
