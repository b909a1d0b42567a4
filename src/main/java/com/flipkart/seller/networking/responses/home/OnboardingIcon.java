/*
 * Gson model for an onboarding task's state: a status and a boxed serial number.
 * OnboardingResponse.OnboardingTask reads it to pick an icon, test completion and decide whether
 * to show the number.
 */
package com.flipkart.seller.networking.responses.home;

import com.google.gson.annotations.SerializedName;

public class OnboardingIcon {

    @SerializedName("status")
    private OnboardingTaskStatus status;

    /**
     * Boxed Long, so an absent serial_no stays null rather than 0.
     */
    @SerializedName("serial_no")
    private Long serialNo;

    public Long getSerialNo() {
        return serialNo;
    }

    public OnboardingTaskStatus getStatus() {
        return status;
    }

    /**
     * Checks for null, so a missing status reads as not complete.
     */
    public boolean isComplete() {
        return status != null && status.equals(OnboardingTaskStatus.COMPLETED);
    }

    @Override
    public String toString() {
        return "OnboardingIcon(" +
                "serialNo=" + getSerialNo() +
                ", status=" + getStatus() +
                ")";
    }

    public enum OnboardingTaskStatus {
        @SerializedName("PENDING")
        PENDING,
        @SerializedName("COMPLETED")
        COMPLETED,
        @SerializedName("VERIFYING")
        VERIFYING,
        /**
         * The JSON value VERIFICATION_FAILED maps to the FAILED constant.
         */
        @SerializedName("VERIFICATION_FAILED")
        FAILED;

        @Override
        public String toString() {
            return "OnboardingIcon.OnboardingTaskStatus()";
        }
    }
}
