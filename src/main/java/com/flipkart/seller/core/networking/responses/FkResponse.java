package com.flipkart.seller.core.networking.responses;

import com.google.gson.annotations.SerializedName;

/**
 * Base of the API response models: the code and message every response body may carry.
 */
public class FkResponse {

    @SerializedName("code")
    private int code;

    @SerializedName("message")
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }
}
