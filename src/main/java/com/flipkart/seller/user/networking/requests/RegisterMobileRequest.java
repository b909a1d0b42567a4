/*
 * Pairs a phone number with a one-time code and serializes them as login_phone and otp through the
 * shared JsonHelper instance. Both values are fixed at construction.
 */
package com.flipkart.seller.user.networking.requests;

import com.flipkart.seller.core.json.JsonBuildable;
import com.flipkart.seller.core.networking.JsonHelper;
import com.google.gson.annotations.SerializedName;

public class RegisterMobileRequest implements JsonBuildable{

    /**
     * The phone number comes first and the code second. Both are Strings, so swapped arguments
     * compile but send each value under the other's key.
     */
    public RegisterMobileRequest(String loginPhone, String otp) {
        mOTP = otp;
        this.loginPhone=loginPhone;
    }

    @SerializedName("login_phone")
    private String loginPhone;

    @SerializedName("otp")
    private String mOTP;

    @Override
    public String buildJSONObject() {
        return JsonHelper.getInstance().toJson(this);
    }

    @Override
    public String toString() {
        return "RegisterMobileRequest{" +
                "loginPhone='" + loginPhone + '\'' +
                ", mOTP='" + mOTP + '\'' +
                '}';
    }
}
