/*
 * Builds a JSON POST to the URL in url_pickup_address and sends session headers with it. Both
 * success and error bodies parse as FkResponse.
 */
package com.flipkart.seller.user.networking.requests;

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
import com.flipkart.seller.user.R;

public class APIPostPickupAddress extends BaseRequest<FkResponse,FkResponse> {

    /**
     * The URL is looked up from resources once, when the object is created.
     */
    public APIPostPickupAddress() {
        super(ResourceUtils.getString(R.string.url_pickup_address));
    }

    /**
     * The body is cast to JsonBuildable and turned into the JSON payload. Callbacks and options
     * are passed to buildRequest unchanged.
     */
    @Override
    public FkRequest makeRequest(Object body, ResponseListener<FkResponse> listener, FkRequest.Parser<FkResponse, FkResponse> parser, ErrorListener<FkResponse> errorListener, boolean pullFromCacheIfNeeded, String screenName, String requestIdentifier) {

        return new FkRequestBuilder()
                .setBaseUrl(getUrl())
                .setMethod(Request.Method.POST)
                .setJsonObject(((JsonBuildable) body).buildJSONObject())
                .addHeaders(Headers.SESSION_HEADERS)
                .setContentType(ContentType.APPLICATION_JSON)
                .buildRequest(listener, parser, errorListener, pullFromCacheIfNeeded, screenName, requestIdentifier);
    }
}
