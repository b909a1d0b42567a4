// Stand-in for React Native's ReactContextBaseJavaModule: a native module with its context.
package com.facebook.react.bridge;

import java.util.Map;

public abstract class ReactContextBaseJavaModule implements NativeModule {

    private final ReactApplicationContext reactApplicationContext;

    public ReactContextBaseJavaModule(ReactApplicationContext reactContext) {
        reactApplicationContext = reactContext;
    }

    protected final ReactApplicationContext getReactApplicationContext() {
        return reactApplicationContext;
    }

    /**
     * Constants handed to JS with the module; none unless a module overrides this.
     */
    public Map<String, Object> getConstants() {
        return null;
    }
}
