package com.flipkart.seller.user.forgotpassword.model;

import com.flipkart.seller.core.networking.responses.FkResponse;
import com.google.gson.annotations.SerializedName;

/**
 * Answer to a password reset request: where the reset link went and to whom.
 */
public class ForgotPasswordResponse extends FkResponse {

    @SerializedName("email_id")
    private String emailId;

    @SerializedName("contact_no")
    private String contactNo;

    @SerializedName("display_name")
    private String displayName;

    public String getEmailId() {
        return emailId;
    }

    public String getContactNo() {
        return contactNo;
    }

    public String getDisplayName() {
        return displayName;
    }
}
