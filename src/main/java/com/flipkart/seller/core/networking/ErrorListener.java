package com.flipkart.seller.core.networking;

import com.android.volley.VolleyError;
import com.flipkart.seller.core.networking.responses.MapiException;

/**
 * Receives the failures of an FkRequest: the parsed error body (null when there is none), or a
 * MAPI scenario error sent with status 471.
 */
public interface ErrorListener<T> {

    void onErrorResponse(T errorResponse, VolleyError volleyError);

    void onFkErrorResponse(MapiException mapiException, VolleyError volleyError);
}
