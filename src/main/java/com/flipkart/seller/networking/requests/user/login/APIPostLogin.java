/*
 * Builds the login POST request. The endpoint is resolved from a string resource at construction
 * and kept by BaseRequest. makeRequest casts the caller's data to FormBody, turns it into form
 * fields through buildMap(), and sends them url-encoded with token headers. On success the parser
 * yields a LoginResponse, and errors reach the error listener as FkResponse; the remaining
 * arguments pass to buildRequest unchanged.
 */
package com.flipkart.seller.networking.requests.user.login;

import com.android.volley.Request;
import com.flipkart.seller.R;
import com.flipkart.seller.core.interfaces.FormBody;
import com.flipkart.seller.core.networking.ErrorListener;
import com.flipkart.seller.core.networking.ResponseListener;
import com.flipkart.seller.core.networking.requests.BaseRequest;
import com.flipkart.seller.core.networking.requests.ContentType;
import com.flipkart.seller.core.networking.requests.FkRequest;
import com.flipkart.seller.core.networking.requests.FkRequestBuilder;
import com.flipkart.seller.core.networking.requests.Headers;
import com.flipkart.seller.core.networking.responses.FkResponse;
import com.flipkart.seller.core.networking.responses.LoginResponse;
import com.flipkart.seller.core.utils.ResourceUtils;

public class APIPostLogin extends BaseRequest<LoginResponse, FkResponse> {
    private static final String TAG = "APIPostLogin";

    public APIPostLogin() {
        // Each new instance reads the resource value at the moment it is constructed.
        super(ResourceUtils.getString(R.string.user_login_url));
    }

    /**
     * Priority HIGH lets Volley's queue dispatch this ahead of normal and low priority requests
     * waiting with it, and the map from buildMap() is sent as application/x-www-form-urlencoded
     * fields rather than a JSON body.
     */
    @Override
    public FkRequest makeRequest(final Object data,
                                 final ResponseListener<LoginResponse> successListener,
                                 final FkRequest.Parser<LoginResponse, FkResponse> parser,
                                 final ErrorListener<FkResponse> errorListener,
                                 final boolean pullFromCacheIfNeeded,
                                 final String screenName,
                                 final String requestIdentifier) {
        // data must be a FormBody such as LoginPostParams. Any other type throws
        // ClassCastException, and null throws NullPointerException at buildMap().
        return new FkRequestBuilder()
                .setBaseUrl(getUrl())
                .setMethod(Request.Method.POST)
                .addPostParams(((FormBody) data).buildMap())
                .setPriority(Request.Priority.HIGH)
                .addHeaders(Headers.TOKEN_HEADERS)
                .setContentType(ContentType.APPLICATION_FORM_URLENCODED)
                .buildRequest(successListener, parser, errorListener, pullFromCacheIfNeeded, screenName, requestIdentifier);
    }
}
