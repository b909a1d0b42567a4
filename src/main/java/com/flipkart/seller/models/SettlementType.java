/*
 * Settlement kinds: prepaid, postpaid, and an UNKNOWN constant.
 */
package com.flipkart.seller.models;

public enum SettlementType {
    PREPAID, POSTPAID, UNKNOWN
}
