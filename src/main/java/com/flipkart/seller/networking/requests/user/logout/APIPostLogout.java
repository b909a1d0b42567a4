/*
 * Builds the high-priority POST request that logs the session out. The URL comes from a string
 * resource at construction. makeRequest adds session headers and hands the listeners and options
 * to FkRequestBuilder. It expects a LogoutResponse on success and an FkResponse on error.
 */
package com.flipkart.seller.networking.requests.user.logout;

import com.android.volley.Request;
import com.flipkart.seller.R;
import com.flipkart.seller.core.networking.ErrorListener;
import com.flipkart.seller.core.networking.ResponseListener;
import com.flipkart.seller.core.networking.requests.BaseRequest;
import com.flipkart.seller.core.networking.requests.FkRequest;
import com.flipkart.seller.core.networking.requests.FkRequestBuilder;
import com.flipkart.seller.core.networking.requests.Headers;
import com.flipkart.seller.core.networking.responses.FkResponse;
import com.flipkart.seller.core.utils.ResourceUtils;
import com.flipkart.seller.networking.responses.user.logout.LogoutResponse;

public class APIPostLogout extends BaseRequest<LogoutResponse, FkResponse> {

    public APIPostLogout() {
        // Resolved once per instance and read back through getUrl() in makeRequest.
        super(ResourceUtils.getString(R.string.user_logout_url));
    }

    /**
     * data is ignored, so any value, including null, may be passed.
     */
    @Override
    public FkRequest makeRequest(Object data, ResponseListener<LogoutResponse> successListener,
                                 FkRequest.Parser<LogoutResponse, FkResponse> parser,
                                 ErrorListener<FkResponse> errorListener, boolean pullFromCacheIfNeeded,
                                 String screenName, String requestIdentifier) {
        // Unlike login and resend-verification, no content type is set here, and no body or post
        // parameters are added.
        return new FkRequestBuilder()
                .setBaseUrl(getUrl())
                .setMethod(Request.Method.POST)
                .setPriority(Request.Priority.HIGH)
                .addHeaders(Headers.SESSION_HEADERS)
                .buildRequest(successListener, parser, errorListener, pullFromCacheIfNeeded, screenName, requestIdentifier);
    }
}
