package com.flipkart.seller.core.networking.api;

import com.flipkart.seller.managers.PreferenceManager;

/**
 * Where the API lives: the app's app_url setting, then the api_version setting as the first path
 * segment.
 */
public class ApiConfig {

    private static final ApiConfig INSTANCE = new ApiConfig();

    public static ApiConfig getInstance() {
        return INSTANCE;
    }

    public String getUrl() {
        String version = getVersion();
        return PreferenceManager.getInstance().getAppUrl() + (version == null ? "" : "/" + version);
    }

    public String getVersion() {
        return PreferenceManager.getInstance().getApiVersion();
    }
}
