/*
 * Holds a satisfaction flag and a free-text message and turns itself into JSON through the shared
 * JsonHelper, using the public constants as key names.
 */
package com.flipkart.seller.models;

import com.flipkart.seller.core.json.JsonBuildable;
import com.flipkart.seller.core.networking.JsonHelper;
import com.google.gson.annotations.SerializedName;

public class FeedbackState implements JsonBuildable {
    public static final String IS_SATISFIED = "is_satisfied";
    public static final String MESSAGE = "message";

    @SerializedName(IS_SATISFIED)
    private boolean isSatisfied;

    @SerializedName(MESSAGE)
    private String message;

    /**
     * With no arguments the state defaults to satisfied with the placeholder text "No Message", so
     * an untouched instance reports a positive result.
     */
    public FeedbackState() {
        isSatisfied = true;
        message = "No Message";
    }

    public FeedbackState(boolean isSatisfied, String message) {
        this.isSatisfied = isSatisfied;
        this.message = message;
    }

    @Override
    public String buildJSONObject() {
        return JsonHelper.getInstance().toJson(this);
    }

    public String getMessage() {
        return message;
    }

    public boolean isSatisfied() {
        return isSatisfied;
    }

    public void setIsSatisfied(boolean isSatisfied) {
        this.isSatisfied = isSatisfied;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
