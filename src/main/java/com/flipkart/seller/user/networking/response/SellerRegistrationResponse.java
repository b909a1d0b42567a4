/*
 * Exposes two values from a registration reply: an OTP pattern string and a list of sender masks.
 * Each is null when its key, otp_pattern or sender_mask, is missing. The getter hands back the
 * stored list itself, so a caller that changes it changes this response.
 */
package com.flipkart.seller.user.networking.response;

import com.flipkart.seller.core.networking.responses.FkResponse;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SellerRegistrationResponse extends FkResponse {

    @SerializedName("otp_pattern")
    private String mOTPPattern;

    @SerializedName("sender_mask")
    private ArrayList<String> mSenderOTPMasks;

    public ArrayList<String> getSenderOTPMasks() {
        return mSenderOTPMasks;
    }

    public String getOTPPattern() {
        return mOTPPattern;
    }


}
