/*
 * Wraps a single phone number so that it serializes under the login_phone key through the shared
 * JsonHelper instance. The number is set once in the constructor and nothing changes it
 * afterwards.
 */
package com.flipkart.seller.user.networking.requests;

import com.flipkart.seller.core.json.JsonBuildable;
import com.flipkart.seller.core.networking.JsonHelper;
import com.google.gson.annotations.SerializedName;

public class IssueOTPRequest implements JsonBuildable {
    public IssueOTPRequest(String loginPhone) {
        this.mLoginPhone=loginPhone;
    }

    @SerializedName("login_phone")
    private String mLoginPhone;

    @Override
    public String buildJSONObject() {
        return JsonHelper.getInstance().toJson(this);
    }

    @Override
    public String toString() {
        return "IssueOTPRequest{" +
                "mLoginPhone='" + mLoginPhone + '\'' +
                '}';
    }
}
