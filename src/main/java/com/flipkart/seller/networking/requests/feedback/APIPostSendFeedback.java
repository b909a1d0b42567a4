/*
 * Sends user feedback as a POST whose JSON body is produced by the payload itself. The constructor
 * takes the URL from a string resource. makeRequest starts the builder from getUrl(), asks the
 * JsonBuildable payload for its JSON string and adds session headers. It then builds with the
 * caller's listener, parser, cache flag and request id.
 */
package com.flipkart.seller.networking.requests.feedback;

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
import com.flipkart.seller.networking.responses.feedback.FeedbackResponse;

public class APIPostSendFeedback extends BaseRequest<FeedbackResponse, FkResponse> {

    /**
     * The feedback endpoint is read from resources on each construction.
     */
    public APIPostSendFeedback() {
        super(ResourceUtils.getString(R.string.feedback_url));
    }

    /**
     * The body is whatever string the payload's buildJSONObject returns; nothing here checks or
     * wraps it.
     */
    @Override
    public FkRequest makeRequest(Object object, ResponseListener<FeedbackResponse> listener, FkRequest.Parser<FeedbackResponse, FkResponse> parser, ErrorListener<FkResponse> errorListener, boolean pullFromCacheIfNeeded, String screenName, String requestIdentifier) {

        // The payload must implement JsonBuildable. Another type throws ClassCastException and
        // null throws NullPointerException, both before any request exists. The caller's
        // screenName is passed through unchanged.
        return new FkRequestBuilder()
                .setBaseUrl(getUrl())
                .setJsonObject(((JsonBuildable)object).buildJSONObject())
                .setMethod(Request.Method.POST)
                .addHeaders(Headers.SESSION_HEADERS)
                .setContentType(ContentType.APPLICATION_JSON)
                .buildRequest(listener,parser,errorListener,pullFromCacheIfNeeded,screenName,requestIdentifier);

    }
}
