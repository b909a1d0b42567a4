/*
 * Gson model that keeps the reply's response member as an untyped JsonObject, with a Lombok
 * toString.
 */
package com.flipkart.seller.core.networking.responses;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import lombok.Getter;
import lombok.ToString;

@ToString
public class BaseReactResponse extends FkResponse{
    @Getter
    @SerializedName("response")
    private JsonObject responseObject;
}
