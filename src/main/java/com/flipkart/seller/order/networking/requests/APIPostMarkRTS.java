/*
 * Builds a POST that marks one shipment as RTS. The shipment id is the only input and it travels
 * in the URL, so the request carries no JSON body. Success and failure both reach the listeners as
 * a plain FkResponse.
 */
package com.flipkart.seller.order.networking.requests;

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

public class APIPostMarkRTS extends BaseRequest<FkResponse, FkResponse> {

    public APIPostMarkRTS(String shipmentId) {
        // shipmentId fills the format template of the RTS URL resource.
        super(String.format(ResourceUtils.getString(R.string.shipment_mark_rts_url), shipmentId));
    }

    /**
     * The cache flag, screen name and request identifier are passed unchanged to buildRequest, as
     * in every request class here.
     */
    @Override
    public FkRequest makeRequest(
            Object requestBody,
            ResponseListener<FkResponse> responseListener,
            FkRequest.Parser<FkResponse, FkResponse> parser,
            ErrorListener<FkResponse> errorListener,
            boolean pullFromCacheIfNeeded,
            String screenName,
            String requestIdentifier) {
        // Unlike the cancel and forms POSTs, no JSON body is set here, so a null requestBody
        // causes no failure in this method; the JSON content type is still declared.
        return new FkRequestBuilder()
                .setBaseUrl(getUrl())
                .setMethod(Request.Method.POST)
                .addHeaders(Headers.SESSION_HEADERS)
                .setContentType(ContentType.APPLICATION_JSON)
                .buildRequest(responseListener, parser, errorListener, pullFromCacheIfNeeded, screenName, requestIdentifier);
    }

}
