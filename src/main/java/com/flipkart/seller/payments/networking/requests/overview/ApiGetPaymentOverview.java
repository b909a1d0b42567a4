/*
 * Builds a session-authenticated GET request for the payments overview, parsed as
 * PaymentsOverviewResponse. The URL comes from a string resource and no query parameters are
 * added, so every call from a given instance asks for the same address.
 */
package com.flipkart.seller.payments.networking.requests.overview;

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
import com.flipkart.seller.payments.R;
import com.flipkart.seller.payments.networking.responses.overview.PaymentsOverviewResponse;

public class ApiGetPaymentOverview extends BaseRequest<PaymentsOverviewResponse, FkResponse> {

    public ApiGetPaymentOverview() {
        super(ResourceUtils.getString(R.string.payments_overview));
    }


    /**
     * The body argument is never read, so any value, null included, is accepted. The request
     * carries only session headers and a JSON content type.
     */
    @Override
    public FkRequest makeRequest(Object body, ResponseListener<PaymentsOverviewResponse> responseListener,
                                 FkRequest.Parser<PaymentsOverviewResponse, FkResponse> parser,
                                 ErrorListener<FkResponse> errorListener,
                                 boolean pullFromCacheIfNeeded, String screenName, String requestIdentifier) {

        // Caching follows the caller's pullFromCacheIfNeeded, screenName and requestIdentifier values unchanged; nothing
        // here overrides them.
        return new FkRequestBuilder().setBaseUrl(getUrl())
                .setMethod(Request.Method.GET)
                .addHeaders(Headers.SESSION_HEADERS)
                .setContentType(ContentType.APPLICATION_JSON)
                .buildRequest(responseListener, parser, errorListener,
                        pullFromCacheIfNeeded, screenName, requestIdentifier);
    }
}
