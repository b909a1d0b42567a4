/*
 * Origins of a return; ReturnsState sends the name as return_type when set.
 */
package com.flipkart.seller.returns.models;

public enum ReturnType {
    CUSTOMER_RETURN,
    COURIER_RETURN;
}
