package com.flipkart.seller.core.networking;

/**
 * Reads a JSON text into a model class with the shared Gson instance.
 */
public class GsonParser {

    public static <T> T fromJson(String json, Class<T> classOfT) {
        return JsonHelper.getInstance().fromJson(json, classOfT);
    }
}
