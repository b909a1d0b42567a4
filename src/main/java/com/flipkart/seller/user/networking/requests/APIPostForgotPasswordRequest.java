/*
 * Builds the forgot-password request, a POST whose body is a form map built from a FormBody. The
 * nested ForgotPasswordRequest supplies that map with a single email field.
 */
package com.flipkart.seller.user.networking.requests;

import com.android.volley.Request;
import com.flipkart.seller.core.interfaces.FormBody;
import com.flipkart.seller.core.networking.ErrorListener;
import com.flipkart.seller.core.networking.ResponseListener;
import com.flipkart.seller.core.networking.requests.BaseRequest;
import com.flipkart.seller.core.networking.requests.ContentType;
import com.flipkart.seller.core.networking.requests.FkRequest;
import com.flipkart.seller.core.networking.requests.FkRequestBuilder;
import com.flipkart.seller.core.networking.requests.Headers;
import com.flipkart.seller.core.networking.responses.FkResponse;
import com.flipkart.seller.core.utils.ResourceUtils;
import com.flipkart.seller.user.R;
import com.flipkart.seller.user.forgotpassword.model.ForgotPasswordResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Form-encoded POST that sends token headers, unlike the session headers used by the other
 * requests here. Success is parsed as ForgotPasswordResponse, errors as FkResponse.
 */
public class APIPostForgotPasswordRequest extends BaseRequest<ForgotPasswordResponse,FkResponse>{

    /**
     * The URL comes from the url_forgot_password string resource and is read once, when the object
     * is created.
     */
    public APIPostForgotPasswordRequest() {
        super(ResourceUtils.getString(R.string.url_forgot_password));
    }

    /**
     * The body must implement FormBody; the map it builds becomes the request's form parameters.
     */
    @Override
    public FkRequest makeRequest(Object body, ResponseListener<ForgotPasswordResponse> listener, FkRequest.Parser<ForgotPasswordResponse, FkResponse> parser, ErrorListener<FkResponse> errorListener, boolean pullFromCacheIfNeeded, String screenName, String requestIdentifier) {
        return new FkRequestBuilder()
                .setBaseUrl(getUrl())
                .setMethod(Request.Method.POST)
                .addPostParams(((FormBody) body).buildMap())
                .addHeaders(Headers.TOKEN_HEADERS)
                .setContentType(ContentType.APPLICATION_FORM_URLENCODED)
                .buildRequest(listener, parser, errorListener, pullFromCacheIfNeeded, screenName, requestIdentifier);
    }

    /**
     * Holds the one value the form needs. LoginModule.sendResetLink creates it from the address
     * the user typed in, and it is not validated here.
     */
    public static class ForgotPasswordRequest implements FormBody{
        /**
         * The form field name the server reads the address from.
         */
        private static final String KEY_EMAIL = "email_id";
        private final String emailId;

        public ForgotPasswordRequest(String emailId) {
            this.emailId = emailId;
        }

        @Override
        public Map<String, String> buildMap() {
            Map<String, String> map = new HashMap<>();
            map.put(KEY_EMAIL, emailId);
            return map;
        }
    }
}
