package com.flipkart.seller.core.networking;

/**
 * Success listener that takes a cached answer, served when the request failed, as the answer.
 */
public abstract class AnswerListener<T> implements ResponseListener<T> {

    @Override
    public void onCachedResponse(T response) {
        onResponse(response);
    }
}
