/*
 * Builds a session-authenticated GET request for settlements, which the caller's parser turns into
 * a SettlementsResponse. The base URL comes from a string resource. The query string is taken from
 * the FormBody passed as the body on each makeRequest call, so filters change per call rather than
 * per instance.
 */
package com.flipkart.seller.payments.networking.requests.previouspayments;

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
import com.flipkart.seller.payments.networking.responses.settlements.SettlementsResponse;

public class ApiGetSettlements extends BaseRequest<SettlementsResponse,FkResponse>{
    public ApiGetSettlements(){
        super(ResourceUtils.getString(R.string.payments_settlements));
    }

    @Override
    public FkRequest makeRequest(Object body, ResponseListener<SettlementsResponse> responseListener,
                                 FkRequest.Parser<SettlementsResponse, FkResponse> parser,
                                 ErrorListener<FkResponse> errorListener,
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
