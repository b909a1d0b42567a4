/*
 * Turns a JS parameter map into a NetworkRequest and posts it on the default EventBus, or posts a
 * CancelRequestEvent for a request id. getConstants exports the map keys so JS builds its map with
 * the same strings that fireRequest reads. Only keys present in the map are copied, and a key
 * whose value has the wrong type fails its cast with a ClassCastException.
 */
package com.flipkart.seller.core.react.nativeModules;

import android.text.TextUtils;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.flipkart.seller.core.events.EventBus;
import com.flipkart.seller.core.eventbus.events.CancelRequestEvent;
import com.flipkart.seller.core.events.network.NetworkRequest;
import com.flipkart.seller.core.utils.ReadableMapUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * It is used by JS layer to send network requests
 *
 * @see {@link com.flipkart.seller.core.events.network.NetworkRequest}
 * @see {@link com.facebook.react.bridge.ReactContextBaseJavaModule}
 */
public class NetworkRequestModule extends ReactContextBaseJavaModule {
    private static final String KEY_PATH = "path";
    private static final String KEY_REQUEST_TYPE = "requestType";
    private static final String KEY_CONTENT_TYPE = "contentType";
    private static final String KEY_REQUEST_ID = "requestId";
    private static final String KEY_QUERY_PARAMS = "queryParams";
    private static final String KEY_JSON_OBJECT = "jsonObject";
    private static final String KEY_SCREEN_NAME = "screenName";

    private static String TAG = NetworkRequestModule.class.getSimpleName();

    public NetworkRequestModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * A null or empty id is ignored, so no cancel event is posted.
     */
    @ReactMethod
    public void cancelRequest(String requestId) {
        if (!TextUtils.isEmpty(requestId)) {
            EventBus.postToDefault(new CancelRequestEvent(requestId));
        }
    }

    @ReactMethod
    public void fireRequest(ReadableMap params) {
        // The casts below expect plain Java values: numbers as Double, nested objects as Map.
        Map<String, Object> map = ReadableMapUtils.recursivelyDeconstructReadableMap(params);
        NetworkRequest networkRequest = new NetworkRequest();

        if (map.containsKey(KEY_PATH)) {
            networkRequest.setBaseUrl((String) map.get(KEY_PATH));
        }
        if (map.containsKey(KEY_REQUEST_TYPE)) {
            // JS numbers arrive as Double, so 2 becomes 2.0 and intValue gives 2; a fractional
            // value such as 2.7 is truncated to 2.
            networkRequest.setRequestType(((Double) map.get(KEY_REQUEST_TYPE)).intValue());
        }
        if (map.containsKey(KEY_CONTENT_TYPE)) {
            networkRequest.setContentType((String) map.get(KEY_CONTENT_TYPE));
        }
        if (map.containsKey(KEY_REQUEST_ID)) {
            networkRequest.setRequestId((String) map.get(KEY_REQUEST_ID));
        }
        if (map.containsKey(KEY_QUERY_PARAMS)) {
            // The query params object must be a nested map, not a string.
            networkRequest.setParamsMap((Map) map.get(KEY_QUERY_PARAMS));
        }
        if (map.containsKey(KEY_JSON_OBJECT)) {
            // Read as a String, so JS must send already-serialized JSON text rather than a nested
            // object.
            networkRequest.setJsonObject((String) map.get(KEY_JSON_OBJECT));
        }
        if (map.containsKey(KEY_SCREEN_NAME)) {
            networkRequest.setScreenName((String) map.get(KEY_SCREEN_NAME));
        }

        // Posted even when none of the keys were present, leaving every field at the
        // NetworkRequest defaults.
        EventBus.postToDefault(networkRequest);
    }

    @Override
    public Map<String, Object> getConstants() {
        // Each entry becomes a constant on the JS module object, so JS reads key names instead of
        // hardcoding them.
        Map<String, Object> constants = new HashMap();
        // JS sees this key as KEY_BASE_URL, but its value is "path", which fireRequest stores
        // through setBaseUrl.
        constants.put("KEY_BASE_URL", KEY_PATH);
        constants.put("KEY_REQUEST_TYPE", KEY_REQUEST_TYPE);
        constants.put("KEY_CONTENT_TYPE", KEY_CONTENT_TYPE);
        constants.put("KEY_REQUEST_ID", KEY_REQUEST_ID);
        constants.put("KEY_QUERY_PARAMS", KEY_QUERY_PARAMS);
        constants.put("KEY_JSON_OBJECT", KEY_JSON_OBJECT);
        constants.put("KEY_SCREEN_NAME", KEY_SCREEN_NAME);

        return constants;
    }

    @Override
    public String getName() {
        return TAG;
    }
}
