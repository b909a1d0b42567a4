package com.flipkart.seller.order.models;

/**
 * The status of the orders a list or a shipment lookup asks for, one per order tab; its name is
 * the wire value of the "status" query parameter.
 */
public enum OrderStatus {
    UPCOMING, PENDING, TO_SHIP, COMPLETED
}
