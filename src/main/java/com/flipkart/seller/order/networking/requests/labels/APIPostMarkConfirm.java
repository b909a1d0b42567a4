/*
 * Builds an authenticated POST that sends mark-confirm data for a shipment. The caller's post body
 * must be a JsonBuildable, such as MarkConfirmRequestPOJO, and is turned into JSON text set as the
 * request body. Success is parsed as FkResponse, while the error side is typed as
 * ShipmentInvoiceInfoResponse.
 */
package com.flipkart.seller.order.networking.requests.labels;

import com.android.volley.Request;
import com.flipkart.seller.core.json.JsonBuildable;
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
 * This api posts mark confirm data to server
 */
public class APIPostMarkConfirm extends BaseRequest<FkResponse, ShipmentInvoiceInfoResponse> {

    /**
     * The shipment id fills the format slot of the mark-confirm URL template.
     */
    public APIPostMarkConfirm(String shipmentId) {
        super(String.format(ResourceUtils.getString(R.string.shipment_mark_confirm_url), shipmentId));
    }

    /**
     * postBody must implement JsonBuildable. Another type throws ClassCastException, and null
     * throws NullPointerException before the builder receives a body. The JSON keys follow the
     * body class's own serialization.
     */
    @Override
    public FkRequest makeRequest(Object postBody, ResponseListener<FkResponse> successListener, FkRequest.Parser<FkResponse, ShipmentInvoiceInfoResponse> parser, ErrorListener<ShipmentInvoiceInfoResponse> errorListener, boolean pullFromCacheIfNeeded, String screenName, String requestIdentifier) {
        // method 1: POST
        return new FkRequestBuilder().setBaseUrl(getUrl())
                .setJsonObject(((JsonBuildable) postBody).buildJSONObject())
                .setMethod(Request.Method.POST)
                .addHeaders(Headers.SESSION_HEADERS)
                .setContentType(ContentType.APPLICATION_JSON)
                .buildRequest(successListener, parser, errorListener, pullFromCacheIfNeeded, screenName, requestIdentifier);
    }
}
