/*
 * Gson model for the update-info reply, adding one flag read from the is_immediate JSON field to
 * whatever FkResponse holds.
 */
package com.flipkart.seller.networking.responses.appversion;

import com.flipkart.seller.core.networking.responses.FkResponse;
import com.google.gson.annotations.SerializedName;

public class AvailableAppUpdateInfoResponse extends FkResponse {

    /**
     * A missing is_immediate field leaves the primitive at false.
     */
    @SerializedName("is_immediate")
    private boolean isImmediateUpdate;

    public boolean isImmediateUpdate() {
        return isImmediateUpdate;
    }

    @Override
    public String toString() {
        return "AvailableAppUpdateInfoResponse{" +
                "isImmediateUpdate=" + isImmediateUpdate +
                '}';
    }
}
