/*
 * Lifecycle states of a return; ReturnsState sends the constant's name as return_status.
 */
package com.flipkart.seller.returns.models;

public enum ReturnStatus {
    IN_PROGRESS,
    COMPLETED;
}
