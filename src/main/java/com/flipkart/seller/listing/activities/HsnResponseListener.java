/*
 * Answers a failed JS-triggered request. Both error callbacks turn what they got, either the
 * parsed error body or the MapiException, into JSON with JsonHelper. They then pass it to finish,
 * which sends it to the activity for apiEvent and posts a RequestFinishedEvent carrying that
 * event's request id on the default EventBus.
 */
package com.flipkart.seller.listing.activities;

import com.android.volley.VolleyError;
import com.flipkart.seller.core.events.EventBus;
import com.flipkart.seller.core.events.models.ApiResponseEvent;
import com.flipkart.seller.core.events.models.RequestFinishedEvent;
import com.flipkart.seller.core.networking.ErrorListener;
import com.flipkart.seller.core.networking.JsonHelper;
import com.flipkart.seller.core.networking.responses.FkResponse;
import com.flipkart.seller.core.networking.responses.MapiException;

/**
 * Hands a failed JS request's error back to the HSN screen's JS as JSON, then marks the request
 * finished.
 */
class HsnResponseListener implements ErrorListener<FkResponse> {

    private final HSNRecommendationsActivity activity;
    /**
     * Identifies the JS request being answered; its request id also tags the finished event.
     */
    private final ApiResponseEvent apiEvent;

    HsnResponseListener(HSNRecommendationsActivity activity, ApiResponseEvent apiEvent) {
        this.activity = activity;
        this.apiEvent = apiEvent;
    }

    @Override
    public void onErrorResponse(FkResponse errorResponse, VolleyError volleyError) {
        finish(JsonHelper.getInstance().toJson(errorResponse));
    }

    @Override
    public void onFkErrorResponse(MapiException mapiException, VolleyError volleyError) {
        finish(JsonHelper.getInstance().toJson(mapiException));
    }

    /**
     * The error is sent to the JS before the request is reported finished on the bus.
     */
    private void finish(String error) {
        activity.sendResponseEvent(error, apiEvent);
        EventBus.postToDefault(new RequestFinishedEvent(apiEvent.getRequestId()));
    }
}
