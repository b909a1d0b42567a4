/*
 * Copies a React Native ReadableMap into a HashMap key by key, recursing into nested maps.
 */
package com.flipkart.seller.core.utils;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns a map from JS into plain Java values: nested maps become Maps, numbers Doubles.
 */
public class ReadableMapUtils {

    public static Map<String, Object> recursivelyDeconstructReadableMap(ReadableMap readableMap) {
        Map<String, Object> map = new HashMap<>();
        ReadableMapKeySetIterator iterator = readableMap.keySetIterator();
        while (iterator.hasNextKey()) {
            String key = iterator.nextKey();
            // Array entries match no case and are left out, so a key holding an array is absent
            // from the result rather than mapped to null.
            switch (readableMap.getType(key)) {
                case Null:
                    // A JS null still puts the key in the map, so containsKey is true for it.
                    map.put(key, null);
                    break;
                case Boolean:
                    map.put(key, readableMap.getBoolean(key));
                    break;
                case Number:
                    // JS numbers all arrive as doubles, so 3 becomes 3.0; callers needing an int
                    // must convert.
                    map.put(key, readableMap.getDouble(key));
                    break;
                case String:
                    map.put(key, readableMap.getString(key));
                    break;
                case Map:
                    map.put(key, recursivelyDeconstructReadableMap(readableMap.getMap(key)));
                    break;
            }
        }
        return map;
    }
}
