/*
 * Builds a session-authenticated GET to the product listing attributes URL. Query parameters live
 * in a field that setQueryParams replaces and makeRequest reads when the request is built, so they
 * must be set before that call. The payload argument is not read; success is parsed as
 * ProductListingAttributesResponse and failure as FkResponse.
 */
package com.flipkart.seller.listing.networking.requests;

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
import com.flipkart.seller.listing.networking.responses.ProductListingAttributesResponse;

import java.util.Map;

import java.util.HashMap;

public class APIGetProductListingAttributes extends BaseRequest<ProductListingAttributesResponse, FkResponse> {
    /**
     * Starts as an empty HashMap, so an unset map is never null when makeRequest runs.
     */
    private Map<String, String> queryParams = new HashMap<>();

    /**
     * Reads the URL resource once, in the constructor.
     */
    public APIGetProductListingAttributes() {
        super(ResourceUtils.getString(R.string.product_listing_attributes_url));
    }

    /**
     * Every call builds a fresh FkRequest from the current field values, so the same instance can
     * be reused after setQueryParams changes the map.
     */
    @Override
    public FkRequest makeRequest(Object payload, ResponseListener<ProductListingAttributesResponse> successListener, FkRequest.Parser<ProductListingAttributesResponse, FkResponse> parser, ErrorListener<FkResponse> errorListener, boolean pullFromCacheIfNeeded, String screenName, String requestIdentifier) {
        FkRequestBuilder fkRequestBuilder = new FkRequestBuilder();
        return fkRequestBuilder.setBaseUrl(getUrl()).
                setMethod(Request.Method.GET).
                addHeaders(Headers.SESSION_HEADERS)
                .setContentType(ContentType.APPLICATION_JSON).
                addQueryParams(queryParams).
                buildRequest(successListener, parser, errorListener, pullFromCacheIfNeeded, screenName, requestIdentifier);
    }

    /**
     * Stores the reference it is given, not a copy; passing null replaces the empty default.
     */
    public void setQueryParams(Map<String, String> queryParams) {
        this.queryParams = queryParams;
    }
}
