/*
 * Builds a GET request to the order search URL, filtered by a map of query parameters that the
 * caller supplies, and parses the reply into OrdersResponse. The calls run in this order:
 * construct the object, call setQueryParams, then have makeRequest build the request; the map is
 * read only at build time.
 */
package com.flipkart.seller.order.networking.requests;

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
import com.flipkart.seller.order.R;
import com.flipkart.seller.order.networking.responses.OrdersResponse;

import java.util.Map;

public class APIGetOrders extends BaseRequest<OrdersResponse, FkResponse> {

    /**
     * Null until setQueryParams runs, so if makeRequest is called first, null is what reaches
     * addQueryParams.
     */
    private Map<String, String> queryParams;

    public APIGetOrders() {
        super(ResourceUtils.getString(R.string.order_search_url));
    }

    @Override
    public FkRequest makeRequest(
            Object requestBody,
            ResponseListener<OrdersResponse> responseListener,
            FkRequest.Parser<OrdersResponse, FkResponse> parser,
            ErrorListener<FkResponse> errorListener,
            boolean pullFromCacheIfNeeded,
            String screenName,
            String requestIdentifier) {

        return new FkRequestBuilder()
                .setBaseUrl(getUrl())
                .addQueryParams(queryParams)
                .setMethod(Request.Method.GET)
                .addHeaders(Headers.SESSION_HEADERS)
                .setContentType(ContentType.APPLICATION_JSON)
                .buildRequest(responseListener, parser, errorListener, pullFromCacheIfNeeded, screenName, requestIdentifier);
    }

    public void setQueryParams(Map<String, String> queryParams) {
        // Keeps the caller's map by reference with no copy, so later changes to that map show up
        // in the next request built.
        this.queryParams = queryParams;
    }
}
