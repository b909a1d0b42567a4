/*
 * Extends VolleyError with error fields that Gson fills from the JSON keys named in the
 * SerializedName annotations, plus the raw JSON text, which is set separately.
 */
package com.flipkart.seller.core.networking;

import com.android.volley.VolleyError;
import com.google.gson.annotations.SerializedName;

public class FkResponseError extends VolleyError {

    @SerializedName(value = "ERROR_CODE")
    private String mErrorCode;

    @SerializedName(value = "ERROR_MSG")
    private String mErrorMessage;

    @SerializedName(value = "STATUS")
    private String mStatus;

    @SerializedName(value = "STATUS_CODE")
    private int mStatusCode;
    /**
     * Not mapped to any of the four error keys; setJsonResponse supplies it.
     */
    private String mJsonResponse;

    /**
     * The string getters turn a missing value into an empty string, so callers can compare the
     * result without a null check.
     */
    public String getErrorCode() {
        if (mErrorCode == null) return "";
        return mErrorCode;
    }

    public String getErrorMessage() {
        if (mErrorMessage == null)
            return "";
        return mErrorMessage;
    }

    public String getJsonResponse() {
        return mJsonResponse;
    }

    public String getStatus() {
        if (mStatus == null)  return "";
        return mStatus;
    }

    /**
     * An int, so it reads 0 when no status code was filled in.
     */
    public int getStatusCode() {
        return mStatusCode;
    }

    public void setJsonResponse(String jsonResponse) {
        mJsonResponse = jsonResponse;
    }

}
