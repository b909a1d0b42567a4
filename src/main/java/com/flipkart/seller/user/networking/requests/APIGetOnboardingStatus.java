/*
 * Builds a GET request to the URL in the url_task string resource and sends session headers with
 * it. A success body parses as SellerProfileResponse and an error body as FkResponse.
 */
package com.flipkart.seller.user.networking.requests;

import com.android.volley.Request;
import com.flipkart.seller.core.networking.ErrorListener;
import com.flipkart.seller.core.networking.ResponseListener;
import com.flipkart.seller.core.networking.requests.BaseRequest;
import com.flipkart.seller.core.networking.requests.ContentType;
import com.flipkart.seller.core.networking.requests.FkRequest;
import com.flipkart.seller.core.networking.requests.FkRequestBuilder;
import com.flipkart.seller.core.networking.requests.Headers;
import com.flipkart.seller.core.networking.responses.FkResponse;
import com.flipkart.seller.core.networking.responses.SellerProfileResponse;
import com.flipkart.seller.core.utils.ResourceUtils;
import com.flipkart.seller.user.R;

public class APIGetOnboardingStatus extends BaseRequest<SellerProfileResponse,FkResponse> {

    /**
     * The URL is read from resources once, when the object is created.
     */
    public APIGetOnboardingStatus() {
        super(ResourceUtils.getString(R.string.url_task));
    }

    /**
     * The body is ignored for this GET. Listener, parser, error listener, cache flag, screen name
     * and identifier are passed to buildRequest unchanged.
     */
    @Override
    public FkRequest makeRequest(Object body, ResponseListener<SellerProfileResponse> listener, FkRequest.Parser<SellerProfileResponse, FkResponse> parser, ErrorListener<FkResponse> errorListener, boolean pullFromCacheIfNeeded, String screenName, String requestIdentifier) {

        return new FkRequestBuilder()
                .setBaseUrl(getUrl())
                .setMethod(Request.Method.GET)
                .addHeaders(Headers.SESSION_HEADERS)
                .setContentType(ContentType.APPLICATION_JSON)
                .buildRequest(listener, parser, errorListener, pullFromCacheIfNeeded, screenName, requestIdentifier);
    }
}
