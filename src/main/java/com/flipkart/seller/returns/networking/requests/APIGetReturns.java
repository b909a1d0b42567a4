/*
 * Builds the GET request that fetches a page of returns. The base URL is read from resources, and
 * the query parameters come from the FormBody passed as arguments, such as a ReturnsState. The
 * request is sent with session headers and a JSON content type. The listener, parser, error
 * listener, cache flag, screen name and identifier pass straight through to the builder.
 */
package com.flipkart.seller.returns.networking.requests;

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
import com.flipkart.seller.returns.R;
import com.flipkart.seller.returns.networking.responses.ReturnsResponse;

public class APIGetReturns extends BaseRequest<ReturnsResponse, FkResponse> {

    public APIGetReturns() {
        // The URL string is resolved once, when the request object is built.
        super(ResourceUtils.getString(R.string.returns_url));
    }

    /**
     * Builds a new request on each call, so any change to the state between calls shows up in the
     * next query.
     */
    @Override
    public FkRequest makeRequest(Object arguments, ResponseListener<ReturnsResponse> listener, FkRequest.Parser<ReturnsResponse, FkResponse> parser, ErrorListener<FkResponse> errorListener, boolean pullFromCacheIfNeeded, String screenName, String requestIdentifier) {
        // arguments must implement FormBody, or this cast throws ClassCastException. buildMap is
        // called at this point, so the query reflects the state as it is now.
        FormBody state = (FormBody) arguments;
        // method 0 is a GET request
        return new FkRequestBuilder().setBaseUrl(getUrl()).setMethod(Request.Method.GET).setContentType(ContentType.APPLICATION_JSON)
                .addHeaders(Headers.SESSION_HEADERS).addQueryParams(state.buildMap())
                .buildRequest(listener, parser, errorListener, pullFromCacheIfNeeded, screenName, requestIdentifier);
    }

}
