package com.flipkart.seller.core.utils;

import com.flipkart.seller.core.networking.JsonHelper;

/**
 * Writes and reads models as JSON texts for storing, with the app's Gson instance.
 */
public class JsonUtils {

    public static String toJSON(Object object, Class<?> type) {
        return JsonHelper.getInstance().toJson(object, type);
    }

    public static <T> T fromJSON(String json, Class<T> type) {
        return JsonHelper.getInstance().fromJson(json, type);
    }
}
