/*
 * Success side of a JS-triggered request, paired with HsnResponseListener for errors. The body
 * string goes to the activity for apiEvent, then a RequestFinishedEvent with that event's request
 * id is posted on the default EventBus.
 */
package com.flipkart.seller.listing.activities;

import com.flipkart.seller.core.events.EventBus;
import com.flipkart.seller.core.events.models.ApiResponseEvent;
import com.flipkart.seller.core.events.models.RequestFinishedEvent;
import com.flipkart.seller.core.networking.ResponseListener;

/**
 * Hands a JS request's response body back to the HSN screen's JS, then marks the request finished.
 */
class HsnSuccessListener implements ResponseListener<String> {

    private final HSNRecommendationsActivity activity;
    private final ApiResponseEvent apiEvent;

    HsnSuccessListener(HSNRecommendationsActivity activity, ApiResponseEvent apiEvent) {
        this.activity = activity;
        this.apiEvent = apiEvent;
    }

    @Override
    public void onResponse(String response) {
        activity.sendResponseEvent(response, apiEvent);
        EventBus.postToDefault(new RequestFinishedEvent(apiEvent.getRequestId()));
    }

    /**
     * A cached body is handled exactly like a fresh one; if both arrive, each sends a response and
     * posts a finished event.
     */
    @Override
    public void onCachedResponse(String response) {
        onResponse(response);
    }
}
