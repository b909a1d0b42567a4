package com.flipkart.seller.core.events.models;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Tells that the request with this id needs no more work: answered, or no longer wanted.
 */
@Getter
@AllArgsConstructor
public class RequestFinishedEvent {
    private final String requestId;
}
