package com.flipkart.seller.core.eventbus.events;

import com.flipkart.seller.core.events.models.RequestFinishedEvent;

/**
 * Posted when JS cancels the request with this id.
 */
public class CancelRequestEvent extends RequestFinishedEvent {

    public CancelRequestEvent(String requestId) {
        super(requestId);
    }
}
