/*
 * Gson model of a registration reply that carries a token, bound by its field name, and a
 * session_updated flag that is false when absent.
 */
package com.flipkart.seller.core.networking.responses;

import com.google.gson.annotations.SerializedName;

public class RegisterResponse extends FkResponse {

    @SerializedName("session_updated")
    private boolean sessionUpdated;

    private String token;

    public String getToken() {
        return token;
    }

    public boolean isSessionUpdated() {
        return sessionUpdated;
    }
}
