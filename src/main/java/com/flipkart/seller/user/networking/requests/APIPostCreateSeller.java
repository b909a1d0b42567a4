/*
 * Builds a JSON POST to the URL in url_create_seller and sends session headers with it. A success
 * body parses as LoginResponse and an error body as OnboardingErrorResponse.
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
import com.flipkart.seller.core.networking.responses.LoginResponse;
import com.flipkart.seller.core.utils.ResourceUtils;
import com.flipkart.seller.user.R;
import com.flipkart.seller.user.networking.response.OnboardingErrorResponse;

/**
 * Its error type differs from most requests here, so error listeners for it must accept
 * OnboardingErrorResponse.
 */
public class APIPostCreateSeller extends BaseRequest<LoginResponse,OnboardingErrorResponse> {

    public APIPostCreateSeller() {
        super(ResourceUtils.getString(R.string.url_create_seller));
    }

    /**
     * The body must implement JsonBuildable: any other type throws ClassCastException, and a null
     * body throws NullPointerException when buildJSONObject is called.
     */
    @Override
    public FkRequest makeRequest(Object body, ResponseListener<LoginResponse> listener, FkRequest.Parser<LoginResponse, OnboardingErrorResponse> parser, ErrorListener<OnboardingErrorResponse> errorListener, boolean pullFromCacheIfNeeded, String screenName, String requestIdentifier) {

        return new FkRequestBuilder()
                .setBaseUrl(getUrl())
                .setMethod(Request.Method.POST)
                .setJsonObject(((JsonBuildable) body).buildJSONObject())
                .addHeaders(Headers.SESSION_HEADERS)
                .setContentType(ContentType.APPLICATION_JSON)
                .buildRequest(listener, parser, errorListener, pullFromCacheIfNeeded, screenName, requestIdentifier);
    }
}
