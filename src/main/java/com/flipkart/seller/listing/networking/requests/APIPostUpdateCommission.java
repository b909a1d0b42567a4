/*
 * Builds a POST to the commission-calculator URL whose JSON body and query parameters are both
 * stored on the instance through setBody and setQueryParams. The request is marked as a read even
 * though it is a POST. The Object payload passed to makeRequest does not feed the request, so
 * callers set both fields before calling it. Success parses to CommissionDetailResponse and errors
 * to SettlementCalculatorPOSTDataErrorResponse.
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
import com.flipkart.seller.core.utils.ResourceUtils;
import com.flipkart.seller.listing.R;
import com.flipkart.seller.listing.networking.responses.CommissionDetailResponse;
import com.flipkart.seller.listing.networking.responses.SettlementCalculatorPOSTDataErrorResponse;

import java.util.Map;

public class APIPostUpdateCommission extends
        BaseRequest<CommissionDetailResponse, SettlementCalculatorPOSTDataErrorResponse> {
    /**
     * Holds "APIPostUpdateCommission", the class name without its package.
     */
    public static final String TAG = APIPostUpdateCommission.class.getSimpleName();


    /**
     * JSON body text, null until setBody is called.
     */
    private String body;
    /**
     * Unlike the attribute requests, this map has no empty default, so it stays null until
     * setQueryParams is called.
     */
    private Map<String, String> queryParams;

    public APIPostUpdateCommission() {
        super(ResourceUtils.getString(R.string.commission_calculator));
    }

    @Override
    public FkRequest makeRequest(Object payload,
                                 ResponseListener<CommissionDetailResponse> listener,
                                 FkRequest.Parser<CommissionDetailResponse, SettlementCalculatorPOSTDataErrorResponse> responseParser,
                                 ErrorListener<SettlementCalculatorPOSTDataErrorResponse> errorListener,
                                 boolean pullFromCacheIfNeeded, String screenName, String requestIdentifier) {
        final FkRequestBuilder builder = new FkRequestBuilder();

        // Every builder input here comes from fields or constants, so two makeRequest calls with
        // no setter calls in between build the same request.
        builder.setBaseUrl(getUrl())
                .setMethod(Request.Method.POST)
                .setIsReadRequest(true)
                .addHeaders(Headers.SESSION_HEADERS)
                .addQueryParams(queryParams)
                .setContentType(ContentType.APPLICATION_JSON)
                .setJsonObject(body);
        return builder.buildRequest(listener, responseParser, errorListener, pullFromCacheIfNeeded, screenName,
                requestIdentifier
        );
    }

    /**
     * The text is stored as given and sent unchanged as the JSON body.
     */
    public void setBody(String body) {
        this.body = body;
    }

    /**
     * Stores the caller's map by reference; it is read when makeRequest runs.
     */
    public void setQueryParams(Map<String, String> queryParams) {
        this.queryParams = queryParams;
    }
}
