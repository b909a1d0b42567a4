/*
 * Builds a GET request that looks up orders by id at its own search URL, with query parameters set
 * by the caller, and parses the result into OrdersResponse just as APIGetOrders does. The flow is
 * the same as in that class: construct the object, call setQueryParams, then call makeRequest.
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

public class APIGetOrdersById extends BaseRequest<OrdersResponse, FkResponse> {

    /**
     * Has no default value, so without a prior setQueryParams call makeRequest passes null to
     * addQueryParams.
     */
    private Map<String, String> queryParams;

    public APIGetOrdersById() {
        super(ResourceUtils.getString(R.string.order_search_by_id_url));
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
        // Only the reference is kept, so a map that is changed after this call still affects a
        // request built later.
        this.queryParams = queryParams;
    }
}
