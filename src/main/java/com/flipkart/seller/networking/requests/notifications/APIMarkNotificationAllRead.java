/*
 * Marks all notifications read with a POST whose body carries a single boundary id. makeRequest
 * reads the above-notification id from a NotificationFilter payload and wraps it in the private
 * BelowId holder. It then serializes that holder through JsonHelper into the body, so the filter
 * object itself is never sent.
 */
package com.flipkart.seller.networking.requests.notifications;

import com.android.volley.Request;
import com.flipkart.seller.R;
import com.flipkart.seller.core.json.JsonBuildable;
import com.flipkart.seller.core.networking.ErrorListener;
import com.flipkart.seller.core.networking.JsonHelper;
import com.flipkart.seller.core.networking.ResponseListener;
import com.flipkart.seller.core.networking.requests.BaseRequest;
import com.flipkart.seller.core.networking.requests.ContentType;
import com.flipkart.seller.core.networking.requests.FkRequest;
import com.flipkart.seller.core.networking.requests.FkRequestBuilder;
import com.flipkart.seller.core.networking.requests.Headers;
import com.flipkart.seller.core.networking.responses.FkResponse;
import com.flipkart.seller.core.utils.ResourceUtils;
import com.flipkart.seller.notifications.models.NotificationFilter;
import com.google.gson.annotations.SerializedName;

public class APIMarkNotificationAllRead extends BaseRequest<FkResponse,FkResponse>{
    /**
     * The mark-all-read URL comes from a string resource at construction.
     */
    public APIMarkNotificationAllRead(){
        super(ResourceUtils.getString(R.string.notifications_mark_all_readurl));
    }

    @Override
    public FkRequest makeRequest(Object request, ResponseListener<FkResponse> listener, FkRequest.Parser<FkResponse, FkResponse> parser, ErrorListener<FkResponse> errorListener, boolean pullFromCacheIfNeeded, String screenName, String requestIdentifier) {

        // The payload must be a NotificationFilter, or the cast throws ClassCastException. Its
        // "above" id is sent under the JSON key below.
        BelowId belowId = new BelowId(((NotificationFilter)request).getNotificationAboveNotificationId());

        // The builder calls come in a different order than in the sibling requests. Each call sets
        // a separate part of the request, and buildRequest runs last.
        return new FkRequestBuilder()
                .setJsonObject(belowId.buildJSONObject())
                .addHeaders(Headers.SESSION_HEADERS)
                .setMethod(Request.Method.POST)
                .setContentType(ContentType.APPLICATION_JSON)
                .setBaseUrl(getUrl())
                .buildRequest(listener,parser,errorListener,pullFromCacheIfNeeded,screenName,requestIdentifier);
    }

    /**
     * Gives the body its single field. As a non-static inner class, each instance also holds a
     * reference to the enclosing request.
     */
    private class BelowId implements JsonBuildable{
        /**
         * The annotation fixes the JSON key as below, whatever the field is named.
         */
        @SerializedName("below") private String below;
        public BelowId(String notificationId){
            below = notificationId;
        }

        @Override
        public String buildJSONObject() {
            // Serializes this holder through the shared JsonHelper instance.
            return JsonHelper.getInstance().toJson(this);
        }
    }
}
