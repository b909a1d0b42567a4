/*
 * Posts a request to mark chosen notifications read, with the JSON body produced by the caller's
 * payload. The URL is read from a string resource at construction. Any JsonBuildable is accepted,
 * such as MarkNotificationsRequestPOJO in this package, which serializes a set of ids.
 */
package com.flipkart.seller.networking.requests.notifications;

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

public class APIPostMarkNotificationsRead extends BaseRequest<FkResponse, FkResponse> {
    public APIPostMarkNotificationsRead() {
        super(ResourceUtils.getString(R.string.notification_mark_read));
    }

    @Override
    public FkRequest makeRequest(Object request, ResponseListener<FkResponse> listener, FkRequest.Parser<FkResponse, FkResponse> parser, ErrorListener<FkResponse> errorListener, boolean pullFromCacheIfNeeded, String screenName, String requestIdentifier) {

        // The cast to JsonBuildable throws ClassCastException for other payload types. A null
        // payload throws NullPointerException before anything is sent.
        return new FkRequestBuilder()
                .setBaseUrl(getUrl())
                .setMethod(Request.Method.POST)
                .addHeaders(Headers.SESSION_HEADERS)
                .setContentType(ContentType.APPLICATION_JSON)
                .setJsonObject(((JsonBuildable)request).buildJSONObject())
                .buildRequest(listener,parser,errorListener,pullFromCacheIfNeeded,screenName,requestIdentifier);
    }
}
