package com.flipkart.seller.order.models;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * The tracking history of a shipment as shown to the seller: its events, each a date, a city and
 * a description.
 */
public class TrackingHistory {

    @Getter
    @AllArgsConstructor
    public static class Event {
        private String displayDate;
        private String city;
        private String description;
    }
}
