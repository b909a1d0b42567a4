/*
 * Enumerates the two environment values STAGE and PRODUCTION; it holds no data.
 */
package com.flipkart.seller.core.networking.api;

public enum ApiType {
    STAGE,
    PRODUCTION,
}
