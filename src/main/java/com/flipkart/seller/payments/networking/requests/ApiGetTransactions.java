/*
 * Builds a session-authenticated GET request for the transactions list, parsed as
 * TransactionsResponse. Unlike the detail request, its query string comes from the body argument
 * passed to makeRequest, not from a stored field, so the same instance can be reused with
 * different bodies.
 */
package com.flipkart.seller.payments.networking.requests;

import com.android.volley.Request;
import com.flipkart.seller.core.interfaces.FormBody;
import com.flipkart.seller.core.networking.ErrorListener;
import com.flipkart.seller.core.networking.ResponseListener;
import com.flipkart.seller.core.networking.requests.BaseRequest;
import com.flipkart.seller.core.networking.requests.ContentType;
import com.flipkart.seller.core.networking.requests.FkRequest;
import com.flipkart.seller.core.networking.requests.FkRequestBuilder;
import com.flipkart.seller.core.networking.requests.Headers;
import com.flipkart.seller.core.networking.responses.FkResponse;
import com.flipkart.seller.core.utils.ResourceUtils;
import com.flipkart.seller.payments.R;
import com.flipkart.seller.payments.networking.responses.transactions.TransactionsResponse;

public class ApiGetTransactions extends BaseRequest<TransactionsResponse, FkResponse> {
    public ApiGetTransactions() {
        super(ResourceUtils.getString(R.string.payments_transactions_url));
    }

    @Override
    public FkRequest makeRequest(Object body, ResponseListener<TransactionsResponse> responseListener,
                                 FkRequest.Parser<TransactionsResponse, FkResponse> parser, ErrorListener<FkResponse> errorListener,
                                 boolean pullFromCacheIfNeeded, String screenName, String requestIdentifier) {

        return new FkRequestBuilder().setBaseUrl(getUrl())
                .setMethod(Request.Method.GET)
                .addQueryParams(((FormBody) body).buildMap())
                .addHeaders(Headers.SESSION_HEADERS)
                .setContentType(ContentType.APPLICATION_JSON)
                .buildRequest(responseListener, parser, errorListener,
                        pullFromCacheIfNeeded, screenName, requestIdentifier);
    }
}
