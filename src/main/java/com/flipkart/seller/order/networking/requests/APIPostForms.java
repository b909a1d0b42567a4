/*
 * Builds a POST that submits a shipment's forms as a JSON body to the same URL resource that
 * APIGetForms reads from, so the two requests differ only in method and payload. The reply is kept
 * as a plain FkResponse for both the success and the error side.
 */
package com.flipkart.seller.order.networking.requests;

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

public class APIPostForms extends BaseRequest<FkResponse, FkResponse> {

    public APIPostForms(String shipmentId) {
        // The URL is formed the same way as in APIGetForms, by passing the shipment id to
        // ResourceUtils.getString along with the resource id.
        super(ResourceUtils.getString(R.string.shipment_get_forms_url, shipmentId));
    }

    @Override
    public FkRequest makeRequest(
            Object requestBody,
            ResponseListener<FkResponse> responseListener,
            FkRequest.Parser<FkResponse, FkResponse> parser,
            ErrorListener<FkResponse> errorListener,
            boolean pullFromCacheIfNeeded,
            String screenName,
            String requestIdentifier) {
        return new FkRequestBuilder()
                .setBaseUrl(getUrl())
                .setJsonObject(((JsonBuildable) requestBody).buildJSONObject())
                .setMethod(Request.Method.POST)
                .addHeaders(Headers.SESSION_HEADERS)
                .setContentType(ContentType.APPLICATION_JSON)
                .buildRequest(responseListener, parser, errorListener, pullFromCacheIfNeeded, screenName, requestIdentifier);
    }

}
