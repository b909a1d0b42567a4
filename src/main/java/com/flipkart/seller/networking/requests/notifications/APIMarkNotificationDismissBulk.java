/*
 * Posts a bulk dismissal of notifications, with the JSON body produced by the caller's
 * JsonBuildable payload. The URL comes from a string resource at construction, and makeRequest
 * builds from getUrl() with session headers. Apart from the URL, it builds the same request as the
 * bulk action and mark-read requests in this package.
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

public class APIMarkNotificationDismissBulk extends BaseRequest<FkResponse, FkResponse> {

    public APIMarkNotificationDismissBulk() {
        super(ResourceUtils.getString(R.string.notification_mark_dismissed_url));
    }

    /**
     * A payload of another type throws ClassCastException and null throws NullPointerException,
     * both before the request is built.
     */
    @Override
    public FkRequest makeRequest(Object request, ResponseListener<FkResponse> listener, FkRequest.Parser<FkResponse, FkResponse> parser, ErrorListener<FkResponse> errorListener, boolean pullFromCacheIfNeeded, String screenName, String requestIdentifier) {

        return new FkRequestBuilder()
                .setBaseUrl(getUrl())
                .setMethod(Request.Method.POST)
                .addHeaders(Headers.SESSION_HEADERS)
                .setContentType(ContentType.APPLICATION_JSON)
                .setJsonObject(((JsonBuildable)request).buildJSONObject())
                .buildRequest(listener,parser,errorListener, pullFromCacheIfNeeded,screenName,requestIdentifier);
    }
}
