// Stand-in for React Native's WritableMap: a map native code builds for JS.
package com.facebook.react.bridge;

public interface WritableMap extends ReadableMap {

    void putDouble(String key, double value);

    void putString(String key, String value);
}
