/*
 * Builds a sign-up body in one of two shapes, chosen by the constructor. The full shape carries
 * name, phone, email and password with only_phone false. The phone-only shape sets only_phone true
 * and leaves the other three null. Setters can fill in or replace the text fields later, but
 * only_phone keeps the value the constructor gave it, since it has no setter.
 */
package com.flipkart.seller.user.networking.requests;

import com.flipkart.seller.core.json.JsonBuildable;
import com.flipkart.seller.core.networking.JsonHelper;
import com.google.gson.annotations.SerializedName;

public class SignupRequest implements JsonBuildable {

    @SerializedName("name")
    private String name;

    @SerializedName("login_email")
    private String loginEmail;

    @SerializedName("login_phone")
    private String loginPhone;

    @SerializedName("password")
    private String password;


    @SerializedName("only_phone")
    private boolean onlyPhone;

    public SignupRequest(String name, String phone, String email, String password) {
        this.name = name;
        this.loginPhone = phone;
        this.loginEmail = email;
        this.password = password;
        this.onlyPhone = false;
    }

    /**
     * Phone-only form: name, loginEmail and password stay null unless a setter fills them.
     * onlyPhone is true no matter what is set later.
     */
    public SignupRequest(String phone) {
        this.loginPhone = phone;
        this.onlyPhone = true;
    }
    @Override
    public String buildJSONObject() {
        return JsonHelper.getInstance().toJson(this);
    }

    public void setLoginEmail(String loginEmail) {
        this.loginEmail = loginEmail;
    }

    public void setLoginPhone(String loginPhone) {
        this.loginPhone = loginPhone;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
