/*
 * Builds the GET request for the number of unread notifications, parsed into
 * InAppUnreadNotifiactionsCountResponse.
 */
package com.flipkart.seller.networking.requests.notifications;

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
import com.flipkart.seller.networking.responses.notifications.InAppUnreadNotifiactionsCountResponse;

public class APIGetUnreadNotificationsCount extends BaseRequest<InAppUnreadNotifiactionsCountResponse,FkResponse> {
    /**
     * The URL is resolved from the unread-count string resource at construction.
     */
    public APIGetUnreadNotificationsCount() {
        super(ResourceUtils.getString(R.string.notification_unread_count_url));
    }

    /**
     * The payload is never read, so null or any other object is accepted.
     */
    @Override
    public FkRequest makeRequest(Object object, ResponseListener<InAppUnreadNotifiactionsCountResponse> listener, FkRequest.Parser<InAppUnreadNotifiactionsCountResponse, FkResponse> parser, ErrorListener<FkResponse> errorListener, boolean pullFromCacheIfNeeded, String screenName, String requestIdentifier) {
        // Only the URL, method, session headers and content type are set, with no body or query
        // string. The cache flag, screen name and request id go to buildRequest unchanged.
        return new FkRequestBuilder()
                .setBaseUrl(getUrl())
                .setMethod(Request.Method.GET)
                .addHeaders(Headers.SESSION_HEADERS)
                .setContentType(ContentType.APPLICATION_JSON)
                .buildRequest(listener,parser,errorListener, pullFromCacheIfNeeded,screenName,requestIdentifier);
    }
}
