/*
 * Builds the GET request that fetches the forms of one shipment and hands the parsed
 * GetFormsResponse to the caller's listener. The constructor fixes the URL once from a string
 * resource and the shipment id, and makeRequest later reads it back through getUrl, so the id
 * cannot change after construction.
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
import com.flipkart.seller.order.networking.responses.GetFormsResponse;

public class APIGetForms extends BaseRequest<GetFormsResponse, FkResponse> {

    public APIGetForms(String shipmentId) {
        // The shipment id is passed to ResourceUtils.getString as an extra argument next to the
        // resource id, rather than through String.format as in the tracking and RTS requests.
        super(ResourceUtils.getString(R.string.shipment_get_forms_url, shipmentId));
    }

    @Override
    public FkRequest makeRequest(
            Object requestBody,
            ResponseListener<GetFormsResponse> responseListener,
            FkRequest.Parser<GetFormsResponse, FkResponse> parser,
            ErrorListener<FkResponse> errorListener, boolean pullFromCacheIfNeeded,
            String screenName, String requestIdentifier) {

        // Session headers and a JSON content type are set on each build, and the cache flag,
        // screen name and request identifier reach buildRequest unchanged.
        return new FkRequestBuilder()
                .setBaseUrl(getUrl())
                .setMethod(Request.Method.GET)
                .addHeaders(Headers.SESSION_HEADERS)
                .setContentType(ContentType.APPLICATION_JSON)
                .buildRequest(responseListener, parser, errorListener, pullFromCacheIfNeeded, screenName, requestIdentifier);
    }

}
