package com.flipkart.seller.core.networking;

import com.android.volley.Response;

/**
 * Volley success listener that is also told when a failed request fell back to a cached response.
 */
public interface ResponseListener<T> extends Response.Listener<T> {

    void onCachedResponse(T response);
}
