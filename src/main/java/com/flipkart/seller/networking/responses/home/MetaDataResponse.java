/*
 * Gson model of the dashboard's metadata block, holding onboarding progress from
 * onboarding_dashboard, onboarding status and the seller tier. HomeDashboardResponse reads all its
 * onboarding and tier data through it.
 */
package com.flipkart.seller.networking.responses.home;

import com.google.gson.annotations.SerializedName;

public class MetaDataResponse {

    /**
     * Each of these is null when its key is absent; arePendingTasksPresent and
     * getPendingOnboardingTasks check onboardingResponse before using it.
     */
    @SerializedName("onboarding_dashboard")
    private OnboardingResponse onboardingResponse;

    @SerializedName("tier")
    private SellerTier tier;

    @SerializedName("onboarding_status")
    private OnBoardingStatusResponse onboardingStatus;

    public OnboardingResponse getOnboardingResponse() {
        return onboardingResponse;
    }

    public OnBoardingStatusResponse getOnboardingStatus() {
        return onboardingStatus;
    }

    public SellerTier getTier() {
        return tier;
    }

    @Override
    public String toString() {
        return "MetaDataResponse(" +
                "onboardingResponse=" + getOnboardingResponse() +
                ", tier=" + getTier() +
                ", onboardingStatus=" + getOnboardingStatus() +
                ")";
    }
}
