/*
 * Reads a pincode lookup reply: the pincode, its city and state, and whether it is serviceable.
 * The String getters return null for a missing key. isServiceable returns false when serviceable
 * is absent, so false alone does not tell a missing field from a negative answer.
 */
package com.flipkart.seller.user.networking.response;

import com.flipkart.seller.core.networking.responses.FkResponse;
import com.google.gson.annotations.SerializedName;

public class VerifyPinResponse extends FkResponse {

    @SerializedName("pincode")
    private String mPinCode;

    @SerializedName("city")
    private String mCity;

    @SerializedName("state")
    private String mState;

    @SerializedName("serviceable")
    private boolean mIsServiceable;

    public String getCity() {
        return mCity;
    }

    public String getPinCode() {
        return mPinCode;
    }

    public String getState() {
        return mState;
    }

    public boolean isServiceable() {
        return mIsServiceable;
    }

    @Override
    public String toString() {
        return "VerifyPinResponse{" +
                "mPinCode='" + mPinCode + '\'' +
                ", mCity='" + mCity + '\'' +
                ", mIsServiceable=" + mIsServiceable +
                ", mState='" + mState + '\'' +
                '}';
    }
}
