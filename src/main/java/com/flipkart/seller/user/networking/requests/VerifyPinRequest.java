/*
 * Wraps one pincode string so that it serializes under the pincode key through the shared
 * JsonHelper instance. The value is fixed in the constructor, and toString shows it under its
 * field name.
 */
package com.flipkart.seller.user.networking.requests;

import com.flipkart.seller.core.json.JsonBuildable;
import com.flipkart.seller.core.networking.JsonHelper;
import com.google.gson.annotations.SerializedName;

public class VerifyPinRequest implements JsonBuildable {

    public VerifyPinRequest(String pin) {
        this.mPinCode=pin;
    }

    @SerializedName("pincode")
    private String  mPinCode;

    @Override
    public String buildJSONObject() {
        return JsonHelper.getInstance().toJson(this);
    }

    @Override
    public String toString() {
        return "VerifyPinRequest{" +
                "mPinCode='" + mPinCode + '\'' +
                '}';
    }
}
