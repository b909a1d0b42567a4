/*
 * Three source markers for the latest response: database, network, or UNKNOWN.
 */
package com.flipkart.seller.core.models;

public enum LastResponseFrom {
    FROM_DB, FROM_NETWORK, UNKNOWN
}
