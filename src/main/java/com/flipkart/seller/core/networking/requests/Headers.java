/*
 * Names the header groups that FkRequestBuilder.addHeaders(Headers) adds on top of the version
 * headers, and holds the header name constants the builder writes.
 */
package com.flipkart.seller.core.networking.requests;

public enum Headers {
    SESSION_HEADERS,        //Seller id, session id, token, device id and marketplace headers
    TOKEN_HEADERS,          //Token and device id headers
    DEVICE_ID_HEADERS;      //Device id header only
    /**
     * Names are sent exactly as written, with both underscore and hyphen styles and a lowercase
     * session id name, so editing any string changes what the server receives.
     */
    public static final String HEADER_TOKEN             = "X_TOKEN";
    public static final String HEADER_SESSION_ID        = "session_id";
    public static final String HEADER_SELLER_ID         = "X_SELLER_ID";
    public static final String HEADER_APP_VERSION_NAME  = "X_APP_VERSION_NAME";
    public static final String HEADER_APP_VERSION_CODE  = "X_APP_VERSION_CODE";
    public static final String HEADER_ANDROID_VERSION   = "X_APP_OS_VERSION";
    public static final String HEADER_APP_OS_TYPE       = "X_APP_OS_TYPE";
    public static final String HEADER_ANDROID_VERSION_NAME = "X_APP_OS_VERSION_NAME";
    public static final String HEADER_DEVICE_ID             = "X_DEVICE_ID";
    public static final String HEADER_REQUEST_CHECKSUM      = "X_REQUEST_CHECKSUM";
    public static final String HEADER_MARKETPLACE_DOMAIN    = "X-MARKETPLACE-DOMAIN";
    public static final String HEADER_MARKETPLACE_CONTEXT   = "X-MARKETPLACE-CONTEXT";
    public static final String HEADER_SCREEN_NAME           = "X_SCREEN_NAME";

}
