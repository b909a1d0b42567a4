/*
 * Builds a session-authenticated GET to the listing details URL, whose query string is a map
 * supplied by the caller. The public constants give the key names draft_id, listing_id and fsn for
 * that map. The caller passes the map to setQueryParams, then calls makeRequest, which parses the
 * reply as ProductSummaryResponse and errors as FkResponse.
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
import com.flipkart.seller.listing.networking.responses.ProductSummaryResponse;

import java.util.Map;

import java.util.HashMap;

public class APIGetDraftDetails extends BaseRequest<ProductSummaryResponse, FkResponse> {
    /**
     * These are query keys for the map given to setQueryParams; the class puts them into no map
     * itself.
     */
    public static final String QUERY_PARAM_DRAFT_ID = "draft_id";
    public static final String QUERY_PARAM_LISTING_ID = "listing_id";
    public static final String QUERY_PARAM_FSN_ID = "fsn";
    /**
     * Defaults to an empty HashMap, so makeRequest never hands null to addQueryParams unless
     * setQueryParams was given null.
     */
    private Map<String, String> queryParams = new HashMap<>();


    public APIGetDraftDetails() {
        super(ResourceUtils.getString(R.string.listings_details));
    }

    /**
     * Ignores its payload argument; the query string comes only from the queryParams field as it
     * stands at call time.
     */
    @Override
    public FkRequest makeRequest(Object payload,
                                 ResponseListener<ProductSummaryResponse> successListener,
                                 FkRequest.Parser<ProductSummaryResponse, FkResponse> parser,
                                 ErrorListener<FkResponse> errorListener,
                                 boolean pullFromCacheIfNeeded, String screenName, String requestIdentifier) {

        FkRequestBuilder fkRequestBuilder = new FkRequestBuilder();
        return fkRequestBuilder.setBaseUrl(getUrl()).
                setMethod(Request.Method.GET).
                addQueryParams(queryParams).
                addHeaders(Headers.SESSION_HEADERS).
                setContentType(ContentType.APPLICATION_JSON).
                buildRequest(successListener, parser, errorListener, pullFromCacheIfNeeded, screenName, requestIdentifier);


    }

    /**
     * Replaces the default map with the caller's own instance rather than a copy. If the caller
     * reuses that map for another request before makeRequest runs here, this request changes too.
     */
    public void setQueryParams(Map<String, String> queryParams) {
        this.queryParams = queryParams;
    }

}
