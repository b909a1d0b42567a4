/*
 * Builds the GET request that fetches the tracking history for one tracking id and parses the
 * reply into TrackShipmentResponse. The id is fixed into the URL when the object is constructed,
 * and makeRequest then adds the session headers and JSON content type before handing the listeners
 * and the cache flag to the builder.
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
import com.flipkart.seller.order.networking.responses.TrackShipmentResponse;

public class APIGetShipmentTrackingHistory extends BaseRequest<TrackShipmentResponse, FkResponse> {

    /**
     * With a template whose path ends in a single %s, a tracking id of ABC gives that path ending
     * in ABC; a null id is formatted as the literal text null.
     */
    public APIGetShipmentTrackingHistory(String trackingId) {
        // The resource string is a format template. If it has no placeholder, trackingId is silently
        // dropped from the URL.
        super(String.format(ResourceUtils.getString(R.string.shipment_track_history_url), trackingId));
    }

    @Override
    public FkRequest makeRequest(
            Object requestBody,
            ResponseListener<TrackShipmentResponse> responseListener,
            FkRequest.Parser<TrackShipmentResponse, FkResponse> parser,
            ErrorListener<FkResponse> errorListener, boolean pullFromCacheIfNeeded,
            String screenName, String requestIdentifier) {

        // The request gets no query parameters and no body, so the URL built in the constructor is
        // the full address.
        return new FkRequestBuilder()
                .setBaseUrl(getUrl())
                .setMethod(Request.Method.GET)
                .addHeaders(Headers.SESSION_HEADERS)
                .setContentType(ContentType.APPLICATION_JSON)
                .buildRequest(responseListener, parser, errorListener, pullFromCacheIfNeeded, screenName, requestIdentifier);
    }

}
