/*
 * Builds a session-authenticated GET to the product mandatory attributes URL, taking its query
 * string from a stored map. The caller sets the map with setQueryParams, then calls makeRequest.
 * makeRequest ignores its payload argument and passes the map, session headers and JSON content
 * type to a new FkRequestBuilder. Success is parsed as ProductMandatoryAttributesResponse and
 * errors as FkResponse.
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
import com.flipkart.seller.listing.networking.responses.ProductMandatoryAttributesResponse;

import java.util.Map;

import java.util.HashMap;

public class APIGetProductMandatoryAttributes extends BaseRequest<ProductMandatoryAttributesResponse, FkResponse> {
    /**
     * The empty HashMap default keeps makeRequest from passing null when no parameters were set.
     */
    private Map<String, String> queryParams = new HashMap<>();

    public APIGetProductMandatoryAttributes() {
        super(ResourceUtils.getString(R.string.product_mandatory_attributes_url));
    }

    /**
     * The map is read at call time, so entries the caller adds after setQueryParams but before
     * this call are still sent.
     */
    @Override
    public FkRequest makeRequest(Object payload, ResponseListener<ProductMandatoryAttributesResponse> successListener, FkRequest.Parser<ProductMandatoryAttributesResponse, FkResponse> parser, ErrorListener<FkResponse> errorListener, boolean pullFromCacheIfNeeded, String screenName, String requestIdentifier) {
        FkRequestBuilder fkRequestBuilder = new FkRequestBuilder();
        return fkRequestBuilder.setBaseUrl(getUrl()).
                setMethod(Request.Method.GET).
                addHeaders(Headers.SESSION_HEADERS)
                .setContentType(ContentType.APPLICATION_JSON).
                addQueryParams(queryParams).
                buildRequest(successListener, parser, errorListener, pullFromCacheIfNeeded, screenName, requestIdentifier);
    }

    /**
     * Holds the caller's map by reference; a null argument overrides the empty default.
     */
    public void setQueryParams(Map<String, String> queryParams) {
        this.queryParams = queryParams;
    }

}
