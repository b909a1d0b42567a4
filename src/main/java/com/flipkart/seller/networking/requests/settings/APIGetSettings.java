/*
 * Builds a GET request that fetches the seller's list of preferences and expects a
 * NewSettingsRequestResponse in reply. The constructor gives the base class the endpoint from a
 * string resource. makeRequest then turns that URL into a session-authenticated JSON request,
 * passing the listeners, parser, cache flag and tracking labels straight to the builder. The first
 * argument of makeRequest is never read, so callers may pass null.
 */
package com.flipkart.seller.networking.requests.settings;

import com.android.volley.Request;
import com.flipkart.seller.R;
import com.flipkart.seller.core.networking.ErrorListener;
import com.flipkart.seller.core.networking.ResponseListener;
import com.flipkart.seller.core.networking.requests.BaseRequest;
import com.flipkart.seller.core.networking.requests.ContentType;
import com.flipkart.seller.core.networking.requests.FkRequest;
import com.flipkart.seller.core.networking.requests.FkRequestBuilder;
import com.flipkart.seller.core.networking.requests.Headers;
import com.flipkart.seller.core.networking.responses.FkResponse;
import com.flipkart.seller.core.utils.ResourceUtils;

public class APIGetSettings extends BaseRequest<NewSettingsRequestResponse, FkResponse> {

    public APIGetSettings() {
        // The URL is read from resources once, at construction, and kept by the base class;
        // makeRequest reads it back through getUrl each time it builds a request.
        super(ResourceUtils.getString(R.string.settings_get_pref_url));
    }

    @Override
    public FkRequest makeRequest(Object o, ResponseListener<NewSettingsRequestResponse> responseListener,
                                 FkRequest.Parser<NewSettingsRequestResponse, FkResponse> parser,
                                 ErrorListener<FkResponse> errorListener, boolean pullFromCacheIfNeeded,
                                 String screenName, String requestIdentifier) {
        return new FkRequestBuilder()
                .setBaseUrl(getUrl())
                .setMethod(Request.Method.GET)
                .addHeaders(Headers.SESSION_HEADERS)
                .setContentType(ContentType.APPLICATION_JSON)
                .buildRequest(responseListener, parser, errorListener, pullFromCacheIfNeeded, screenName, requestIdentifier);
    }
}
