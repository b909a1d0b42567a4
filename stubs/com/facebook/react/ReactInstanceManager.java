// Stand-in for React Native's ReactInstanceManager: holds the context with the packages' native modules and the current activity.
package com.facebook.react;

import android.app.Activity;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;

import java.util.List;

public class ReactInstanceManager {

    private final ReactApplicationContext reactContext;

    ReactInstanceManager(ReactApplicationContext reactContext, List<ReactPackage> packages, Activity currentActivity) {
        this.reactContext = reactContext;
        for (ReactPackage reactPackage : packages) {
            reactContext.addNativeModules(reactPackage.createNativeModules(reactContext));
        }
        reactContext.setCurrentActivity(currentActivity);
    }

    public static ReactInstanceManagerBuilder builder() {
        return new ReactInstanceManagerBuilder();
    }

    public ReactContext getCurrentReactContext() {
        return reactContext;
    }

    public void onHostResume(Activity activity) {
        reactContext.setCurrentActivity(activity);
    }

    // The stand-in keeps no state that a pause changes: the paused activity stays the current one, as in React Native.
    public void onHostPause(Activity activity) {
    }

    public void onHostDestroy(Activity activity) {
        if (reactContext.getCurrentActivity() == activity) {
            reactContext.setCurrentActivity(null);
        }
    }
}
