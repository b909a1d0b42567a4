package com.flipkart.seller.core.networking;

import com.flipkart.seller.core.networking.requests.FkRequest;
import com.flipkart.seller.core.networking.responses.FkResponse;

/**
 * Reads an answer into the given class and an error body into FkResponse, with Gson.
 */
public class FkParser<T> implements FkRequest.Parser<T, FkResponse> {

    private final Class<T> type;

    public FkParser(Class<T> type) {
        this.type = type;
    }

    @Override
    public T parseResponse(String jsonResponse) {
        return GsonParser.fromJson(jsonResponse, type);
    }

    @Override
    public FkResponse parseResponseError(String jsonResponse) {
        return GsonParser.fromJson(jsonResponse, FkResponse.class);
    }
}
