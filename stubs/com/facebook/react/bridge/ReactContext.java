// Stand-in for React Native's ReactContext: the current activity, the native modules, and the JS event emitter, which records what it is sent.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.Pair;

import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ReactContext extends ContextWrapper {

    private final List<NativeModule> nativeModules = new ArrayList<>();
    private final List<Pair<String, Object>> sentEvents = Collections.synchronizedList(new ArrayList<Pair<String, Object>>());
    private final DeviceEventManagerModule.RCTDeviceEventEmitter emitter = new DeviceEventManagerModule.RCTDeviceEventEmitter() {
        @Override
        public void emit(String eventName, Object data) {
            sentEvents.add(Pair.create(eventName, data));
        }
    };
    private volatile Activity currentActivity;

    public ReactContext(Context base) {
        super(base);
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    public void addNativeModules(List<NativeModule> modules) {
        nativeModules.addAll(modules);
    }

    public <T extends NativeModule> T getNativeModule(Class<T> moduleInterface) {
        for (NativeModule module : nativeModules) {
            if (moduleInterface.isInstance(module)) return moduleInterface.cast(module);
        }
        return null;
    }

    /**
     * Only RCTDeviceEventEmitter works here: any other interface fails the cast with
     * ClassCastException, whereas React Native returns a proxy for each JS module.
     */
    public <T> T getJSModule(Class<T> jsInterface) {
        return jsInterface.cast(emitter);
    }

    /**
     * The events sent to JS so far (name and data), oldest first.
     */
    public List<Pair<String, Object>> getSentEvents() {
        return sentEvents;
    }
}
