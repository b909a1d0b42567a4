/*
 * Reads an onboarding error reply. The reply holds a list of per-field errors, each a key and a
 * message, an optional page to redirect to, and a flag for offering password recovery. Each field
 * getter first calls buildErrorMap, which indexes the list into a key-to-message map on first use.
 * It then looks up one fixed key, such as LOGIN_EMAIL or PINCODE. The generic message comes from
 * the inherited getMessage instead.
 */
package com.flipkart.seller.user.networking.response;

import com.flipkart.seller.core.networking.responses.FkResponse;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class OnboardingErrorResponse extends FkResponse {
    @SerializedName("redirect_page")
    private SellerOnboardingRedirectPage mRedirectPage=null;


    public static class Message {
        @SerializedName("key")
        public String errorKey;

        @SerializedName("message")
        public String errorMessage;

        @Override
        public String toString() {
            return "ErrorMessage{" +
                    "errorKey='" + errorKey + '\'' +
                    ", errorMessage='" + errorMessage + '\'' +
                    '}';
        }
    }

    @SerializedName("attribute_errors")
    private ArrayList<Message> mMessages;

    @SerializedName("show_forgot_password")
    private boolean mShouldShowForgotPassword;

    /**
     * Filled only by buildErrorMap, the first time any field getter needs it, and reused after
     * that.
     */
    private Map<String,String> mErrorMap;

    // Lazily indexes the attribute errors by their key.
    private void buildErrorMap() {
        // Runs only once: after the map exists, it is kept even if mMessages changes. With no
        // attribute_errors the map stays null and every field getter returns null. If two messages
        // share a key, the later one wins: NAME→"a" then NAME→"b" maps NAME to "b".
        if(mErrorMap == null && mMessages != null) {
            mErrorMap = new HashMap<>();

            for(Message message: mMessages) {
                mErrorMap.put(message.errorKey, message.errorMessage);
            }
        }
    }

    public String getErrorOnAddress1() {
        buildErrorMap();

        if(mErrorMap != null) {
            // A key absent from the map also gives null, so callers cannot tell "no errors at all"
            // from "no error on this field".
            return mErrorMap.get("PICKUP_ADDRESS_LINE1");
        }

        return null;
    }

    public String getErrorOnAddress2() {
        buildErrorMap();

        if(mErrorMap != null) {
            return mErrorMap.get("PICKUP_ADDRESS_LINE2");
        }

        return null;
    }

    public String getGenericError(){
       // Unlike the field getters, this never builds or reads the map; the text comes from
       // FkResponse.
       return this.getMessage();
    }

    public String getErrorOnEmailField() {
        buildErrorMap();

        if(mErrorMap != null) {
            return mErrorMap.get("LOGIN_EMAIL");
        }

        return null;
    }

    public String getErrorOnNameField() {
        buildErrorMap();

        if(mErrorMap != null) {
            return mErrorMap.get("NAME");
        }

        return null;
    }

    public String getErrorOnPasswordField() {
        buildErrorMap();

        if(mErrorMap != null) {
            return mErrorMap.get("PASSWORD");
        }

        return null;
    }

    public String getErrorOnPhoneField() {
        buildErrorMap();

        if(mErrorMap != null) {
            return mErrorMap.get("LOGIN_PHONE");
        }

        return null;
    }

    public String getErrorOnPinCodeField() {
        buildErrorMap();

        if(mErrorMap != null) {
            return mErrorMap.get("PINCODE");
        }

        return null;
    }

    public SellerOnboardingRedirectPage getRedirectPage() {
        return mRedirectPage;
    }

    /**
     * Gives false when show_forgot_password is absent, since that is the boolean default.
     */
    public boolean shouldShowForgotpassword() {
        return mShouldShowForgotPassword;
    }

    /**
     * Each constant's JSON name is spelled the same as its Java name.
     */
    public enum SellerOnboardingRedirectPage {
        @SerializedName("LOGIN")
        LOGIN,
        @SerializedName("OTP_VERIFICATION")
        OTP_VERIFICATION,
        @SerializedName("PINCODE_VERIFICATION")
        PINCODE_VERIFICATION,
        @SerializedName("DASHBOARD")
        DASHBOARD
    }

    @Override
    public String toString() {
        return "OnboardingErrorResponse(" +
                "mRedirectPage=" + mRedirectPage +
                ", mMessages=" + mMessages +
                ", mShouldShowForgotPassword=" + mShouldShowForgotPassword +
                ", mErrorMap=" + mErrorMap +
                ")";
    }
}
