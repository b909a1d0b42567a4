package com.flipkart.seller.core.networking;

import com.google.gson.Gson;

/**
 * The app's one Gson instance, used to write request bodies and read responses.
 */
public class JsonHelper {

    private static final Gson GSON = new Gson();

    public static Gson getInstance() {
        return GSON;
    }
}
