/*
 * Builds a JSON POST to the URL in url_verify_pin and sends session headers with it. A success
 * body parses as VerifyPinResponse and an error body as FkResponse.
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
import com.flipkart.seller.user.networking.response.VerifyPinResponse;

public class APIPostVerifyPin extends BaseRequest<VerifyPinResponse,FkResponse> {

    /**
     * The endpoint is read from the url_verify_pin resource once, when the object is created.
     */
    public APIPostVerifyPin() {
        super(ResourceUtils.getString(R.string.url_verify_pin));
    }

    /**
     * The body must implement JsonBuildable, and its JSON object is sent as the payload. Listener,
     * parser, error listener, cache flag, screen name and identifier go to buildRequest as given.
     */
    @Override
    public FkRequest makeRequest(Object body, ResponseListener<VerifyPinResponse> listener, FkRequest.Parser<VerifyPinResponse, FkResponse> parser, ErrorListener<FkResponse> errorListener, boolean pullFromCacheIfNeeded, String screenName, String requestIdentifier) {

        return new FkRequestBuilder()
                .setBaseUrl(getUrl())
                .setMethod(Request.Method.POST)
                .setJsonObject(((JsonBuildable) body).buildJSONObject())
                .addHeaders(Headers.SESSION_HEADERS)
                .setContentType(ContentType.APPLICATION_JSON)
                .buildRequest(listener, parser, errorListener, pullFromCacheIfNeeded, screenName, requestIdentifier);
    }
}
