package com.flipkart.seller.core.networking.responses;

import com.google.gson.annotations.SerializedName;

/**
 * A name and value pair as the API sends it in attribute, tax and service type lists.
 */
public class NameValueAttribute {

    @SerializedName("name")
    private String name;

    @SerializedName("value")
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
