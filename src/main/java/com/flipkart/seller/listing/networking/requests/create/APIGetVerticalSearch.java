/*
 * Builds the network call for a vertical search. The constructor reads the endpoint URL from a
 * string resource, and a caller stores the request body with setPOJO. makeRequest then passes the
 * URL and body to FkRequestBuilder as a JSON POST that carries the session headers. setPOJO has to
 * run before makeRequest, because the body is read from the stored field when the request is
 * built.
 */
package com.flipkart.seller.listing.networking.requests.create;

import com.android.volley.Request;
import com.flipkart.seller.core.networking.ErrorListener;
import com.flipkart.seller.core.networking.ResponseListener;
import com.flipkart.seller.core.networking.requests.BaseRequest;
import com.flipkart.seller.core.networking.requests.ContentType;
import com.flipkart.seller.core.networking.requests.FkRequest;
import com.flipkart.seller.core.networking.requests.FkRequestBuilder;
import com.flipkart.seller.core.networking.requests.Headers;
import com.flipkart.seller.core.networking.responses.FkResponse;
import com.flipkart.seller.core.utils.ResourceUtils;
import com.flipkart.seller.listing.R;
import com.flipkart.seller.listing.networking.responses.VerticalSearchResponse;

public class APIGetVerticalSearch extends BaseRequest<VerticalSearchResponse, FkResponse> {
    /**
     * Body text for the POST; it stays null until setPOJO is called.
     */
    private String searchStatePOJO;

    public APIGetVerticalSearch() {
        super(ResourceUtils.getString(R.string.listing_vertical_search));
    }

    @Override
    public FkRequest makeRequest(Object requestBody, ResponseListener<VerticalSearchResponse> responseListener,
                                 FkRequest.Parser<VerticalSearchResponse, FkResponse> parser,
                                 ErrorListener<FkResponse> errorListener, boolean pullFromCacheIfNeeded,
                                 String screenName, String requestIdentifier) {
        // The request is sent as a POST but marked as a read request. The caller's cache flag,
        // screen name and request identifier go straight to buildRequest.
        return new FkRequestBuilder()
                .setBaseUrl(getUrl())
                .setMethod(Request.Method.POST)
                .setIsReadRequest(true)
                .addHeaders(Headers.SESSION_HEADERS)
                .setContentType(ContentType.APPLICATION_JSON)
                .setJsonObject(searchStatePOJO)
                .buildRequest(responseListener, parser, errorListener, pullFromCacheIfNeeded, screenName, requestIdentifier);
    }

    public void setPOJO(String verticalSearchRequestPOJO) {
        this.searchStatePOJO = verticalSearchRequestPOJO;
    }
}
