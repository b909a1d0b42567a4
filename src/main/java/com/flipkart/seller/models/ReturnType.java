/*
 * Two kinds of return, customer or courier, as named by the constants.
 */
package com.flipkart.seller.models;

public enum ReturnType {
    CUSTOMER_RETURN,
    COURIER_RETURN
}
