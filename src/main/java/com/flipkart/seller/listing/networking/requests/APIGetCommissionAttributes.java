/*
 * Builds a session-authenticated GET to the commission attributes URL, with query parameters taken
 * from a map stored by setQueryParams. The reply is parsed as SettlementCalculatorResponse and
 * errors as FkResponse. The payload argument of makeRequest is not read.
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
import com.flipkart.seller.listing.networking.responses.SettlementCalculatorResponse;

import java.util.Map;

public class APIGetCommissionAttributes extends BaseRequest<SettlementCalculatorResponse, FkResponse> {
    /**
     * Package-private and with no default value, unlike the sibling requests that start with an
     * empty HashMap. Set it through setQueryParams before makeRequest.
     */
    Map<String, String> queryParams;

    /**
     * The URL resource is looked up once, when the object is constructed.
     */
    public APIGetCommissionAttributes() {
        super(ResourceUtils.getString(R.string.commission_attributes));
    }

    /**
     * Reads the queryParams field at call time, so the most recently set map, with its current
     * contents, decides the query string.
     */
    @Override
    public FkRequest makeRequest(Object payload, ResponseListener<SettlementCalculatorResponse> successListener, FkRequest.Parser<SettlementCalculatorResponse, FkResponse> parser, ErrorListener<FkResponse> errorListener, boolean pullFromCacheIfNeeded, String screenName, String requestIdentifier) {
        FkRequestBuilder fkRequestBuilder = new FkRequestBuilder();
        return fkRequestBuilder.setBaseUrl(getUrl())
                .addQueryParams(queryParams)
                .setMethod(Request.Method.GET)
                .addHeaders(Headers.SESSION_HEADERS)
                .setContentType(ContentType.APPLICATION_JSON)
                .buildRequest(successListener, parser, errorListener, pullFromCacheIfNeeded, screenName, requestIdentifier);
    }

    /**
     * Stores the caller's map by reference, not as a copy, so later edits by the caller appear in
     * the next request.
     */
    public void setQueryParams(Map<String, String> queryParams) {
        this.queryParams = queryParams;
    }
}
