/*
 * Builds an authenticated GET request for a shipment's label, with FkResponse used for both the
 * success and the error payloads. Like the other shipment requests, it formats the shipment id
 * into a resource URL. It also tags the builder with the FK_REQUEST_FOR_LABEL request type, which
 * is the only setting that sets it apart from them.
 */
package com.flipkart.seller.order.networking.requests.labels;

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

/**
 *
 * API to get the shipment label
 */

public class APIGetShipmentLabel extends BaseRequest<FkResponse, FkResponse> {

    public APIGetShipmentLabel(String shipmentId) {
        super(String.format(ResourceUtils.getString(R.string.shipment_print_label_url), shipmentId));
    }

    /**
     * postBody is ignored. Apart from the label request type, the request carries only session
     * headers and a JSON content type, and the remaining arguments pass through to buildRequest.
     */
    @Override
    public FkRequest makeRequest(Object postBody, ResponseListener<FkResponse> successListener, FkRequest.Parser<FkResponse, FkResponse> parser, ErrorListener<FkResponse> errorListener, boolean pullFromCacheIfNeeded, String screenName, String requestIdentifier) {
        // method 0: GET
        return new FkRequestBuilder().setBaseUrl(getUrl())
                .setMethod(Request.Method.GET)
                .addHeaders(Headers.SESSION_HEADERS)
                .setContentType(ContentType.APPLICATION_JSON)
                .setRequestType(FkRequestBuilder.FK_REQUEST_FOR_LABEL)
                .buildRequest(successListener, parser, errorListener, pullFromCacheIfNeeded, screenName, requestIdentifier);
    }
}
