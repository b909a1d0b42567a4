/*
 * Gson model of a login reply that bundles a session id, a seller profile and feature flags.
 */
package com.flipkart.seller.core.networking.responses;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;

public class LoginResponse extends FkResponse {

    @Getter
    @SerializedName("features")
    private FeaturesResponse featuresResponse;

    @Getter
    @SerializedName("seller")
    private SellerProfileResponse sellerProfile;

    /**
     * True only when the response, its session id, its profile and the profile's seller id are all
     * non-null; empty strings still pass.
     */
    public static boolean validateLogin(LoginResponse loginResponse) {
        if(loginResponse != null
                && loginResponse.getSessionId() != null
                && loginResponse.getSellerProfile() != null
                && loginResponse.getSellerProfile().getSellerId() != null) {
            return true;
        }
        return false;
    }

    @Getter
    @SerializedName("session_id")
    private String sessionId;
}
