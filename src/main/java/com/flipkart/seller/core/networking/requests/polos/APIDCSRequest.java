/*
 * Builds a GET request to the URL read from a string resource, with normal priority, session
 * headers and a JSON content type. Success bodies are typed as FeaturesResponse and errors as
 * FkResponse. The class holds no state of its own, and each makeRequest call starts from a fresh
 * builder.
 */
package com.flipkart.seller.core.networking.requests.polos;

import com.android.volley.Request;
import com.flipkart.seller.core.R;
import com.flipkart.seller.core.networking.ErrorListener;
import com.flipkart.seller.core.networking.ResponseListener;
import com.flipkart.seller.core.networking.requests.BaseRequest;
import com.flipkart.seller.core.networking.requests.ContentType;
import com.flipkart.seller.core.networking.requests.FkRequest;
import com.flipkart.seller.core.networking.requests.FkRequestBuilder;
import com.flipkart.seller.core.networking.requests.Headers;
import com.flipkart.seller.core.networking.responses.FeaturesResponse;
import com.flipkart.seller.core.networking.responses.FkResponse;
import com.flipkart.seller.core.utils.ResourceUtils;

public class APIDCSRequest extends BaseRequest<FeaturesResponse, FkResponse> {

    public APIDCSRequest() {
        super(ResourceUtils.getString(R.string.url_dcs_config));
    }

    @Override
    public FkRequest makeRequest(Object params, ResponseListener<FeaturesResponse> listener,
                                 FkRequest.Parser<FeaturesResponse, FkResponse> parser, ErrorListener<FkResponse> errorListener,
                                 boolean pullFromCacheIfNeeded, final String screenName, String requestIdentifier) {
        // The params argument is unused, so the request carries no body and no query parameters;
        // only the URL, method, priority, headers and content type are set.
        FkRequestBuilder  builder = new FkRequestBuilder();
        builder.setBaseUrl(getUrl())
                .setMethod(Request.Method.GET)
               .setPriority(Request.Priority.NORMAL)
                .addHeaders(Headers.SESSION_HEADERS)
                .setContentType(ContentType.APPLICATION_JSON);

        return builder.buildRequest(listener,parser,errorListener,pullFromCacheIfNeeded,screenName,requestIdentifier);
    }


}
