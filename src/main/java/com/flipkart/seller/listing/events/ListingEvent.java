package com.flipkart.seller.listing.events;

/**
 * A sticky event-bus event about listings; the listing search screen consumes it once it can
 * update its views.
 */
public class ListingEvent {
}
