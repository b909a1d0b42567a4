/*
 * Builds a POST request that sends changed preferences to the settings endpoint held in a string
 * resource, and expects a NewSettingsRequestResponse back. The constructor fixes the URL.
 * makeRequest turns its first argument into the JSON body and adds session headers and the JSON
 * content type before handing the listeners and cache flag to the builder.
 */
package com.flipkart.seller.networking.requests.settings;

import com.android.volley.Request;
import com.flipkart.seller.R;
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

public class APIPostSettings extends BaseRequest<NewSettingsRequestResponse, FkResponse> {

    public APIPostSettings() {
        super(ResourceUtils.getString(R.string.settings_post_pref_url));
    }

    @Override
    public FkRequest makeRequest(Object o, ResponseListener<NewSettingsRequestResponse> responseListener,
                                 FkRequest.Parser<NewSettingsRequestResponse, FkResponse> parser, ErrorListener<FkResponse> errorListener,
                                 boolean pullFromCacheIfNeeded, String screenName, String requestIdentifier) {
        // The argument o has to implement JsonBuildable, for example a NewSettingsRequestResponse
        // filled through addPreference. Any other type fails the cast with ClassCastException, and
        // null fails when buildJSONObject is called, so in both cases no request is built.
        return new FkRequestBuilder()
                .setBaseUrl(getUrl())
                .setJsonObject(((JsonBuildable) o).buildJSONObject())
                .setMethod(Request.Method.POST)
                .addHeaders(Headers.SESSION_HEADERS)
                .setContentType(ContentType.APPLICATION_JSON)
                .buildRequest(responseListener, parser, errorListener, pullFromCacheIfNeeded, screenName, requestIdentifier);
    }
}
