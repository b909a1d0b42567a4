/*
 * Builds a session-authenticated GET to the product identifier attributes URL, with the query
 * string taken from a map the caller stores through setQueryParams. makeRequest ignores its
 * payload argument, reads the field at call time and hands the listener, parser and cache settings
 * straight to the builder. Replies are parsed as ProductIdentifierAttributesResponse and errors as
 * FkResponse.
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
import com.flipkart.seller.listing.networking.responses.ProductIdentifierAttributesResponse;

import java.util.Map;

import java.util.HashMap;

public class APIGetProductIdentifierAttributes extends BaseRequest<ProductIdentifierAttributesResponse, FkResponse> {
    /**
     * The empty HashMap default means makeRequest passes null only if setQueryParams was given
     * null.
     */
    private Map<String, String> queryParams = new HashMap<>();

    /**
     * The URL is resolved from a string resource when the object is built, so it cannot change
     * between calls.
     */
    public APIGetProductIdentifierAttributes() {
        super(ResourceUtils.getString(R.string.product_identifier_attributes_url));
    }

    @Override
    public FkRequest makeRequest(Object payload, ResponseListener<ProductIdentifierAttributesResponse> successListener, FkRequest.Parser<ProductIdentifierAttributesResponse, FkResponse> parser, ErrorListener<FkResponse> errorListener, boolean pullFromCacheIfNeeded, String screenName, String requestIdentifier) {
        FkRequestBuilder fkRequestBuilder = new FkRequestBuilder();
        // A new builder is made on every call, so no builder settings carry over between requests.
        return fkRequestBuilder.setBaseUrl(getUrl()).
                setMethod(Request.Method.GET).
                addHeaders(Headers.SESSION_HEADERS)
                .setContentType(ContentType.APPLICATION_JSON).
                addQueryParams(queryParams).
                buildRequest(successListener, parser, errorListener, pullFromCacheIfNeeded, screenName, requestIdentifier);
    }

    /**
     * Keeps the caller's map itself rather than a copy, and a null argument replaces the empty
     * default with null.
     */
    public void setQueryParams(Map<String, String> queryParams) {
        this.queryParams = queryParams;
    }
}
