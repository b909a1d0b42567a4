/*
 * Builds an authenticated GET request for a shipment's invoice information, parsed into
 * ShipmentInvoiceInfoResponse on success and FkResponse on error. The shipment id is formatted
 * into a URL template from string resources at construction. makeRequest then turns that URL into
 * an FkRequest with session headers and a JSON content type.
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
import com.flipkart.seller.order.networking.responses.labels.ShipmentInvoiceInfoResponse;

/**
 *
 * This API gives information about invoicing related things.
 */

public class APIGetInvoiceInfo extends BaseRequest<ShipmentInvoiceInfoResponse, FkResponse> {

    /**
     * The URL is computed once here, so it stays fixed for the life of the object.
     */
    public APIGetInvoiceInfo(String shipmentId) {
        super(String.format(ResourceUtils.getString(R.string.shipment_invoice_info_url), shipmentId));
    }

    /**
     * postBody is not read and no query parameters are added. The listeners, parser, cache flag,
     * screen name and identifier go unchanged to buildRequest.
     */
    @Override
    public FkRequest makeRequest(Object postBody, ResponseListener<ShipmentInvoiceInfoResponse> successListener, FkRequest.Parser<ShipmentInvoiceInfoResponse, FkResponse> parser, ErrorListener<FkResponse> errorListener, boolean pullFromCacheIfNeeded, String screenName, String requestIdentifier) {
        // method 0: GET
        return new FkRequestBuilder().setBaseUrl(getUrl())
                .setMethod(Request.Method.GET)
                .addHeaders(Headers.SESSION_HEADERS)
                .setContentType(ContentType.APPLICATION_JSON)
                .buildRequest(successListener, parser, errorListener, pullFromCacheIfNeeded, screenName, requestIdentifier);
    }
}
