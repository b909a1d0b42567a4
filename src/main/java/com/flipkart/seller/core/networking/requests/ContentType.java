package com.flipkart.seller.core.networking.requests;

/**
 * Body content types a request can declare; getValue() is the header value.
 */
public enum ContentType {
    APPLICATION_JSON("application/json"),
    APPLICATION_FORM_URLENCODED("application/x-www-form-urlencoded");

    private final String value;

    ContentType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
