/*
 * Builds an authenticated GET request for one shipment's details, parsed into
 * ShipmentDetailResponse on success and FkResponse on error. The constructor fixes the URL from
 * the shipment id. An optional query map stored by setQueryParams is attached when makeRequest
 * assembles the request through FkRequestBuilder, so the map has to be set before makeRequest
 * runs.
 */
package com.flipkart.seller.order.networking.requests.itemDetail;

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
import com.flipkart.seller.order.networking.responses.ShipmentDetailResponse;

import java.util.Map;

/**
 *
 * API for Getting shipment detail
 *
 */
public class APIGetShipmentDetails extends BaseRequest<ShipmentDetailResponse, FkResponse> {

    /**
     * Null until setQueryParams is called. The caller's map reference is kept, so later changes to
     * that map show up in requests built afterwards.
     */
    private Map<String, String> queryParams;

    public static final String TAG = "APIGetShipmentDetails";

    /**
     * String.format puts the id into the resource template's format slot. The id is not encoded
     * here.
     */
    public APIGetShipmentDetails(String shipmentId) {
        super(String.format(ResourceUtils.getString(R.string.shipment_details_url), shipmentId));
    }

    /**
     * postBody is not read. Everything else passes straight to buildRequest.
     */
    @Override
    public FkRequest makeRequest(Object postBody, ResponseListener<ShipmentDetailResponse> successListener,
                                 FkRequest.Parser<ShipmentDetailResponse, FkResponse> parser,
                                 ErrorListener<FkResponse> errorListener, boolean pullFromCacheIfNeeded, String screenName, String requestIdentifier) {
        // method 0: GET
        return new FkRequestBuilder().setBaseUrl(getUrl())
                .setMethod(Request.Method.GET)
                .addHeaders(Headers.SESSION_HEADERS)
                .setContentType(ContentType.APPLICATION_JSON)
                .addQueryParams(queryParams)
                .buildRequest(successListener, parser, errorListener, pullFromCacheIfNeeded, screenName, requestIdentifier);
    }

    public void setQueryParams(Map<String, String> queryParams) {
        this.queryParams = queryParams;
    }

}
