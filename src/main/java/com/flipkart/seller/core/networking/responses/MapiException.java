/*
 * Gson model of an API error reply that names a scenario code and where its message should show: a
 * snack bar, a pop-up or a full screen. Each enum constant reads from a JSON string of its own
 * name.
 */
package com.flipkart.seller.core.networking.responses;

import com.google.gson.annotations.SerializedName;

public class MapiException extends FkResponse{

    public enum MessagePlace {
        @SerializedName("SNACK_BAR") SNACK_BAR,
        @SerializedName("POP_UP") POP_UP,
        @SerializedName("FULL_SCREEN") FULL_SCREEN,
    }

    @SerializedName("scenario")
    ScenarioCode mScenarioCode;

    @SerializedName("message_place")
    private MessagePlace mMessagePlace;

    public enum ScenarioCode {
        @SerializedName("INVALID_TOKEN") INVALID_TOKEN,
        @SerializedName("INVALID_CREDENTIALS") INVALID_CREDENTIALS,
        @SerializedName("INVALID_SESSION") INVALID_SESSION,
        @SerializedName("INVALID_CHECKSUM") INVALID_CHECKSUM,
        @SerializedName("INVALID_TIMESTAMP") INVALID_TIMESTAMP,
        @SerializedName("DEPRECATED") DEPRECATED,
        @SerializedName("TOO_MANY_REQUESTS") TOO_MANY_REQUESTS,
        @SerializedName("PERMISSION_DENIED") PERMISSION_DENIED,
        @SerializedName("INVALID_SSL_CERTIFICATE") INVALID_SSL_CERTIFICATE,
        @SerializedName("UNKNOWN") UNKNOWN
    }

    public MapiException() {
    }

    public MapiException(int code) {
    }

    /**
     * Replaces a null scenario with UNKNOWN and stores it, so a missing key reads as UNKNOWN. A
     * string Gson cannot match to any constant also reads as UNKNOWN. Until this runs once,
     * toString shows null.
     */
    public ScenarioCode getScenarioCode() {
        if(mScenarioCode == null){
            mScenarioCode = ScenarioCode.UNKNOWN;
        }
        return mScenarioCode;
    }

    public void setScenarioCode(ScenarioCode scenarioCode) {
        this.mScenarioCode = scenarioCode;
    }

    @Override
    public String toString() {
        return "MapiException{" +
                "mScenarioCode=" + mScenarioCode +
                ", mMessagePlace=" + mMessagePlace +
                '}';
    }
}
