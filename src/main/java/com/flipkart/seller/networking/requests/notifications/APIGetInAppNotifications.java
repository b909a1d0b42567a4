/*
 * Fetches the in-app notification list with a GET whose query string comes from the caller's
 * payload. The constructor resolves the notifications URL from resources. makeRequest adds session
 * headers and a JSON content type, then turns the FormBody payload's map into query parameters
 * before building. Success responses reach the listener as InAppNotificationResponse.
 */
package com.flipkart.seller.networking.requests.notifications;

import com.android.volley.Request;
import com.flipkart.seller.R;
import com.flipkart.seller.core.interfaces.FormBody;
import com.flipkart.seller.core.networking.ErrorListener;
import com.flipkart.seller.core.networking.ResponseListener;
import com.flipkart.seller.core.networking.requests.BaseRequest;
import com.flipkart.seller.core.networking.requests.ContentType;
import com.flipkart.seller.core.networking.requests.FkRequest;
import com.flipkart.seller.core.networking.requests.FkRequestBuilder;
import com.flipkart.seller.core.networking.requests.Headers;
import com.flipkart.seller.core.networking.responses.FkResponse;
import com.flipkart.seller.core.utils.ResourceUtils;
import com.flipkart.seller.networking.responses.notifications.InAppNotificationResponse;

public class APIGetInAppNotifications extends BaseRequest<InAppNotificationResponse,FkResponse>{
    /**
     * The URL is read from the notifications string resource each time an instance is made.
     */
    public APIGetInAppNotifications(){
        super(ResourceUtils.getString(R.string.notifications_url));
    }

    /**
     * A payload of another type throws ClassCastException before any request exists. buildMap runs
     * on every call, so the query reflects the payload's state at that moment.
     */
    @Override
    public FkRequest makeRequest(Object object, ResponseListener<InAppNotificationResponse> listener, FkRequest.Parser<InAppNotificationResponse, FkResponse> parser, ErrorListener<FkResponse> errorListener, boolean pullFromCacheIfNeeded, String screenName, String requestIdentifier) {
        // The payload must be a FormBody. Each entry of its map becomes one query parameter,
        // so an empty map sends the bare URL. A null payload fails when buildMap is called.
        return new FkRequestBuilder()
                .setBaseUrl(getUrl())
                .setMethod(Request.Method.GET)
                .setContentType(ContentType.APPLICATION_JSON)
                .addHeaders(Headers.SESSION_HEADERS)
                .addQueryParams(((FormBody) object).buildMap())
                .buildRequest(listener,parser,errorListener,pullFromCacheIfNeeded,screenName,requestIdentifier);
    }
}
