/*
 * Builds the Volley POST request that asks the server to resend a verification email. The
 * constructor resolves the endpoint from a string resource and hands it to BaseRequest.
 * makeRequest reads it back through getUrl() and assembles the request with FkRequestBuilder,
 * adding session headers and passing the caller's listeners, parser, cache flag, screen name and
 * request identifier straight through to buildRequest.
 */
package com.flipkart.seller.networking.requests.user;

import com.android.volley.Request;
import com.flipkart.seller.R;
import com.flipkart.seller.core.networking.ErrorListener;
import com.flipkart.seller.core.networking.ResponseListener;
import com.flipkart.seller.core.networking.requests.BaseRequest;
import com.flipkart.seller.core.networking.requests.ContentType;
import com.flipkart.seller.core.networking.requests.FkRequest;
import com.flipkart.seller.core.networking.requests.FkRequestBuilder;
import com.flipkart.seller.core.networking.requests.Headers;
import com.flipkart.seller.core.networking.responses.FkResponse;
import com.flipkart.seller.core.utils.ResourceUtils;

public class APIPostResendVerificationEmail extends BaseRequest<FkResponse, FkResponse> {

    public APIPostResendVerificationEmail() {
        // The URL is looked up once per instance, at construction, so the resource must be
        // resolvable by then.
        super(ResourceUtils.getString(R.string.url_resend_verify_email));

    }

    /**
     * data is ignored here, and the JSON content type is set even though nothing is
     * put into the body.
     */
    @Override
    public FkRequest makeRequest(Object data, ResponseListener<FkResponse> successListener,
                                 FkRequest.Parser<FkResponse, FkResponse> parser,
                                 ErrorListener<FkResponse> errorListener, boolean pullFromCacheIfNeeded,
                                 String screenName, String requestIdentifier) {
        // Uses SESSION_HEADERS, the same set as logout, whereas login uses TOKEN_HEADERS; no
        // priority is set here, unlike login and logout.
        return new FkRequestBuilder()
                .setBaseUrl(getUrl())
                .setMethod(Request.Method.POST)
                .addHeaders(Headers.SESSION_HEADERS)
                .setContentType(ContentType.APPLICATION_JSON)
                .buildRequest(successListener, parser, errorListener, pullFromCacheIfNeeded, screenName, requestIdentifier);
    }
}
