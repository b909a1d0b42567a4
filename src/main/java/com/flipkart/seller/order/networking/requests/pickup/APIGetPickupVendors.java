/*
 * Builds the network request that fetches pickup vendors. The constructor resolves the endpoint
 * from a string resource and hands it to the base request. makeRequest then turns the stored URL
 * into a GET request whose parser yields PickupVendorsResponse and whose error listener is typed
 * to FkResponse. Callers construct the object first, then call makeRequest with the listeners and
 * parser.
 */
package com.flipkart.seller.order.networking.requests.pickup;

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
import com.flipkart.seller.order.networking.responses.PickupVendorsResponse;

/**
 * This class represents the request of pickup vendors
 */
public class APIGetPickupVendors extends BaseRequest<PickupVendorsResponse, FkResponse> {

    /**
     * The endpoint comes from the orders_pickup_vendors_url string resource and reaches the base
     * class at construction, before makeRequest can run.
     */
    public APIGetPickupVendors() {
        super(ResourceUtils.getString(R.string.orders_pickup_vendors_url));
    }

    /**
     * Session headers and a JSON content type are attached before buildRequest; the listeners,
     * parser, cache flag, screen name and request identifier pass through unchanged.
     */
    @Override
    public FkRequest makeRequest(Object configuration, ResponseListener<PickupVendorsResponse> responseListener, FkRequest.Parser<PickupVendorsResponse, FkResponse> parser,
                                 ErrorListener<FkResponse> errorListener, boolean pullFromCacheIfNeeded, String screenName, String requestIdentifier) {
        // method 0 is a GET request
        return new FkRequestBuilder()
                .setBaseUrl(getUrl())
                .setMethod(Request.Method.GET)
                .addHeaders(Headers.SESSION_HEADERS)
                .setContentType(ContentType.APPLICATION_JSON)
                .buildRequest(responseListener, parser, errorListener, pullFromCacheIfNeeded, screenName, requestIdentifier);
    }
}
