/*
 * Holds sign-up details together with a one-time code and device details, and serializes them
 * through the shared JsonHelper instance. Its fields and JSON keys match those of
 * CreateSellerRequest one for one. As there, every value is set in the constructor, with no
 * setters afterwards.
 */
package com.flipkart.seller.user.networking.requests;

import com.flipkart.seller.core.json.JsonBuildable;
import com.flipkart.seller.core.networking.JsonHelper;
import com.google.gson.annotations.SerializedName;

public class VerifyOTPRequest implements JsonBuildable {
    /**
     * Parameters arrive in a different order from the fields: phone goes to loginPhone, email to
     * loginEmail and OTP to mOTP. Since all are Strings, callers must keep this exact positional
     * order.
     */
    public VerifyOTPRequest(String name, String phone, String email, String password, String OTP, String macAddress, String manufacturer, String model, String osName, String osVersion) {
        this.mOTP=OTP;
        this.name=name;
        this.password=password;
        this.loginPhone=phone;
        this.loginEmail = email;
        this.macAddress = macAddress;
        this.manufacturer = manufacturer;
        this.model = model;
        this.osName = osName;
        this.osVersion = osVersion;
    }

    @SerializedName("otp")
    private String mOTP;

    @SerializedName("name")
    private String name;

    @SerializedName("login_email")
    private String loginEmail;

    @SerializedName("login_phone")
    private String loginPhone;

    @SerializedName("password")
    private String password;

    @SerializedName("device_model")
    private final String model;

    @SerializedName("mac_address")
    private final String macAddress;

    @SerializedName("os_version")
    private final String osVersion;

    /**
     * The value passed in as osName is serialized under the key os_type.
     */
    @SerializedName("os_type")
    private final String osName;

    @SerializedName("manufacturer")
    private final String manufacturer;

    @Override
    public String buildJSONObject() {
        // Serializes all ten fields under their annotated keys through JsonHelper.
        return JsonHelper.getInstance().toJson(this);
    }

    @Override
    public String toString() {
        return "VerifyOTPRequest{" +
                "name='" + name + '\'' +
                ", loginEmail='" + loginEmail + '\'' +
                ", loginPhone='" + loginPhone + '\'' +
                ", password='" + password + '\'' +
                ", mOTP='" + mOTP + '\'' +
                ", model='" + model + '\'' +
                ", macAddress='" + macAddress + '\'' +
                ", osVersion='" + osVersion + '\'' +
                ", osName='" + osName + '\'' +
                ", manufacturer='" + manufacturer + '\'' +
                '}';
    }
}
