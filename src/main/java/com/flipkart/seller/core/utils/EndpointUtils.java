package com.flipkart.seller.core.utils;

import com.flipkart.seller.core.networking.api.ApiConfig;

/**
 * Full endpoint addresses for API paths that are not sent through a BaseRequest.
 */
public class EndpointUtils {

    public static String getEndpointFromPath(String path) {
        return ApiConfig.getInstance().getUrl() + "/" + path;
    }
}
