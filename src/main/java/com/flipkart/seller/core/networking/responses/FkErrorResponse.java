/*
 * Holds the numeric code used for an invalid SSL certificate error.
 */
package com.flipkart.seller.core.networking.responses;

public class FkErrorResponse {

    public static final int INVALID_SSL_CERTIFICATE = 9001;
}
