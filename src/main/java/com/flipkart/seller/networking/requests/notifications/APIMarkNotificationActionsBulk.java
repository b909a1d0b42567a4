/*
 * Posts a bulk notification action to an endpoint whose path the caller fills in. The constructor
 * formats the caller's url string into a resource template and passes the result to the base
 * class. makeRequest then POSTs the payload's JSON with session headers.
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

public class APIMarkNotificationActionsBulk extends BaseRequest<FkResponse, FkResponse> {

    public APIMarkNotificationActionsBulk(String url) {
        // The resource string is used as a String.format pattern with url as its only argument. A
        // malformed pattern throws IllegalFormatException here at construction.
        super(String.format(ResourceUtils.getString(R.string.notification_mark_generic),url));
    }

    /**
     * The payload must be a JsonBuildable. Another type throws ClassCastException and null throws
     * NullPointerException, both before the request is built.
     */
    @Override
    public FkRequest makeRequest(Object request, ResponseListener<FkResponse> listener, FkRequest.Parser<FkResponse, FkResponse> parser, ErrorListener<FkResponse> errorListener, boolean pullFromCacheIfNeeded, String screenName, String requestIdentifier) {

        return new FkRequestBuilder()
                .setBaseUrl(getUrl())
                .setMethod(Request.Method.POST)
                .addHeaders(Headers.SESSION_HEADERS)
                .setContentType(ContentType.APPLICATION_JSON)
                .setJsonObject(((JsonBuildable)request).buildJSONObject())
                .buildRequest(listener,parser,errorListener,pullFromCacheIfNeeded,screenName,requestIdentifier);
    }
}
