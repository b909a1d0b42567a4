/*
 * Two stages of a return: in progress or completed.
 */
package com.flipkart.seller.models;

public enum ReturnStatus {
    IN_PROGRESS,
    COMPLETED
}
