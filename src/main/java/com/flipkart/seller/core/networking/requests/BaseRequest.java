/*
 * Base for request builders: subclasses implement makeRequest, and the stored relative path is
 * joined to the ApiConfig base URL whenever the full URL is built.
 */
package com.flipkart.seller.core.networking.requests;

import com.flipkart.seller.core.networking.ErrorListener;
import com.flipkart.seller.core.networking.ResponseListener;
import com.flipkart.seller.core.networking.api.ApiConfig;

public abstract class BaseRequest<T,Y> {
    private String baseUrl;

    protected BaseRequest(String url) {
        baseUrl = url;
    }

    public abstract FkRequest makeRequest(Object data, ResponseListener<T> responseListener, FkRequest.Parser<T, Y> responseParser,
                                          ErrorListener<Y> errorListener, boolean pullFromCacheIfNeeded, String screenName, String requestIdentifier);

    /**
     * Repeated calls accumulate segments: a path of orders becomes orders/123 after
     * appendUrl("123").
     */
    public void appendUrl(String appendPath) {
        baseUrl = baseUrl + "/" + appendPath;
    }

    /**
     * Reads ApiConfig on each call, so a change to the base applies to later calls. With base B
     * and path orders/123 the result is B/orders/123; an empty or null path returns B alone.
     */
    protected String getUrl() {
        String finalUrl = ApiConfig.getInstance().getUrl();
        if (baseUrl != null && baseUrl.length() != 0) {
            finalUrl += "/" + baseUrl;
        }
        return finalUrl;
    }

}
